/*
 * Builds one TextView box per digit in a horizontal row and lays an OTPChildEditText over the
 * whole row, so typed text goes into that field and refreshBoxes copies it into the boxes one
 * character each. Every text change clears the error flag, redraws the boxes, calls
 * onInteractionListener and, once the text reaches length characters, onOTPComplete. Each box's
 * background is picked by priority: error first, then the focused next box, then filled, then
 * standard.
 */
package com.miravo.widget.otpview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.miravo.R
import com.miravo.utils.toPx

/**
 * A row of boxes, one per digit, over a hidden OTPChildEditText that takes the input. The number
 * of digits is android:maxLength (6 when not set).
 */
class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Read once at construction; it sets both the number of boxes and the length filter on the
     * input.
     */
    private val length: Int =
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLength)).run {
            getInt(0, 6).also { recycle() }
        }
    private val boxes = ArrayList<TextView>()
    private val input = OTPChildEditText(context)
    private var otpListener: OTPListener? = null
    private var isError = false

    val otp: String?
        get() = input.text?.toString()

    init {
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        repeat(length) { i ->
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 20f
                typeface = ResourcesCompat.getFont(context, R.font.tt_norms_medium)
                setTextColor(ContextCompat.getColor(context, R.color.title))
            }
            // Boxes share the width equally at 48 dp high, with an 8 dp gap before every box
            // except the first.
            row.addView(box, LinearLayout.LayoutParams(0, 48.toPx().toInt(), 1f).apply {
                if (i > 0) marginStart = 8.toPx().toInt()
            })
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The filter also applies to setText, so setOTP with a longer string keeps only the first
        // length characters.
        input.filters = arrayOf(InputFilter.LengthFilter(length))
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                isError = false
                refreshBoxes()
                otpListener?.onInteractionListener()
                val text = s?.toString().orEmpty()
                // Equality is enough because the filter never lets the text grow past length.
                // Deleting a digit after completion fires nothing, and retyping it fires
                // onOTPComplete again.
                if (text.length == length) otpListener?.onOTPComplete(text)
            }
        })
        // Redraws on focus change because the focused-box highlight depends on hasFocus.
        input.setOnFocusChangeListener { _, _ -> refreshBoxes() }
        refreshBoxes()
    }

    fun setOtpListener(listener: OTPListener) {
        otpListener = listener
    }

    fun setOTP(otp: String) {
        input.setText(otp)
    }

    /**
     * Marks every box red until the text changes.
     */
    fun showError() {
        isError = true
        refreshBoxes()
    }

    private fun refreshBoxes() {
        val text = otp.orEmpty()
        boxes.forEachIndexed { i, box ->
            box.text = text.getOrNull(i)?.toString() ?: ""
            box.setBackgroundResource(
                when {
                    isError -> R.drawable.etx_border_error
                    // Highlights the box where the next digit will go. When every box is filled,
                    // text.length equals the box count, so no box gets the focus border.
                    i == text.length && input.hasFocus() -> R.drawable.etx_border_focused
                    i < text.length -> R.drawable.etx_border_filled
                    else -> R.drawable.etx_standard_border
                }
            )
        }
    }
}
