/*
 * Extension helpers that load URLs, drawable resources and GIFs into an ImageView with Glide, and
 * build the spinner drawables those loads show as placeholders. setGlideCallBack configures Glide
 * directly and reports the end of each load through a callback. setGlideUrlImage and
 * setGlideResourceImage pass their options to GlideBuilderHelper instead. A null url or resId
 * makes a call do nothing, so the view keeps its current image. defaultLoader and
 * defaultLoaderSmall each return a new spinner drawable, sized from dp values and tinted with
 * setColorFilter.
 */
package com.miravo.utils

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.miravo.R

/**
 * The request is bound to the application context, so Glide does not pause or clear it when the
 * hosting screen stops.
 */
fun ImageView.setGlideCallBack(
    url: String,
    loadOnlyFromCache: Boolean = false,
    onLoadingFinished: () -> Unit = {}
) {

    val listener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide still show the error drawable after the callback runs.
            onLoadingFinished()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide still set the loaded image on the view, so the callback
            // does not consume the result.
            onLoadingFinished()
            return false
        }

    }
    // DATA caches the fetched source bytes; with loadOnlyFromCache true, an uncached url fails and
    // goes through onLoadFailed instead of being fetched.
    Glide.with(context.applicationContext)
        .load(url)
        .apply(
            RequestOptions()
                .signature(ObjectKey(100000))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(defaultLoader)
                .error(R.drawable.ic_therabody_logo)
                .dontTransform()
                .onlyRetrieveFromCache(loadOnlyFromCache)
        )
        .listener(listener)
        .into(this)

}

/**
 * The error drawable falls back to a spinner if the resource lookup returns null, and the
 * placeholder defaults to a spinner when placeDrawable is null.
 */
fun ImageView.setGlideUrlImage(url: String?, placeDrawable: Drawable? = null, isCircleCrop: Boolean = false) {
    if (url != null) {



                    // Both branches build the same request and differ only in the final into call.
                    if (isCircleCrop){
                        GlideBuilderHelper.with(context)
                            .errorHolderDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_square_no_image_solid) ?: defaultLoader )
                            .placeHolderDrawable(placeDrawable?: defaultLoader )
                            .cache(true)
                            .load(url)
                            .intoCircleCrop(this)
                    }else{
                        GlideBuilderHelper.with(context)
                            .errorHolderDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_square_no_image_solid) ?: defaultLoader )
                            .placeHolderDrawable(placeDrawable?: defaultLoader )
                            .cache(true)
                            .load(url)
                            .into(this)
                    }

    }
}

fun ImageView.setGlideResourceImage(resId: Int?) {
    if (resId != null) {
        GlideBuilderHelper.with(context)
            .cache(true)
            .load(resId)
            .into(this)
    }
}

/**
 * Decodes the resource as an animated GIF, with a spinner shown until the first frame is ready.
 */
fun ImageView.setGlideGifImage(resId: Int?) {
    if (resId != null) {
        Glide.with(context).asGif()
            .load(resId)
            .placeholder(defaultLoader)
            .into(this)
    }
}

fun ImageView.setGlideGifImage(url: String?) {
    if (url != null) {
        Glide.with(context).asGif()
            .load(url)
            .placeholder(defaultLoader)
            .into(this)
    }
}

/**
 * On API 29 and above this uses BlendModeColorFilter, and below that the deprecated PorterDuff
 * overload. SRC_ATOP tints only the drawable's drawn pixels and keeps their alpha.
 */
fun Drawable.setColorFilter(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * Each read builds a new spinner, so no two views share one drawable. It spins only while a view
 * shows it: once replaced, hidden or detached it stops.
 */
val ImageView.defaultLoader: Drawable
    get() {
        return SpinnerDrawable(context).apply {
            // For example, on a screen with density 3.0 the 2dp stroke becomes 6px and the 16dp
            // radius becomes 48px.
            strokeWidth = loaderToPx(this@defaultLoader, 2f)
            centerRadius = loaderToPx(this@defaultLoader, 16f)
            setColorFilter(ContextCompat.getColor(context, R.color.input_focus_border))
        }
    }

/**
 * The pixels parameter is read as a dp value and multiplied by the display density.
 */
private fun loaderToPx(view: View, pixels: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        pixels,
        view.resources.displayMetrics
    )
}

/**
 * Half the size of defaultLoader: on density 2.0 the 1dp stroke is 2px and the 8dp radius is 16px.
 */
val ImageView.defaultLoaderSmall: Drawable
    get() {
        return SpinnerDrawable(context).apply {
            strokeWidth = smallLoaderToPx(this@defaultLoaderSmall, 1f)
            centerRadius = smallLoaderToPx(this@defaultLoaderSmall, 8f)
            setColorFilter(ContextCompat.getColor(context, R.color.input_focus_border))
        }
    }

private fun smallLoaderToPx(view: View, pixels: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        pixels,
        view.resources.displayMetrics
    )
}

private class SpinnerDrawable(context: Context) : CircularProgressDrawable(context) {
    /**
     * The result of super is returned unchanged. Starting only when not already running avoids
     * restarting an animation that is in progress.
     */
    override fun setVisible(visible: Boolean, restart: Boolean) = super.setVisible(visible, restart).also {
        if (!visible) stop() else if (!isRunning) start()
    }
}
