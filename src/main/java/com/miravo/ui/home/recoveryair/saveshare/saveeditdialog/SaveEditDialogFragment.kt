/*
 * Shows a dialog that collects a routine name and, based on the action code in its arguments,
 * shares, renames or saves a recovery-air routine through RABaseSavedShareVM. newInstance packs
 * the action, a prefilled name and the routine model into the arguments bundle. onViewCreated then
 * sets the title, prefills and validates the name field, and wires the listeners. The positive
 * button sends one of four requests; each shows the activity's loading state, observes the view
 * model's LiveData, passes the response to onClickListener and dismisses. Every dismissal,
 * including the back key and the negative button, reaches onClickListener.onDismiss.
 */
package com.miravo.ui.home.recoveryair.saveshare.saveeditdialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.miravo.R
import com.miravo.databinding.DialogSaveEditRoutineBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.db.table.getCollectionIdElseDeviceId
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.home.recoveryair.saveshare.save.RABaseSavedShareVM
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResSavedRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResShareRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel
import com.miravo.utils.KeyboardUtils

class SaveEditDialogFragment : DialogFragment() {
    companion object {
        /**
         * Action codes stored under KEY_DIALOG_ACTION; Bundle.getInt returns 0 for a missing key,
         * so a bundle without an action reads as VALUE_SHARE.
         */
        const val VALUE_SHARE = 0
        const val VALUE_EDIT = 1
        const val VALUE_SAVE = 2

        /**
         * Argument keys, read back by initView and the positive click handler.
         */
        private const val KEY_DIALOG_ACTION: String = "KEY_DIALOG_ACTION"
        private const val KYE_DEFAULT_VALUE: String = "KYE_DEFAULT_VALUE"
        private const val KYE_MODEL_VALUE: String = "KYE_MODEL_VALUE"

        const val TAG = "SaveRoutineDialogFragment"

        /**
         * dialogAction defaults to VALUE_SAVE and defaultValue to an empty field; item must be
         * given and is stored as a Parcelable in the arguments.
         */
        fun newInstance(
            dialogAction: Int = VALUE_SAVE, defaultValue: String = "", item: SavedShareModel
        ): SaveEditDialogFragment {
            val args = Bundle()
            args.putInt(KEY_DIALOG_ACTION, dialogAction)
            args.putString(KYE_DEFAULT_VALUE, defaultValue)
            args.putParcelable(KYE_MODEL_VALUE, item)

            val fragment = SaveEditDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: DialogSaveEditRoutineBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created in onCreateView
     * before any handler uses it.
     */
    private lateinit var viewModel: RABaseSavedShareVM
    /**
     * Receives every result and the dismiss event; when null, responses are still requested but
     * dropped.
     */
    var onClickListener: OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[RABaseSavedShareVM::class.java]
        binding = DialogSaveEditRoutineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs before setupListeners, so its setText does not fire the TextWatcher;
        // initView therefore runs the validation itself.
        initView()
        setupListeners()
        setupClickListeners()
    }

    private fun setupListeners() {
        // Only the ACTION_UP of the back key is consumed and turned into a dismiss; every other
        // key event returns false and keeps its default handling.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissDialog()
                true
            } else
                false
        }

