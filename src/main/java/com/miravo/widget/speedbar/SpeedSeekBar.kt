/*
 * Builds a speed slider from an inflated layout, a MinMaxSeekBar and a shaded band bounded by two
 * vertical guidelines that mark a safe speed range. Construction inflates the layout, applies the
 * default non-roller range and draws the band from the default bounds, so the guidelines exist
 * before setSafeArea animates them. Progress reaching the bar, through setProgress or the wrapped
 * change listener, passes through checkProgressSafeArea, which recolours the bar on entering or
 * leaving the range and reports to the safe area listener. The isDeviceTypeRoller flag changes
 * clamping, guideline placement and which step indicator group is shown.
 */
package com.miravo.widget.speedbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.animation.ValueAnimator
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.miravo.R
import com.miravo.databinding.ViewSpeedIndicatorBinding

class SpeedSeekBar : ConstraintLayout {

    private lateinit var views: ViewSpeedIndicatorBinding
    lateinit var speedSeekBar: MinMaxSeekBar
    private lateinit var startGuideline: Guideline
    private lateinit var endGuideline: Guideline

    /**
     * Set only by setDeviceType; it stays false during construction, so the initial band is placed
     * with non-roller maths.
     */
    private var isDeviceTypeRoller = false
    /**
     * Remembers the last side of the range so the tint changes only on a transition; it starts
     * false, so the first in-range progress applies the in-range tint.
     */
    private var isInSafeArea = false
    /**
     * Inclusive bounds checked by isProgressInSafeArea; with the default 1750–2400 bar, 1850 sits
     * at (1850-1750)/650 ≈ 15% of the width.
     */
    private var minSafeArea = 1850
    private var maxSafeArea = 2000
    /**
     * Receives whether progress is in range, whether it is above the upper bound, and the progress
     * itself.
     */
    private var safeAreaListener: ((Boolean, Boolean, Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * Order matters: initViews assigns speedSeekBar, which setDeviceType and the percentage
     * helpers read through the lateinit field.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        initViews()
        setDeviceType(isDeviceTypeRoller)
        drawSafeArea()
    }

    fun setDeviceType(isRoller: Boolean, minSupportedSpeed: Int = 1750, maxSupportedSpeed: Int = 2400) {
        isDeviceTypeRoller = isRoller
        speedSeekBar.setMinMaxValue(minSupportedSpeed, maxSupportedSpeed)
        // Resets progress to the new minimum without running the safe-area check, so tint and
        // listener are not updated here except in the layout editor.
        speedSeekBar.setProgressValue(minSupportedSpeed)
        if (isDeviceTypeRoller) {
            if (isInEditMode) checkProgressSafeArea(2)
            // A maximum of exactly 3 selects the three-step indicator; any other roller maximum
            // shows the five-step one.
            if (maxSupportedSpeed == 3) {
                views.groupSpeed5StepIndicator.visibility = View.GONE
                views.groupSpeed3StepIndicator.visibility = View.VISIBLE
            } else {
                views.groupSpeed3StepIndicator.visibility = View.GONE
                views.groupSpeed5StepIndicator.visibility = View.VISIBLE
            }
        } else {
            if (isInEditMode) checkProgressSafeArea(2000)
            views.groupSpeed3StepIndicator.visibility = View.GONE
            views.groupSpeed5StepIndicator.visibility = View.GONE
        }
    }

    fun checkProgressSafeArea(progress: Int) {
        if (isProgressInSafeArea(progress)) {
            if (!isInSafeArea) {
                speedSeekBar.progressTintList = ColorStateList.valueOf(context.getColor(R.color.bluetooth))
                isInSafeArea = true
            }
        } else {
            if (isInSafeArea) {
                speedSeekBar.progressDrawable.setTint(context.getColor(R.color.battleshipGrey))
                isInSafeArea = false
            }
        }
        // Invoked on every check, not only on transitions, so listeners see each progress value.
        safeAreaListener?.invoke(isInSafeArea, progress > maxSafeArea, progress)
    }

    fun isProgressInSafeArea(progress: Int): Boolean {
        // Both bounds are inclusive: with 1850–2000, both 1850 and 2000 are in range, while 2001
        // is not.
        return if (progress < minSafeArea || progress > maxSafeArea) false else true
    }

    fun setProgress(progress: Int) {
        var progress = progress
        // Rollers are clamped only at the top and other devices only at the bottom; a non-roller
        // given 1500 with minimum 1750 gets 1750, while a value above the maximum passes
        // unchanged.
        if (isDeviceTypeRoller) {
            if (progress > speedSeekBar.maxValue) progress = speedSeekBar.maxValue
        } else {
            if (progress < speedSeekBar.minValue) progress = speedSeekBar.minValue
        }
        speedSeekBar.setProgressValue(progress)
        checkProgressSafeArea(progress)
    }

    private fun initViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, then added and constrained to the start, end and top of this
        // layout; the zero width set below makes it stretch between those constraints.
        views = ViewSpeedIndicatorBinding.inflate(inflater, this, false)
        addView(views.root)
        val set = ConstraintSet()
        set.clone(this)
        set.connect(views.root.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(views.root.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(views.root.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.applyTo(this)

        (views.root.layoutParams as LayoutParams).width = 0
        speedSeekBar = views.speedSeekBar
    }

    /**
     * Guidelines are placed as fractions of the width from the current safe bounds; the band view
     * spans from the start guideline to the end guideline, is 50 dp tall and is pinned to the top.
     */
    private fun drawSafeArea() {
        startGuideline = getNewGuideline(LayoutParams.VERTICAL, getStartPercentage(minSafeArea))
        endGuideline = getNewGuideline(LayoutParams.VERTICAL, getEndPercentage(maxSafeArea))
        addView(startGuideline)
        addView(endGuideline)

        val set = ConstraintSet()
        val safeArea = View(context).apply {
            id = View.generateViewId()
        }
        addView(safeArea)
        safeArea.setBackgroundResource(R.drawable.bg_safe_area)
        safeArea.layoutParams.width = 0
        safeArea.layoutParams.height = toPx(50).toInt()
        set.clone(this)
        set.connect(safeArea.id, ConstraintSet.START, startGuideline.id, ConstraintSet.START)
        set.connect(safeArea.id, ConstraintSet.END, endGuideline.id, ConstraintSet.START)
        set.connect(safeArea.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.applyTo(this)
    }

    /**
     * Converts a speed to a guideline fraction; for non-rollers this is plain normalisation, while
     * for a roller whose value is not the bar minimum the raw value is first reduced by its own
     * fraction, or by that fraction minus 0.25 above the midpoint, before normalising.
     */
    private fun getStartPercentage(value: Int): Float {
        var startPercentage = value.toFloat()
        if (isDeviceTypeRoller) {
            if (value != speedSeekBar.minValue) {
                val currentPercent = getPercentage(startPercentage)
                startPercentage -= if (currentPercent <= 0.5f) currentPercent
                else currentPercent - 0.25f
            }
        }
        return getPercentage(startPercentage)
    }

    private fun getEndPercentage(value: Int): Float {
        var endPercentage = value.toFloat()
        // For a roller whose value is not the bar maximum, the raw value is first increased: by
        // 0.75 minus its fraction below the midpoint, by the fraction minus 0.5 above it, and by
        // 0.5 exactly at it.
        if (isDeviceTypeRoller) {
            if (value != speedSeekBar.maxValue) {
                val currentPercent = getPercentage(endPercentage)
                when {
                    currentPercent < 0.5f -> endPercentage += 0.75f - currentPercent
                    currentPercent != 0.5f -> endPercentage += currentPercent - 0.5f
                    else -> endPercentage += 0.5f
                }
            }
        }
        return getPercentage(endPercentage)
    }

    private fun getPercentage(value: Float): Float {
        // Maps minValue to 0 and maxValue to 1; with 1750–2400, a value of 2000 gives 250/650 ≈
        // 0.385.
        return (value - speedSeekBar.minValue) / (speedSeekBar.maxValue - speedSeekBar.minValue).toFloat()
    }

    fun setSafeArea(minSafeArea: Int, maxSafeArea: Int) {
        var minSafeArea = minSafeArea
        var maxSafeArea = maxSafeArea
        // Roller bounds are capped at the bar maximum, and an inverted pair drops the lower bound
        // to the bar minimum; otherwise the lower bound is raised to the bar minimum, and an
        // inverted pair pushes the upper bound to the bar maximum.
        if (isDeviceTypeRoller) {
            if (maxSafeArea > speedSeekBar.maxValue) maxSafeArea = speedSeekBar.maxValue
            if (minSafeArea > maxSafeArea) minSafeArea = speedSeekBar.minValue
        } else {
            if (minSafeArea < speedSeekBar.minValue) minSafeArea = speedSeekBar.minValue
            if (minSafeArea > maxSafeArea) maxSafeArea = speedSeekBar.maxValue
        }
        // Each guideline animates from its current fraction, so a call made during a running
        // animation starts from the mid-flight position.
        animateGuidelines(
            startGuideline,
            (startGuideline.layoutParams as LayoutParams).guidePercent,
            getStartPercentage(minSafeArea)
        )
        animateGuidelines(
            endGuideline,
            (endGuideline.layoutParams as LayoutParams).guidePercent,
            getEndPercentage(maxSafeArea)
        )
        // Stored after the animations start, so isProgressInSafeArea uses the new range at once
        // while the band is still moving.
        this.minSafeArea = minSafeArea
        this.maxSafeArea = maxSafeArea
    }

    private fun animateGuidelines(guideline: Guideline, startValue: Float, endValue: Float) {
        val animation = ValueAnimator.ofFloat(startValue, endValue).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        animation.apply {
            // Over 500 ms, each frame writes the interpolated fraction straight into the
            // guideline.
            duration = 500
            addUpdateListener { animation ->
                guideline.setGuidelinePercent(animation.animatedValue as Float)
            }
            start()
        }
    }

    fun setSafeAreaListener(listener: ((Boolean, Boolean, Int) -> Unit)) {
        safeAreaListener = listener
    }

    /**
     * Converts density-independent pixels with the display metrics; 50 dp at density 2.0 gives 100
     * px.
     */
    fun toPx(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }

    private fun getNewGuideline(orientation: Int, percentage: Float): Guideline {
        val newGuideline = Guideline(context).apply {
            id = generateViewId()
        }
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.orientation = orientation
        params.guidePercent = percentage
        newGuideline.layoutParams = params
        return newGuideline
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    val progressValue: Int get() {
        return speedSeekBar.progressValue
    }

    fun setProgressChangedListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        // Replaces any earlier listener on the inner bar; each progress change runs the safe-area
        // check before forwarding, so tint and safe area listener update during drags.
        speedSeekBar.setOnMinMaxSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                checkProgressSafeArea(progress)
                onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onSeekBarChangeListener.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onSeekBarChangeListener.onStopTrackingTouch(seekBar)
            }

        })
    }

}
