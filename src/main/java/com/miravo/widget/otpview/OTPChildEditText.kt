/*
 * A number-only text field whose typed digits, cursor and background are all hidden, drawn in one
 * fixed font. Every constructor runs the same setup, and selection changes are overridden so the
 * caret cannot leave the end of the text.
 */
package com.miravo.widget.otpview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.miravo.R

class OTPChildEditText : androidx.appcompat.widget.AppCompatEditText {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        typeface = ResourcesCompat.getFont(context, R.font.tt_norms_medium)
        isCursorVisible = false
        // Transparent text colour keeps the entered digits invisible while the field still holds
        // them.
        setTextColor(context.resources.getColor(R.color.transparent))
        background = null
        inputType = InputType.TYPE_CLASS_NUMBER
        setSelectAllOnFocus(false)
        setTextIsSelectable(false)
    }

    // Keeps the cursor pinned to the end of the text
    override fun onSelectionChanged(start: Int, end: Int) {
        val text = text
        if (text != null) {
            // A moved caret or a selected range is rejected by re-selecting the end; that call
            // re-enters this method with matching positions, which then reaches super.
            if (start != text.length || end != text.length) {
                setSelection(text.length, text.length)
                return
            }
        }

        super.onSelectionChanged(start, end)
    }
}
