/*
 * Shows a wheel picker over a list of strings and reports the user's choice back through two
 * callbacks. newInstance packs the starting position, the two labels and the list into the
 * arguments Bundle. onViewCreated reads them back after onCreateView has inflated the binding. The
 * selection-changed callback receives the current string and the whole binding, once at setup and
 * again on each wheel change. The item-selected callback receives the string and its index only
 * when OK is pressed. Both callbacks are plain fields, so they must be set before the view is
 * created and are not kept if the system recreates the fragment.
 */
package com.miravo.widget.numberpicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.miravo.databinding.DialogNumberPickerBinding

class NumberPickerDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; every later method reads it, so touching it before that point
     * throws.
     */
    private lateinit var views: DialogNumberPickerBinding
    private var onItemSelectedListener: ((String, Int) -> Unit)? = null
    private var onSelectionChangedListener: ((String, DialogNumberPickerBinding) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = DialogNumberPickerBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume because the dialog window exists by then; it fills the screen width and
        // sizes its height to the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The title feature has to be requested on the window before any content is set, which is why
     * it happens here and not in onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

    private fun setupView() {
        views.pickerNumber.wrapSelectorWheel = false
        val numberList: ArrayList<String> = arguments?.getStringArrayList(KEY_NUMBER_LIST) ?: arrayListOf()
        views.pickerNumber.updateContentAndIndex(numberList)
        // The maximum is the last index, so a five-item list gives 4.
        views.pickerNumber.maxValue = numberList.size - 1
        // If arguments are missing, the elvis yields 0, and Bundle.getInt also returns 0 for an
        // absent key.
        val number = arguments?.getInt(KEY_NUMBER) ?: 0
        // Numbers below the picker's minimum fall back to the first position
        val selectedPosition = if (number < views.pickerNumber.minValue) 0 else number
        views.pickerNumber.value = selectedPosition
        views.lblPickerType.text = arguments?.getString(KEY_NUMBER_TYPE)
        views.lblTitle.text = arguments?.getString(KEY_NUMBER_TITLE)
        // The guard passes an empty string when the position is beyond the list, for example
        // position 7 with five items.
        onSelectionChangedListener?.invoke(
            if (selectedPosition < numberList.size) numberList[selectedPosition] else "",
            views
        )
    }

    private fun setupClickListeners() {
        views.lblOk.setOnClickListener {
            // The callback fires only when the picker has displayed values, but the dialog is
            // dismissed in either case.
            views.pickerNumber.displayedValues?.let {
                onItemSelectedListener?.invoke(getSelectedValue(), views.pickerNumber.value)
            }
            dismiss()
        }
        views.lblCancel.setOnClickListener { dismiss() }
        views.pickerNumber.setOnValueChangedListener(object : NumberPickerView.OnValueChangeListener {
            override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
                onSelectionChangedListener?.invoke(getSelectedValue(), views)
            }
        })
    }

    /**
     * The picker's value is used as the index into displayedValues, and a null array yields an
     * empty string.
     */
    private fun getSelectedValue(): String = views.pickerNumber.displayedValues
        ?.get(views.pickerNumber.value).orEmpty()

    fun setOnItemSelectedListener(onItemSelectedListener: (String, Int) -> Unit) {
        this.onItemSelectedListener = onItemSelectedListener
    }
    fun setOnSelectionChangedListener(onSelectionChangedListener: (String, DialogNumberPickerBinding) -> Unit) {
        this.onSelectionChangedListener = onSelectionChangedListener
    }

    companion object {

        const val TAG = "NumberPickerDialog"
        private const val KEY_NUMBER = "KEY_NUMBER"
        private const val KEY_NUMBER_LIST = "KEY_NUMBER_LIST"
        private const val KEY_NUMBER_TYPE = "KEY_NUMBER_TYPE"
        private const val KEY_NUMBER_TITLE = "KEY_NUMBER_TITLE"

        /**
         * Values in the arguments Bundle survive fragment recreation, unlike the listener fields.
         */
        fun newInstance(
            number: Int,
            type: String,
            title: String,
            list: ArrayList<String>
        ): NumberPickerDialog = NumberPickerDialog().apply {
            arguments = Bundle().apply {
                putInt(KEY_NUMBER, number)
                putString(KEY_NUMBER_TYPE, type)
                putString(KEY_NUMBER_TITLE, title)
                putStringArrayList(KEY_NUMBER_LIST, list)
            }
        }
    }
}
