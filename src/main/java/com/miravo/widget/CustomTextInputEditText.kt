/*
 * Wraps a Material TextInputLayout and TextInputEditText, inflated from a layout together with an
 * error TextView and a border view, into one compound input field. The constructor reads styled
 * attributes for the hint, text, icons, IME options and input type. It then installs a focus
 * listener that forwards focus changes, retints the start icon and redraws the border.
 * updateBorderColor picks the border background from the error text, focus, whether the text is
 * blank and the left-radius flag, and runs again whenever focus or the error changes. The end-icon
 * methods share mEndDrawable and mEndTintColor, and setEndDrawableVisibility applies both.
 */
package com.miravo.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.miravo.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CustomTextInputEditText : LinearLayout {
    private lateinit var mRootContainer: View

    private lateinit var mTextInputLayout: TextInputLayout

    private lateinit var mTextInputEditText: TextInputEditText

    private lateinit var mErrorTextView: TextView

    private var hintText: String? = ""

    private lateinit var mBorderView: LinearLayout

    private var mOnFocusChangeListener: OnFocusChangeListener? = null

    /**
     * Start-icon tints are resolved once from the context at construction, and the focus listener
     * swaps between them.
     */
    private val mColorEditTextIconFocused: ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorEditTextIconFocused))

    private val mColorEditTextIconDefault: ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorEditTextIconDefault))


    /**
     * When true, updateBorderColor picks the no-left-radius variant of every border drawable.
     */
    private var isLeftRadius = false

    /**
     * The end tint and drawable are kept between calls, so setEndDrawableVisibility can reapply
     * both after either one changes.
     */
    private var mEndTintColor: ColorStateList? = null

    private var mEndDrawable: Drawable? = null

    /**
     * Setting this goes through setText, so any watchers added through afterTextChanged fire, but
     * the border is not recomputed.
     */
    var text: String
        get() = mTextInputEditText.text.toString()
        set(value) {
            mTextInputEditText.setText(value)
        }

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {

        mRootContainer = inflate(context, R.layout.view_custom_edittext, this)

        mTextInputLayout = mRootContainer.findViewById(R.id.textLayout)

        mTextInputEditText = mRootContainer.findViewById(R.id.editText)

        // Copies the id that super already took from the attributes onto the inner edit text.
        mTextInputEditText.id = id

        mErrorTextView = mRootContainer.findViewById(R.id.errorTextView)

        mBorderView = mRootContainer.findViewById(R.id.borderView)

        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.CustomTextInputEditText, 0, 0)

        // Indices below are positions within R.styleable.CustomTextInputEditText
        try {

            if (typedArray.hasValue(5)) {

                hintText = typedArray.getString(5)

                // The hint is applied through post, so it reaches the TextInputLayout only after
                // the constructor has returned and the queued runnable runs.
                post {

                    mTextInputLayout.hint = hintText
                }
            }

            if (typedArray.hasValue(9)) {

                mTextInputEditText.setText(
                    typedArray
                        .getString(9))
            }

            isLeftRadius = typedArray
                .getBoolean(6, false)

            // Only false changes anything here; true leaves the layout's existing end icon mode.
            setPasswordVisibilityToggleEnabled(
                typedArray
                    .getBoolean(7,
                        false)
            )

            if (typedArray
                    .hasValue(8)) {

                mTextInputLayout
                    .startIconDrawable = typedArray
                    .getDrawable(8)
            }

            // The tint at index 3 is read before the drawable at index 2, so
            // setEndDrawableVisibility below can already apply it.
            if (typedArray
                    .hasValue(3)) {

                mEndTintColor = ColorStateList.valueOf(typedArray
                    .getColor(3,
                    Color.TRANSPARENT))
            }

            if (typedArray
                    .hasValue(2)) {

                mEndDrawable = typedArray
                    .getDrawable(2)

                // The visibility at index 4 is only consulted when a drawable is present; without
                // one, the end icon mode is left untouched.
                val isEndDrawableVisible = typedArray
                    .getBoolean(4,
                        false)

                setEndDrawableVisibility(isEndDrawableVisible)
            }

            if (typedArray
                    .hasValue(1)) {

                mTextInputEditText.imeOptions = typedArray
                    .getInt(1,
                        0)
            }

            if (typedArray
                    .hasValue(0)) {

                mTextInputEditText.inputType = typedArray
                    .getInt(0,
                        0)
            }

            // Sets the initial border before any focus event, using the text read above.
            updateBorderColor()

            // The caller's listener from setOnFocusChangeListener runs first, then the start icon
            // and border follow the new focus state.
            mTextInputEditText.setOnFocusChangeListener { v, hasFocus ->

                mOnFocusChangeListener?.onFocusChange(v, hasFocus)

                mTextInputLayout.setStartIconTintList(
                    if (hasFocus) mColorEditTextIconFocused else mColorEditTextIconDefault)

                updateBorderColor()
            }

        } finally {

            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    fun setForceLowercase() {

        val filter = InputFilterAllLowercase()
        // Appends to the existing filters instead of replacing them, so each call adds one more
        // lowercase filter.
        this.editText.filters = this.editText.filters.plus(filter)

    }


    val editText get() = mTextInputEditText

    val textInputLayout get() = mTextInputLayout

    fun getErrorTextView() = mErrorTextView

    /**
     * The getter returns the TextView's text, so it is never null; setting null hides the view and
     * clears its text.
     */
    var error: String?
        get() = mErrorTextView.text.toString()
        set(value) {

        // Animates the bounds change as the error view appears or disappears.
        TransitionManager.beginDelayedTransition(mRootContainer as ViewGroup,
            ChangeBounds())

        mErrorTextView.visibility = if (value == null) View.GONE else
            View.VISIBLE

        mErrorTextView.text = value

        // This must come after the text is set, because updateBorderColor reads error back from
        // the TextView.
        updateBorderColor()
    }

    private fun updateBorderColor() {

        // With no error, focus decides first and content second. For example, unfocused "  " trims
        // to empty and gets the standard border, while unfocused "abc" gets the filled one. Any
        // non-empty error overrides both focus and content.
        if (error.isNullOrEmpty())
            mBorderView.background = ContextCompat.getDrawable(context,
                if (mTextInputEditText.isFocused)
                    if (isLeftRadius)
                        R.drawable.etx_border_no_left_radius_focused
                    else
                        R.drawable.etx_border_focused
                else
                    if (mTextInputEditText.text?.trim().isNullOrEmpty())
                        if (isLeftRadius)
                            R.drawable.etx_standard_border_no_left_radius
                        else
                            R.drawable.etx_standard_border
                    else
                        if (isLeftRadius)
                            R.drawable.etx_border_no_left_radius_filled
                        else
                            R.drawable.etx_border_filled
            ) else
            mBorderView.background = if (isLeftRadius)
                ContextCompat.getDrawable(context, R.drawable.etx_border_no_left_radius_error)
            else
                ContextCompat.getDrawable(context, R.drawable.etx_border_error)
    }

    fun setPasswordVisibilityToggleEnabled(enabled: Boolean) {

        if (!enabled)

            mTextInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
    }

    /**
     * Does not call super; the listener is stored and invoked from the inner edit text's focus
     * listener installed in the constructor, so it reports the inner field's focus changes.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener) {

        mOnFocusChangeListener = l
    }

    fun setEndDrawableVisibility(visible: Boolean) {

        when {
            // The drawable and tint are always applied; the mode is only reassigned when it is
            // not already END_ICON_CUSTOM.
            visible -> {

                mTextInputLayout.endIconDrawable = mEndDrawable

                // A visible request with no drawable falls back to no end icon.
                if (mEndDrawable != null) {

                    if (mEndTintColor != null) {

                        mTextInputLayout.setEndIconTintList(mEndTintColor)
                        // The ADD tint mode sums the tint with the icon's colours instead of
                        // replacing them.
                        mTextInputLayout.setEndIconTintMode(PorterDuff.Mode.ADD)
                    }

                    if (mTextInputLayout.endIconMode != TextInputLayout.END_ICON_CUSTOM)
                        mTextInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                } else
                    mTextInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
            }

            !visible ->
                mTextInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
    }

    /**
     * Passing null removes the end icon, because the visible branch sets END_ICON_NONE when
     * mEndDrawable is null.
     */
    fun setEndIconDrawable(drawable: Drawable?) {

        mEndDrawable = drawable

        setEndDrawableVisibility(true)
    }

    /**
     * Forces the end icon visible; the tint only takes effect once a drawable is stored.
     */
    fun setEndIconTintList(color: ColorStateList) {

        mEndTintColor = color

        setEndDrawableVisibility(true)
    }

    fun requestInputFocus() {

        mTextInputEditText.requestFocus()
    }


    /**
     * Each call adds another watcher through the extension below, and earlier ones stay
     * registered.
     */
    fun afterTextChanged(afterTextChanged: (String) -> Unit) {
        mTextInputEditText.afterTextChanged(afterTextChanged)
    }


    /**
     * Replaces the focus listener installed in the constructor, so from then on only this callback
     * runs on the inner field's focus changes.
     */
    fun afterFocusChanged(afterFocusChanged: (Boolean) -> Unit) {
        mTextInputEditText.setOnFocusChangeListener { _, hasFocus ->
            afterFocusChanged.invoke(hasFocus)
        }
    }

    fun setOnEditorActionListener(l: (actionId: Int, event: KeyEvent?) -> Boolean) {
        // Drops the TextView argument; the lambda's Boolean result tells the framework whether the
        // action was consumed.
        mTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            l.invoke(actionId, event)
        }
    }


}

/**
 * Registers a TextWatcher that passes the final text as a String after every change; the before
 * and on callbacks do nothing.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                   count: Int) {}
    })
}
