/*
 * Tints a drawable: for a LayerDrawable only the layer at index gets the color filter, otherwise
 * the whole drawable does.
 */
@file:JvmName("FreeStylePlayerFragmentKt")

package com.miravo.ui.home.devicemanagement.freestyle

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.miravo.utils.setColorFilter

internal fun Drawable.setLayerTint(index: Int, color: Int) {
  if (this is LayerDrawable) {
    val drawableBackground = this.getDrawable(index)
    drawableBackground.setColorFilter(color)
  } else setColorFilter(color)
}