        binding.etxRoutineName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Re-validates after every edit, so the button state and counter track the current
                // text.
                setSharedActionViews()
            }
        })
    }

    /**
     * Enables the positive button only for 1 to 35 characters. For example, "" disables it without
     * an error, 20 characters enables it with a grey counter, and 36 characters disables it, shows
     * the error text and border, and turns the counter red. The counter is always made visible.
     */
    private fun setSharedActionViews() {
        val shareName = binding.etxRoutineName.text.toString()
        if (shareName.isNotEmpty() && shareName.length <= 35) {
            binding.etxRoutineName.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_border_filled)
            binding.btnPositive.isEnabled = true
            binding.txtError.visibility = View.INVISIBLE
            binding.txtCharLimit.setTextColor(requireActivity().getColor(R.color.battleshipGrey))
        } else {
            binding.btnPositive.isEnabled = false

            if (shareName.isEmpty()) {
                binding.etxRoutineName.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.gray_border_filled)
                binding.txtError.visibility = View.INVISIBLE
                binding.txtCharLimit.setTextColor(requireActivity().getColor(R.color.battleshipGrey))
            } else {
                binding.etxRoutineName.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.etx_border_error)
                binding.txtError.visibility = View.VISIBLE
                binding.txtCharLimit.setTextColor(requireActivity().getColor(R.color.error_red))
            }
        }
        binding.txtCharLimit.visibility = View.VISIBLE
        // The counter string is formatted with the current length only, e.g. 36 for a 36-character
        // name.
        binding.txtCharLimit.text = getString(R.string.ra_character_limit_exceeded_value, shareName.length)
    }

    private fun setupClickListeners() {
        binding.btnPositive.setOnClickListener {
            KeyboardUtils.hideSoftInput(requireActivity())
            // Null when arguments are missing; no branch then matches, so the click only hides the
            // keyboard.
            val dialogAction = arguments?.getInt(KEY_DIALOG_ACTION)
            when (dialogAction) {
                VALUE_SHARE -> {
                    val model = arguments?.getParcelable<SavedShareModel>(KYE_MODEL_VALUE)
                    // A model without an id is shared as a new routine, and one with an id is
                    // shared from the saved routine. A null model skips both branches.
                    if (model?.id == null)
                        model?.let {
                            shareNormalRARoutines(it)
                        }
                    else
                        model?.let {
                            shareSavedRARoutines(it)
                        }
                }

                VALUE_EDIT -> {
                    val model = arguments?.getParcelable<SavedShareModel>(KYE_MODEL_VALUE)
                    model?.let {
                        editSavedSharedRARoutines(it)
                    }
                }

                VALUE_SAVE -> {
                    val model = arguments?.getParcelable<SavedShareModel>(KYE_MODEL_VALUE)
                    model?.let {
                        saveRARoutines(it)
                    }
                }

            }
        }
        binding.btnNegative.setOnClickListener {
            KeyboardUtils.hideSoftInput(requireActivity())
            dismissDialog()
        }
    }

    private fun initView() {
        when (arguments?.getInt(KEY_DIALOG_ACTION)) {
            VALUE_SHARE -> {
                binding.txtTitleSaveRoutine.text = getString(R.string.ra_share_your_program)
                binding.etxRoutineName.hint = getString(R.string.ra_share_program_name)
                // Only the share action changes the hint and button text; edit and save keep the
                // layout's own.
                binding.btnPositive.text = getString(R.string.ra_share)
            }

            VALUE_EDIT -> {
                // String.format inserts the ra_edit string into the placeholder of
                // ra_edit_program_name; the save title below is built the same way.
                val txt = String.format(getString(R.string.ra_edit_program_name), getString(R.string.ra_edit))
                binding.txtTitleSaveRoutine.text = txt
            }

            VALUE_SAVE -> {
                val txt = String.format(getString(R.string.ra_save_your_program), getString(R.string.ra_save))
                binding.txtTitleSaveRoutine.text = txt
            }
        }

        // A missing default becomes an empty field, which leaves the button disabled.
        val defaultValue = arguments?.getString(KYE_DEFAULT_VALUE) ?: ""
        binding.etxRoutineName.setText(defaultValue)
        setSharedActionViews()

        binding.etxRoutineName.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // After a one-second delay the whole name is selected, so typing replaces the
                    // prefilled text; setSelectAllOnFocus also applies to later focus gains.
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.etxRoutineName.setSelectAllOnFocus(true)
                        binding.etxRoutineName.selectAll()
                    }, 1000)
                }
            }
    }

    override fun onStart() {
        super.onStart()
        initDialog()
    }

    private fun initDialog() {
        // Runs after super.onStart() and makes the window full width, as tall as its content,
        // centred, with a transparent background so only the layout's own drawing shows.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * The listener is told from onDismiss once dismiss() runs.
     */
    private fun dismissDialog() {
        dismiss()
    }

    /**
     * Called for any dismissal, so the listener's onDismiss also follows each positive click,
     * after its result callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClickListener?.onDismiss()
    }

    fun setOnButtonClickListener(clickListener: OnClickListener) {
        onClickListener = clickListener
    }

    /**
     * Every method has an empty default body, so callers override only the events they handle.
     */
    interface OnClickListener {
        fun onDismiss() {}
        fun onSharePositiveClick(response: ApiResponse<ResShareRoutine>) {}
        fun onSavePositiveClick(response: ApiResponse<ResSavedRoutine>) {}
        fun onEditPositiveClick(text: String, response: ApiResponse<SavedShareModel>) {}
    }


     /**
      * Sends a new model that carries only the typed name and the original shared flag, with
      * item.id passed separately. Without an id, a device or device details it only hides the
      * loading and leaves the dialog open.
      */
     private fun editSavedSharedRARoutines(item: SavedShareModel) {

        (activity as? BaseActivity)?.showLoading()
        val selectedDevice = DeviceRepo.lastKnowDefaultDevice
        val modelReq = SavedShareModel()
        modelReq.name = binding.etxRoutineName.text.toString()
        modelReq.shared = item.shared
        val routineId = item.id
            if (routineId != null && selectedDevice != null && selectedDevice.details != null) {
                viewModel.editSavedSharedRARoutines(
                    selectedDevice.getCollectionIdElseDeviceId(), routineId,
                    selectedDevice.isDeviceCollection(), modelReq
                ).observe(viewLifecycleOwner) { response ->
                    (activity as? BaseActivity)?.hideLoading()
                    // The callback receives the typed name as well as the response, read when the
                    // response arrives.
                    onClickListener?.onEditPositiveClick(
                        binding.etxRoutineName.text.toString(), response
                    )
                    dismissDialog()
                }
            } else (activity as? BaseActivity)?.hideLoading()
    }

    /**
     * Writes the typed name into the passed model itself and sends it for the current device or
     * collection. Without a device or its details it only hides the loading and leaves the dialog
     * open.
     */
    private fun saveRARoutines(item: SavedShareModel) {
        (activity as? BaseActivity)?.showLoading()
        val selectedDevice = DeviceRepo.lastKnowDefaultDevice
        item.name = binding.etxRoutineName.text.toString()
        if (selectedDevice != null && selectedDevice.details != null) {
            viewModel.saveRARoutines(
                selectedDevice.getCollectionIdElseDeviceId(), selectedDevice.isDeviceCollection(), item
            ).observe(viewLifecycleOwner) { response ->
                (activity as? BaseActivity)?.hideLoading()
                onClickListener?.onSavePositiveClick(response)
                dismissDialog()
            }
        } else (activity as? BaseActivity)?.hideLoading()
    }

    /**
     * Same flow as saveRARoutines, but sends the model through the share request for a routine
     * that has no id.
     */
    private fun shareNormalRARoutines(item: SavedShareModel) {
        (activity as? BaseActivity)?.showLoading()
        val selectedDevice = DeviceRepo.lastKnowDefaultDevice
        item.name = binding.etxRoutineName.text.toString()
        if (selectedDevice != null && selectedDevice.details != null) {
            viewModel.shareNormalRARoutines(
                selectedDevice.getCollectionIdElseDeviceId(), selectedDevice.isDeviceCollection(), item
            ).observe(viewLifecycleOwner) { response ->
                (activity as? BaseActivity)?.hideLoading()
                onClickListener?.onSharePositiveClick(response)
                dismissDialog()
            }
        } else (activity as? BaseActivity)?.hideLoading()
    }

    private fun shareSavedRARoutines(item: SavedShareModel) {
        (activity as? BaseActivity)?.showLoading()
        // The id is captured before it is cleared below, because it travels as a separate argument
        // rather than inside the model.
        val routineId = item.id
        val selectedDevice = DeviceRepo.lastKnowDefaultDevice
        item.name = binding.etxRoutineName.text.toString()
        // Clears settings and id on the passed model, so the body carries the new name and the
        // model's other fields.
        item.settings = null
        item.id = null
        // routineId is never null here, since this path is only taken when model.id is set; the
        // check still guards a direct call.
        if (selectedDevice != null && selectedDevice.details != null && routineId != null) {
            viewModel.shareSavedRoutines(
                selectedDevice.getCollectionIdElseDeviceId(), routineId, selectedDevice.isDeviceCollection(), item
            ).observe(viewLifecycleOwner) { response ->
                (activity as? BaseActivity)?.hideLoading()
                onClickListener?.onSharePositiveClick(response)
                dismissDialog()
            }
        } else (activity as? BaseActivity)?.hideLoading()
    }
}
