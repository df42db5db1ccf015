/*
 * Stacks five full-size ImageViews in a FrameLayout and fades them to show which zones of a
 * garment are inflating or already inflated. setGarmentPreference picks a drawable list from the
 * garment name and the zone-number flag, then loads the first five entries into the stacked views.
 * Index 0 is the opaque base layer, and indices 1 to 4 each overlay one zone. updateInflateStatus
 * stores the zone state and gives each overlay a pulsing, fade-in or fade-out ValueAnimator, kept
 * in ImageAnimation so that the next update can cancel it first.
 */
package com.miravo.widget.garmentview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixreno.model.devicestate.RADeviceStatusDetails
import com.miravo.R
import com.miravo.utils.debugLog

class GarmentView : FrameLayout {

    companion object {
        const val FIRST_IMAGE = 0
        /**
         * Sets the stagger of the all-off fade: the delay is (5 - i) * 200 ms, so overlay 4 starts
         * after 200 ms and overlay 1 after 800 ms.
         */
        const val INTERVAL_EMPTY_IMAGE = 5
        /**
         * This garment has a single list, so the displayZoneNumber flag has no effect for it.
         */
        const val RECOVERY_JETBOOTS_ONE = "jetboot_one"
        const val DEFLATED_IMAGE = 0
    }

