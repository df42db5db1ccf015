/*
 * Maps AppCompatSeekBar's inner progress range of 0 to (max - min) onto minValue..maxValue by
 * adding minValue. An internal listener passes the shifted value on, records whether a drag is
 * under way, and clamps user drags to the restriction range. Call setMinMaxValue before
 * setProgressValue, because the clamp and the offset use the bounds current at the time.
 */
package com.miravo.widget.speedbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A SeekBar over minValue..maxValue: progressValue and the progress given to the listener are in
 * that range, e.g. 1750..2400 for speeds.
 */
class MinMaxSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    var minValue = 0
        private set
    var maxValue = 100
        private set
    var isBeingDragged = false
        private set
    private var listener: OnSeekBarChangeListener? = null
    private var restrictMin = Int.MIN_VALUE
    private var restrictMax = Int.MAX_VALUE

    /**
     * With minValue 1750, an inner progress of 350 reads as 2100.
     */
    val progressValue: Int
        get() = progress + minValue

    init {
        // This takes the base class's single listener slot, so callers use
        // setOnMinMaxSeekBarChangeListener. Another setOnSeekBarChangeListener call would replace
        // this listener and lose the offset and clamping.
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // A drag past the restrictions is pulled back; the listener then gets the bound.
                if (fromUser && progressValue !in restrictMin..restrictMax) {
                    // The nested setProgress call arrives with fromUser false, so it skips this
                    // check and goes on to the listener.
                    setProgressValue(progressValue.coerceIn(restrictMin, restrictMax))
                    return
                }
                listener?.onProgressChanged(seekBar, progressValue, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isBeingDragged = true
                listener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isBeingDragged = false
                listener?.onStopTrackingTouch(seekBar)
            }
        })
    }

    fun setMinMaxValue(min: Int, max: Int) {
        minValue = min
        maxValue = max
        // The base max is the span; 1750..2400 gives 650 steps.
        this.max = max - min
    }

    fun setProgressValue(value: Int) {
        // Clamped before the offset is removed; 2500 on 1750..2400 becomes inner progress 650.
        progress = value.coerceIn(minValue, maxValue) - minValue
    }

    fun setMinMaxProgressValue(min: Int, max: Int, value: Int) {
        setMinMaxValue(min, max)
        setProgressValue(value)
    }

    /** The user can drag only within min..max; the scale stays minValue..maxValue. */
    fun setMinMaxRestrictions(min: Int, max: Int) {
        restrictMin = min
        restrictMax = max
    }

    fun setOnMinMaxSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        this.listener = listener
    }
}
