/*
 * Shows a bottom-sheet list of supported countries that a search field can filter, and passes the
 * tapped country to a callback set by the caller before dismissing. onViewCreated wires the handle
 * touch tracking, an entry animation, the adapter, and the click and search listeners. onStart
 * then forces the sheet open and installs a state callback. Two flags link the handle's touch
 * listener to that callback, so only a drag that starts on the handle can move the sheet out of
 * the expanded state.
 */
package com.miravo.ui.home.profile.therabodynetwork.country

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.DialogCountryCodeBinding
import com.miravo.manager.country.SupportedCountries
import com.miravo.manager.country.model.CountryListModel
import com.miravo.ui.base.BaseBottomSheetDialogFragment
import com.miravo.ui.home.profile.therabodynetwork.country.adapter.CountryCodeListAdapter
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.getScreenHeight
import com.miravo.utils.toPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CountryCodeDialogFragment : BaseBottomSheetDialogFragment() {
    companion object {
        const val TAG = "DeviceManageDialogFragment"

        fun newInstance(): CountryCodeDialogFragment {
            return CountryCodeDialogFragment()
        }
    }

    /**
     * Default does nothing, so a selection made before setOnClickListener is called only dismisses
     * the dialog.
     */
    private var onItemClickListener: ((CountryListModel, Int) -> Unit) =
        { _: CountryListModel, _: Int ->
        }

    private var countryCodeListAdapter: CountryCodeListAdapter? = null
    private lateinit var binding: DialogCountryCodeBinding
    /**
     * True from ACTION_DOWN on the handle until UP, CANCEL or OUTSIDE.
     */
    private var isHandleDragging = false
    /**
     * Copy of isHandleDragging taken when the sheet enters STATE_DRAGGING, and kept until the next
     * drag starts.
     */
    private var isSheetDragFromHandle = false
    /**
     * Kept so a repeated onStart can remove the previous callback before adding a new one, rather
     * than stacking them.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(true)
        // Inflate the layout for this fragment
        binding = DialogCountryCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        animateDialog()
        // Must run before setOnClickListeners, which registers on countryCodeListAdapter; that
        // stays null until this call, and the safe call would then skip silently, so item taps
        // would do nothing.
        setAdapter()
        setOnClickListeners()

        // For example, a 2000 px screen gives a 1400 px list.
        binding.rvCountryCode.layoutParams.height = (getScreenHeight(requireActivity()) * 0.7).toInt()
    }

    override fun onStart() {
        super.onStart()
        initDialog()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDialog() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        (dialog as BottomSheetDialog?)?.let { dialog ->
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = false
            sheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
            sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The decision is made once, at drag start, and holds through settling.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        isSheetDragFromHandle = isHandleDragging
                    }
                    // A drag started in the list that settles to COLLAPSED or HIDDEN sees false
                    // here and is pushed back to EXPANDED. A drag started on the handle sees true
                    // and is allowed to stand.
                    if (!(newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_DRAGGING)) {
                        // No motion away from expanded unless dragging the handle
                        if (!isSheetDragFromHandle) {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    // Any HIDDEN report dismisses, even right after the line above asked for
                    // EXPANDED.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissDialog()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback!!)
        }
    }

    fun dismissDialog() {
        dismiss()
    }

    private fun animateDialog() {
        // With duration 0 this jumps at once to transparent and 150 toPx lower. The second
        // animation waits 200 ms, then fades in and moves back up over 400 ms, so the net offset
        // is zero.
        binding.root.animate().alpha(0.00f).translationYBy(150.toPx().toFloat())
            .setDuration(0).start()
        binding.root.animate().alpha(1f).translationYBy((-150).toPx().toFloat())
            .setStartDelay(200).setDuration(400).start()
    }

    private fun setupListeners() {
        // Back is consumed only on ACTION_UP, where it dismisses. The down event and other keys
        // return false.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    dismissDialog()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        // Returning true claims the gesture from ACTION_DOWN, so the later UP or CANCEL reaches
        // this listener and clears the flag.
        binding.handle.setOnTouchListener { _, handleEvent ->
            when (handleEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    isHandleDragging = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    isHandleDragging = false
                }
            }
            // Consume the event
            true
        }

    }

    private fun setOnClickListeners() {
        // The position refers to the list currently shown, which may be filtered, so it need not
        // match an index in SupportedCountries.allCountries.
        countryCodeListAdapter?.setOnClickListener { data, position ->
            KeyboardUtils.hideSoftInput(requireActivity())
            onItemClickListener.invoke(data, position)
            dismissDialog()
        }

        binding.ivBack.setOnClickListener {
            dismissDialog()
        }

        // The clear icon starts hidden. onTextChanged shows it only while the field has text.
        binding.textLayoutSearch.isEndIconVisible = false
        binding.textLayoutSearch.setEndIconOnClickListener {
            binding.etxSearch.setText("")
        }
        binding.etxSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textLayoutSearch.isEndIconVisible = (binding.etxSearch.text?.length ?: 0) > 0
                // Each change rebuilds the result from the full list with a case-insensitive
                // substring match on countryName. For example, "an" and "AN" match the same names.
                // Empty text restores the whole list.
                if ((binding.etxSearch.text?.length ?: 0) > 0) {
                    val countrylist = mutableListOf<CountryListModel>()
                    for (i in SupportedCountries.allCountries.indices) {
                        if (SupportedCountries.allCountries[i].countryName.contains(binding.etxSearch.text.toString(), ignoreCase = true)) {
                            countrylist.add(SupportedCountries.allCountries[i])
                        }
                    }
                    countryCodeListAdapter?.setList(countrylist)
                } else {
                    countryCodeListAdapter?.setList(SupportedCountries.allCountries)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

    }

    private fun setAdapter() {
        binding.rvCountryCode.apply {
            layoutManager = LinearLayoutManager(context)
            countryCodeListAdapter = CountryCodeListAdapter(requireContext())
            adapter = countryCodeListAdapter

            //Divider
            DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation).apply {
                // If the drawable fails to resolve, the decoration keeps its own default divider.
                ContextCompat.getDrawable(binding.rvCountryCode.context, R.drawable.item_divider_black_line)?.let(::setDrawable)
            }.let(::addItemDecoration)

            // Starts with every supported country before any search.
            countryCodeListAdapter?.setList(SupportedCountries.allCountries)
        }
    }

    /**
     * Replaces the no-op default. Call it before the user can pick an item, or the choice is lost.
     */
    fun setOnClickListener(onItemClicksListener: (CountryListModel, Int) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }
}