    /**
     * Holds the views in the order they were added. Index 0 is added first, so it is drawn beneath
     * the four overlays.
     */
    private val imageViews: MutableList<ImageAnimation> = mutableListOf()
    /**
     * Non-zone lists hold six entries, but loadImages shows only the first five. The sixth can be
     * reached only through updateImageAt.
     */
    private var imageResIds: List<Int> = listOf()
    /**
     * Holds the last applied status. An inflatingZone of -1 is treated as "nothing inflating".
     */
    private var inflationDetails = RADeviceStatusDetails.InflationDetails()
    /**
     * setGarmentPreference compares against this field and the next one, and skips reloading
     * drawables when neither has changed.
     */
    private var garmentId = ""
    private var displayZoneNumber = false

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * attrs and defStyle are not read, so setup depends only on the context.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        initViews()
    }

    private fun initViews() {
        var index = FIRST_IMAGE
        repeat(5) {
            val image = ImageView(context)
            image.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // In the layout editor every layer keeps its default alpha and stays visible, and the
            // preview loads the default boots images.
            if (!isInEditMode) {
                if (index == FIRST_IMAGE) {
                    image.alpha = 1F
                } else {
                    image.alpha = 0F
                }
            }
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageViews.add(ImageAnimation(image, null))
            addView(image)
            index++
        }
        if (isInEditMode) {
            setGarmentPreference()
        }
    }

    fun setGarmentPreference(garmentId: String = "Recovery Boots", displayZoneNumber: Boolean = false) {
        // Both values are compared, so toggling zone numbers for the same garment still reloads
        // the images.
        if (garmentId != this.garmentId || displayZoneNumber != this.displayZoneNumber) {
            this.garmentId = garmentId
            this.displayZoneNumber = displayZoneNumber
            loadImages(garmentId)
        }
    }

    /**
     * No bounds checks are done here. imageViewPos must be 0 to 4, and imageCollectionPos must fit
     * the loaded list. For example, 5 picks the empty image in a six-entry list but throws on a
     * five-entry zone list.
     */
    fun updateImageAt(imageViewPos: Int, imageCollectionPos: Int) {
        imageViews[imageViewPos].image.setImageResource(imageResIds[imageCollectionPos])
    }

    fun updateInflateStatus(inflatingZone: Int, inflatedZones: List<Int>, forceUpdate: Boolean = false) {
        // Only a change of inflating zone triggers work. A new inflatedZones list with the same
        // inflating zone is ignored unless forceUpdate is true.
        if (inflationDetails.inflatingZone != inflatingZone || forceUpdate) {
            inflationDetails.inflatingZone = inflatingZone
            // The entries are copied into the stored list instead of keeping the caller's list.
            inflationDetails.inflatedZones.clear()
            inflationDetails.inflatedZones.addAll(inflatedZones)
            debugLog("avt cell status inflating zone = ${inflationDetails.inflatingZone} inflated zones = ${inflationDetails.inflatedZones}")
            animateImages()
        }
    }

    private fun animateImages() {
        // With no zone inflating, every overlay fades out in a stagger from the top layer down,
        // and the base layer stays as it is.
        if (inflationDetails.inflatingZone == -1) {
            for (i in 1..4) {
                fadeOutImage(imageViews[i], (INTERVAL_EMPTY_IMAGE - i) * 200)
            }
            debugLog("fadeOutAllImage")
        } else {
            // Overlay i stands for zone i - 1. For example, with inflatingZone 2 and inflatedZones
            // [0, 3], overlay 3 pulses and overlay 1 fades in. Overlay 2 fades out because zone 1
            // is not listed, and overlay 4 fades out because zone 3 is not below 2.
            for (i in 1..4) {
                if (inflationDetails.inflatingZone == i - 1) {
                    debugLog("fadeInOutImage $i")
                    fadeInOutImage(imageViews[i])
                } else if (i - 1 < inflationDetails.inflatingZone && inflationDetails.inflatedZones.contains(i - 1)) {
                    debugLog("fadeInImage $i")
                    fadeInImage(imageViews[i])
                } else {
                    debugLog("fadeOutImage $i")
                    fadeOutImage(imageViews[i])
                }
            }
        }
    }

    /**
     * The previous animator is detached and cancelled first, so it can no longer write alpha while
     * the new one runs.
     */
    private fun fadeInOutImage(imageView: ImageAnimation) {
        imageView.animator?.removeAllUpdateListeners()
        imageView.animator?.cancel()

        // This always starts from 0 and not from the current alpha, so a visible overlay drops to
        // transparent and then pulses in 900 ms swings until the next call replaces the animator.
        imageView.animator = ValueAnimator.ofFloat(0f, 1f)
        imageView.animator?.let {
            it.duration = 900

            it.addUpdateListener { valueAnimation ->
                imageView.image.alpha = (valueAnimation.animatedValue as Float)
            }
            it.repeatMode = ValueAnimator.REVERSE
            it.repeatCount = ValueAnimator.INFINITE
            it.start()
        }
    }

    private fun fadeOutImage(imageView: ImageAnimation, startDelay: Int = 0) {
        imageView.animator?.removeAllUpdateListeners()
        imageView.animator?.cancel()
        // Starting from the current alpha lets an interrupted fade carry on smoothly instead of
        // jumping.
        imageView.animator = ValueAnimator.ofFloat(imageView.image.alpha, 0f)
        imageView.animator?.let {
            it.startDelay = startDelay.toLong()
            it.duration = 900

            it.addUpdateListener { valueAnimation ->
                imageView.image.alpha = (valueAnimation.animatedValue as Float)
            }
            it.start()
        }
    }

    private fun fadeInImage(imageView: ImageAnimation) {
        imageView.animator?.removeAllUpdateListeners()
        imageView.animator?.cancel()

        // Like the fade-out, this starts from the current alpha, so a half-faded overlay finishes
        // its rise to fully visible.
        imageView.animator = ValueAnimator.ofFloat(imageView.image.alpha, 1f)
        imageView.animator?.let {
            it.duration = 900

            it.addUpdateListener { valueAnimation ->
                imageView.image.alpha = (valueAnimation.animatedValue as Float)
            }
            it.start()
        }
    }

    /**
     * Only inflatingZone is reset, and inflatedZones is kept. A later updateInflateStatus with -1
     * is then skipped unless forceUpdate is set, because the zone no longer differs.
     */
    fun stopGarmentAnimation() {
        inflationDetails.inflatingZone = -1
        animateImages()
    }

    private fun loadImages(garmentId: String) {
        // Unmatched names, including the default "Recovery Boots", fall through to the boots
        // lists. Zone-number lists hold five entries and the others hold six.
        imageResIds = when (garmentId) {
            "Recovery Sleeve" -> { // Sleeve
                if (displayZoneNumber) {
                    listOf(
                        R.drawable.img_ra_garment_zone_sleeve_disabled,
                        R.drawable.img_ra_garment_zone_sleeve_enabled_1,
                        R.drawable.img_ra_garment_zone_sleeve_enabled_2,
                        R.drawable.img_ra_garment_zone_sleeve_enabled_3,
                        R.drawable.img_ra_garment_zone_sleeve_enabled_4,
                    )
                } else {
                    listOf(
                        R.drawable.img_ra_garment_sleeve_disabled,
                        R.drawable.img_ra_garment_sleeve_enabled_1,
                        R.drawable.img_ra_garment_sleeve_enabled_2,
                        R.drawable.img_ra_garment_sleeve_enabled_3,
                        R.drawable.img_ra_garment_sleeve_enabled_4,
                        R.drawable.img_ra_garment_sleeve_empty,
                    )
                }
            }

            "Recovery Vest" -> { // Vest
                if (displayZoneNumber) {
                    listOf(
                        R.drawable.img_ra_garment_zone_vest_disabled,
                        R.drawable.img_ra_garment_zone_vest_enabled_1,
                        R.drawable.img_ra_garment_zone_vest_enabled_2,
                        R.drawable.img_ra_garment_zone_vest_enabled_3,
                        R.drawable.img_ra_garment_zone_vest_enabled_4,
                    )
                } else {
                    listOf(
                        R.drawable.img_ra_garment_vest_disabled,
                        R.drawable.img_ra_garment_vest_enabled_1,
                        R.drawable.img_ra_garment_vest_enabled_2,
                        R.drawable.img_ra_garment_vest_enabled_3,
                        R.drawable.img_ra_garment_vest_enabled_4,
                        R.drawable.img_ra_garment_vest_empty,
                    )
                }
            }

            "Recovery Pants" -> { // Pant
                if (displayZoneNumber) {
                    listOf(
                        R.drawable.img_ra_garment_zone_pants_disabled,
                        R.drawable.img_ra_garment_zone_pants_enabled_1,
                        R.drawable.img_ra_garment_zone_pants_enabled_2,
                        R.drawable.img_ra_garment_zone_pants_enabled_3,
                        R.drawable.img_ra_garment_zone_pants_enabled_4,
                    )
                } else {
                    listOf(
                        R.drawable.img_ra_garment_pants_disabled,
                        R.drawable.img_ra_garment_pants_enabled_1,
                        R.drawable.img_ra_garment_pants_enabled_2,
                        R.drawable.img_ra_garment_pants_enabled_3,
                        R.drawable.img_ra_garment_pants_enabled_4,
                        R.drawable.img_ra_garment_pants_empty,
                    )
                }
            }

            RECOVERY_JETBOOTS_ONE -> { // Jetboots one
                listOf(
                    R.drawable.img_ra_garment_jetboot_one_disabled,
                    R.drawable.img_ra_garment_jetboot_one_enabled_1,
                    R.drawable.img_ra_garment_jetboot_one_enabled_2,
                    R.drawable.img_ra_garment_jetboot_one_enabled_3,
                    R.drawable.img_ra_garment_jetboot_one_enabled_4,
                    R.drawable.img_ra_garment_boots_empty,
                )
            }

            else -> { // Default to Boots
                if (displayZoneNumber) {
                    listOf(
                        R.drawable.img_ra_garment_zone_boots_disabled,
                        R.drawable.img_ra_garment_zone_boots_enabled_1,
                        R.drawable.img_ra_garment_zone_boots_enabled_2,
                        R.drawable.img_ra_garment_zone_boots_enabled_3,
                        R.drawable.img_ra_garment_zone_boots_enabled_4,
                    )
                } else {
                    listOf(
                        R.drawable.img_ra_garment_boots_disabled,
                        R.drawable.img_ra_garment_boots_enabled_1,
                        R.drawable.img_ra_garment_boots_enabled_2,
                        R.drawable.img_ra_garment_boots_enabled_3,
                        R.drawable.img_ra_garment_boots_enabled_4,
                        R.drawable.img_ra_garment_boots_empty,
                    )
                }
            }
        }
        // Entry n goes to layer n for n from 0 to 4, so every list needs at least five entries.
        var index = FIRST_IMAGE
        repeat(5) {
            imageViews[index].image.setImageResource(imageResIds[index])
            index++
        }
    }

    /**
     * Converts dp to pixels with the display density. For example, 10 dp at density 2.0 gives 20f.
     */
    fun toPx(dp: Int): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Pairs each layer with its running animator, so the next fade on that layer can stop the
     * current one.
     */
    data class ImageAnimation(val image: ImageView, var animator: ValueAnimator?)
}
