package com.miravo.widget.forceindicator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.miravo.databinding.ViewForceIndicatorBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices

/**
 * Shows the force on the device as a row of cells, one cell per 10 lbs of the model's maximum
 * force and one fill step per lb: 25 on a 30 lbs model fills two cells and half the third.
 */
class ForceIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val items = ArrayList<IndicatorItem>()
    private var minSafeArea = 0
    private var maxSafeArea = 100
    private var safeAreaListener: ((Boolean, Boolean, Int) -> Unit)? = null

    var progress: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
            updateCells()
            safeAreaListener?.invoke(field in minSafeArea..maxSafeArea, field > maxSafeArea, field)
        }

    init {
        orientation = HORIZONTAL
        setDevice(null)
    }

    /**
     * Rebuilds the cells for the model's maximum force.
     */
    fun setDevice(deviceModelId: String?) {
        val maxForce = when (deviceModelId) {
            SupportedDevices.DEVICE_MODEL.ELIT -> 40
            SupportedDevices.DEVICE_MODEL.PRIME -> 30
            else -> 60
        }
        removeAllViews()
        items.clear()
        val inflater = LayoutInflater.from(context)
        repeat(maxForce / STEPS_PER_CELL) {
            val binding = ViewForceIndicatorBinding.inflate(inflater, this, false)
            addView(binding.root, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            items.add(IndicatorItem(binding.root).apply { initViews(context) })
        }
        updateCells()
    }

    /**
     * Forces from minSafeArea to maxSafeArea, both included, count as optimal.
     */
    fun setSafeArea(minSafeArea: Int, maxSafeArea: Int) {
        this.minSafeArea = minSafeArea
        this.maxSafeArea = maxSafeArea
    }

    fun setSafeAreaListener(listener: (isOptimal: Boolean, isHigh: Boolean, force: Int) -> Unit) {
        safeAreaListener = listener
    }

    private fun updateCells() {
        items.forEachIndexed { i, item ->
            val steps = (progress - i * STEPS_PER_CELL).coerceIn(0, STEPS_PER_CELL)
            if (steps == 0) item.setEmpty() else item.setFilled(steps)
        }
    }

    private companion object {
        const val STEPS_PER_CELL = 10
    }
}
