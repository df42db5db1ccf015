package com.miravo.widget.numberpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A NumberPicker whose labels can be replaced while it shows, keeping the selected index when it
 * still exists. Labels may also come from android:entries in the layout.
 */
class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    interface OnValueChangeListener {
        fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int)
    }

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries)).run {
            getTextArray(0)?.let { entries -> updateContentAndIndex(entries.map { it.toString() }) }
            recycle()
        }
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener) {
        setOnValueChangedListener { _, oldVal, newVal -> listener.onValueChange(this, oldVal, newVal) }
    }

    fun updateContentAndIndex(newContent: Array<String>) {
        if (newContent.isEmpty()) return
        val index = value.coerceIn(0, newContent.size - 1)
        displayedValues = null
        minValue = 0
        maxValue = newContent.size - 1
        displayedValues = newContent
        value = index
    }

    fun updateContentAndIndex(newContent: List<String>) = updateContentAndIndex(newContent.toTypedArray())
}
