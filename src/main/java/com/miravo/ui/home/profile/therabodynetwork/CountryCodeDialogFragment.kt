/*
 * Shows a bottom sheet that lists countries loaded from a bundled JSON asset, filters them by name
 * as the user types, and passes the tapped country to a callback set by the caller. onViewCreated
 * wires the back key and handle, plays the entry animation, builds the adapter and only then
 * attaches listeners, because the adapter's click hook is set through a safe call that does
 * nothing while the adapter is null. onStart forces the sheet expanded and installs a state
 * callback. That callback reads isHandleDragging, which the handle's touch listener writes.
 */
package com.miravo.ui.home.profile.therabodynetwork

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.DialogCountryCodeBinding
import com.miravo.ui.home.profile.therabodynetwork.model.phone.Country
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.getScreenHeight
import com.miravo.utils.toPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/**
 * Bottom sheet for picking a country dialling code.
 */
class CountryCodeDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: DialogCountryCodeBinding

    /**
     * Shared between the handle touch listener and the bottom sheet callback. While true, the
     * sheet may leave the expanded state, so a drag on the handle can hide it.
     */
    var isHandleDragging = false

    private var countryCodeListAdapter: CountryCodeListAdapter? = null

    /**
     * Defaults to a no-op, so a row tap with no caller listener still hides the keyboard and
     * dismisses the sheet.
     */
    private var onItemClickListener: ((Country, Int) -> Unit) = { _, _ -> }

    companion object {
        const val TAG = "DeviceManageDialogFragment"

        fun newInstance(): CountryCodeDialogFragment {
            return CountryCodeDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.setCanceledOnTouchOutside(true)
        binding = DialogCountryCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        animateDialog()
        setAdapter()
        setOnClickListeners()
        binding.apply {
            // The list is fixed at 70% of the screen height, for example 2000 px gives 1400 px,
            // truncated to an Int.
            rvCountryCode.layoutParams.height = (getScreenHeight(requireActivity()) * .7).toInt()
        }
    }

    override fun onStart() {
        super.onStart()
        initDialog()
    }

    private fun initDialog() {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.let {
            val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(
                R.id.design_bottom_sheet,
            )
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = false
            behavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                    // A drag that starts outside the handle passes through STATE_DRAGGING and is
                    // snapped back to expanded at once, so only handle drags can move the sheet
                    // away.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Keep the sheet expanded unless the user is dragging it by the handle
                        if (newState != BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_SETTLING && !isHandleDragging) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        // Hiding dismisses the fragment, even when the check above has just asked
                        // for expansion.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissDialog()
                        }
                    }
                },
            )
        }
    }

    fun dismissDialog() {
        dismiss()
    }

    private fun animateDialog() {
        binding.root.apply {
            // With zero duration, the first animation instantly makes the root transparent and
            // moves it down by 150.toPx() pixels. The second waits 200 ms, then over 400 ms fades
            // it in and moves it back up by the same amount, so the net offset is zero.
            animate().alpha(0f).translationYBy(150.toPx().toFloat()).setDuration(0).start()
            animate().alpha(1f).translationYBy((-150).toPx().toFloat()).setStartDelay(200)
                .setDuration(400).start()
        }
    }

    private fun setupListeners() {
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissDialog()
                true
            } else {
                false
            }
        }
        binding.apply {
            // Returning true consumes every touch on the handle. The flag stays true from
            // ACTION_DOWN until up, cancel or outside.
            handle.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isHandleDragging = true
                    }

                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                        isHandleDragging = false
                    }
                }
                true
            }
        }
    }

    /**
     * Sizes the buffer from available() and does one read, then decodes the bytes with Kotlin's
     * default UTF-8. If the asset cannot be opened, the IOException reaches the caller.
     */
    private fun loadJSONFromAsset(context: Context): String {
        val fileName = "countries.json"
        val inputStream = context.assets.open(fileName)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer)
    }

    /**
     * Gson maps a top-level JSON array onto Country objects. Each call re-reads and re-parses the
     * asset, so every keystroke in the search box produces a new list.
     */
    private fun getCountryList(): List<Country> {
        val jsonFileString = loadJSONFromAsset(requireContext())
        return Gson().fromJson(
            jsonFileString,
            Array<Country>::class.java,
        ).asList()
    }

    private fun setOnClickListeners() {
        // The keyboard is hidden and the caller notified before dismissing, so the callback runs
        // while the fragment is still attached.
        countryCodeListAdapter?.setOnClickListener { item, pos ->
            KeyboardUtils.hideSoftInput(requireActivity())
            onItemClickListener.invoke(item, pos)
            dismissDialog()
        }
        binding.apply {
            ivBack.setOnClickListener {
                dismissDialog()
            }
            // The clear icon starts hidden and is shown only while the search text is non-empty.
            // Clearing the text fires onTextChanged with empty text, which restores the full list.
            textLayoutSearch.setEndIconVisible(false)
            textLayoutSearch.setEndIconOnClickListener {
                etxSearch.setText("")
            }
            etxSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.textLayoutSearch.setEndIconVisible(binding.etxSearch.text?.isNotEmpty() == true)
                    if (binding.etxSearch.text?.isNotEmpty() == true) {
                        val list = mutableListOf<Country>()

                        getCountryList().forEach {
                            // The match is a case-insensitive substring test on the name only, so
                            // "ind" keeps any name containing "Ind" or "ind". Typing a dial code
                            // such as "44" matches only if it appears in a name.
                            if (it.name.contains(binding.etxSearch.text.toString(), true)) {
                                list.add(it)
                            }
                        }
                        countryCodeListAdapter?.setList(list)
                    } else {
                        countryCodeListAdapter?.setList(getCountryList())
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            })
        }
    }

    private fun setAdapter() {
        binding.apply {
            rvCountryCode.layoutManager = LinearLayoutManager(rvCountryCode.context)
            countryCodeListAdapter = CountryCodeListAdapter(requireContext())
            rvCountryCode.adapter = countryCodeListAdapter
            val dividerItemDecoration =
                DividerItemDecoration(
                    rvCountryCode.context,
                    DividerItemDecoration.VERTICAL,
                )
            val drawable: Drawable? =
                ContextCompat.getDrawable(
                    rvCountryCode.context,
                    R.drawable.item_divider_black_line,
                )
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
            }
            rvCountryCode.addItemDecoration(dividerItemDecoration)
            // Fills the list with every country before any search text exists.
            countryCodeListAdapter?.setList(getCountryList())
        }
    }

    /**
     * The callback gets the chosen country and its position in the list shown at that moment,
     * which is the filtered list while a search is active.
     */
    fun setOnClickListener(onItemClicksListener: ((Country, Int) -> Unit)) {
        this.onItemClickListener = onItemClicksListener
    }
}
