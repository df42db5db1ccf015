/*
 * Shows a dialog where the user picks a distance from a whole-number picker, a tenths picker and a
 * distance-type picker, then passes the choice to a callback supplied by the caller. newInstance
 * stores the starting picker indexes in the fragment arguments. Once the view exists, setupView
 * fills the pickers and restores those indexes. The OK button builds the result from the pickers'
 * current values, and both OK and Cancel dismiss the dialog.
 */
package com.miravo.ui.home.foryou.duration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.miravo.R
import com.miravo.databinding.DialogDistancePickerBinding
import com.miravo.widget.numberpicker.NumberPickerView

class DistanceDialog : DialogFragment(), NumberPickerView.OnValueChangeListener {

    /**
     * Assigned in onCreateView and read only from onViewCreated onward, so using it earlier
     * throws.
     */
    private lateinit var views: DialogDistancePickerBinding

    /**
     * Defaults to a no-op, so OK still dismisses when no callback was registered. The arguments
     * are the whole index, the fraction index, the type index and the formatted text.
     */
    private var onItemClickListener: (Int, Int, Int, String) -> Unit = { _, _, _, _ -> }


    companion object {
        const val TAG = "SimpleDialog"

        private const val KEY_WHOLE_NUMBER = "KEY_WHOLE_NUMBER"
        private const val KEY_FRACTION_NUMBER = "KEY_FRACTION_NUMBER"
        private const val KEY_DISTANCE_TYPE = "KEY_DISTANCE_TYPE"


        /**
         * All three values are picker indexes, not measurements: whole 0–999, fraction 0–9 in
         * tenths, and type 0–1.
         */
        fun newInstance(
            wholeNumber: Int,
            fractionNumber: Int,
            distanceType: Int
        ): DistanceDialog {
            return DistanceDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_WHOLE_NUMBER, wholeNumber)
                    putInt(KEY_FRACTION_NUMBER, fractionNumber)
                    putInt(KEY_DISTANCE_TYPE, distanceType)
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = DialogDistancePickerBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupClickListeners()

    }
    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before the dialog's content is attached, so it is
        // requested here, right after the dialog is created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    private fun setupView() {

        views.pickerDistanceType.setOnValueChangedListener(this)
        views.pickerFractionNumber.setOnValueChangedListener(this)
        views.pickerWholeNumber.setOnValueChangedListener(this)

        val wholeNumbers = Array(1000){""}
        for(i in 0 until 1000){
            wholeNumbers[i] = i.toString()
        }
        val partialNumbers = Array(10){""}
        for (i in 0 until 10){
            // i/10f gives labels such as "0.0" and "0.5", which the OK handler parses back to a
            // Float.
            partialNumbers[i] = "${i/10f}"
        }
        views.pickerFractionNumber.updateContentAndIndex(partialNumbers)
        views.pickerWholeNumber.updateContentAndIndex(wholeNumbers)

        views.pickerDistanceType.maxValue = 1
        views.pickerFractionNumber.maxValue = 9
        views.pickerWholeNumber.maxValue = 999

        // Indexes are applied only after each picker's content and maximum are set. A missing
        // argument falls back to 0.
        views.pickerDistanceType.value = arguments?.getInt(KEY_DISTANCE_TYPE, 0) ?: 0
        views.pickerFractionNumber.value = arguments?.getInt(KEY_FRACTION_NUMBER, 0) ?: 0
        views.pickerWholeNumber.value = arguments?.getInt(KEY_WHOLE_NUMBER, 0) ?: 0
    }

    private fun setupClickListeners() {
        views.lblOk.setOnClickListener {
            // Adds the shown labels, not the indexes. Whole index 12 shows "12" and fraction index
            // 5 shows "0.5", giving 12.5f and the text "12.5".
            val actualValue = (view?.findViewById<NumberPickerView>(R.id.pickerWholeNumber)?.displayedValues?.get(
                view?.findViewById<NumberPickerView>(R.id.pickerWholeNumber)!!.value
            ) ?: 0).toString().toInt() + (view?.findViewById<NumberPickerView>(R.id.pickerFractionNumber)?.displayedValues?.get(
                view?.findViewById<NumberPickerView>(R.id.pickerFractionNumber)!!.value
            ) ?: 0).toString().toFloat()
            // A zero distance is shown as "0" instead of "0.0"
            val finalData = if (actualValue.toString() == "0.0") "0" else actualValue.toString()

            // The raw indexes match what newInstance takes, so they can be passed back to reopen
            // the dialog at the same position. The string puts the type picker's shown label
            // directly after the number, with no separator.
            onItemClickListener(
                view?.findViewById<NumberPickerView>(R.id.pickerWholeNumber)!!.value,
                view?.findViewById<NumberPickerView>(R.id.pickerFractionNumber)!!.value,
                view?.findViewById<NumberPickerView>(R.id.pickerDistanceType)!!.value,
                (finalData + (view?.findViewById<NumberPickerView>(R.id.pickerDistanceType)?.displayedValues?.get(
                    view?.findViewById<NumberPickerView>(R.id.pickerDistanceType)!!.value
                ) ?: 0))
            )
            dismiss()
        }
        views.lblCancel.setOnClickListener {
            dismiss()
        }
    }


    fun setOnClickListener(onItemClicksListener: (Int, Int, Int, String) -> Unit) {
        onItemClickListener = onItemClicksListener
    }

    /**
     * Picker changes are not tracked as they happen; the OK handler reads each picker's current
     * value when pressed.
     */
    override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {

    }
}
