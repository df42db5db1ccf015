/*
 * Builds and runs Glide bitmap requests into an ImageView through a chained API. with() creates a
 * fresh instance. Configurator methods only store fields, and each load overload sets the
 * request's source. into or intoCircleCrop then builds RequestOptions from the stored fields and
 * starts the load. Because options are read only at render time, configurators may come before or
 * after load, but into must come last. The context passed to with() is not used: requests always
 * go through a RequestManager bound to the application context.
 */
package com.miravo.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.miravo.App

/**
 * This class is used to load images using Glide, This is used to
 * - ease the process of image loading
 * - take care of the placeholders and error images
 * - take care of the caching data
 */
class GlideBuilderHelper private constructor(context: Context) {
    /**
     * Created lazily by getBuilder as an asBitmap() request. Each load call replaces it with the
     * builder Glide returns, which carries the source.
     */
    private var mBuilder: RequestBuilder<Bitmap>? = null
    private val mManager: RequestManager

    // Properties
    private var mPlaceHolder: Int = 0
    private var mPlaceDrawable: Drawable? = null
    private var mErrorHolderDrawable: Drawable? = null
    private var mBitmapTransformation: BitmapTransformation? = null
    /**
     * True enables Glide's ALL disk-cache strategy. False bypasses both the memory cache and the
     * disk cache.
     */
    private var mCache: Boolean = true
    private var mErrorHolder: Int = 0
    private var mImageUrl: String? = null

    companion object {
        fun with(context: Context): GlideBuilderHelper {
            return GlideBuilderHelper(context)
        }
    }

    init {
        // Glide tied to the application context follows the application's lifecycle, not a
        // screen's, so loads are not cancelled when an activity or fragment stops.
        mManager = Glide.with(App.applicationContext())
    }

    /**
     * Get image loading options
     * - placeholders
     * - caching
     * - image transformations
     */
    private fun getOptions(): RequestOptions {
        val options = RequestOptions()
        // Resource ids count only when above zero, so the default 0 means no placeholder. If an id
        // and a drawable are both set, the drawable call comes later and wins. For example,
        // placeHolderResource(R.drawable.a) with placeHolderDrawable(d) shows d.
        if (mPlaceHolder > 0)
            options.placeholder(mPlaceHolder)

        if (mPlaceDrawable != null)
            options.placeholder(mPlaceDrawable)

        // Error images follow the same rule as placeholders: an id above zero, overridden by a
        // drawable when both are set.
        if (mErrorHolder > 0)
            options.error(mErrorHolder)

        if (mErrorHolderDrawable != null)
            options.error(mErrorHolderDrawable)

        if (mCache) {
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
        } else {
            options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        // With no transformation set, dontTransform keeps Glide from applying the transform it
        // would otherwise pick from the ImageView's scale type.
        if (mBitmapTransformation != null)
            options.transform(mBitmapTransformation!!)
        else
            options.dontTransform()
        return options
    }

    /**
     * Check if the bitmap is already loaded if not create a new one
     */
    private fun getBuilder(): RequestBuilder<Bitmap> {
        // All load calls and both render methods share this one builder, so they act on the same
        // request.
        if (mBuilder == null)
            mBuilder = mManager.asBitmap()

        return mBuilder!!
    }

    /* ########################################################
            Image loading configurator functions
    ###########################################################*/

    fun cache(cache: Boolean): GlideBuilderHelper {
        this.mCache = cache
        return this
    }

    fun placeHolderResource(placeHolder: Int): GlideBuilderHelper {
        this.mPlaceHolder = placeHolder
        return this
    }

    fun placeHolderDrawable(drawablePlaceHolder: Drawable): GlideBuilderHelper {
        this.mPlaceDrawable = drawablePlaceHolder
        return this
    }

    fun errorHolderDrawable(drawablePlaceHolder: Drawable): GlideBuilderHelper {
        this.mErrorHolderDrawable = drawablePlaceHolder
        return this
    }

    fun errorHolder(errorHolder: Int): GlideBuilderHelper {
        this.mErrorHolder = errorHolder
        return this
    }

    fun transformation(transformation: BitmapTransformation): GlideBuilderHelper {
        this.mBitmapTransformation = transformation
        return this
    }

    /* ########################################################
            Image loading functions
    ###########################################################*/

    fun load(url: String): GlideBuilderHelper {
        // Only this overload records the URL; the Uri, resource and Bitmap overloads leave
        // mImageUrl unchanged.
        this.mImageUrl = url
        mBuilder = getBuilder().load(url)
        return this
    }

    fun load(uri: Uri): GlideBuilderHelper {
        mBuilder = getBuilder().load(uri)
        return this
    }

    fun load(resId: Int): GlideBuilderHelper {
        mBuilder = getBuilder().load(resId)
        return this
    }

    fun load(bitmap: Bitmap): GlideBuilderHelper {
        mBuilder = getBuilder().load(bitmap)
        return this
    }

    /* ########################################################
            Rendering functions
    ###########################################################*/

    fun into(imageView: ImageView) {
        // If no load ran, getBuilder supplies an asBitmap request with no source.
        getBuilder().apply(getOptions()).into(imageView)
    }

    fun intoCircleCrop(imageView: ImageView) {
        // circleCrop is applied to the request after the built options are attached.
        getBuilder().apply(getOptions()).circleCrop().into(imageView)
    }


    /* ########################################################
            Helper functions
    ###########################################################*/

    private fun checkContext(context: Context?): Context {
        // Returns the given context, or the application context when it is null.
        return context ?: App.applicationContext()
    }

}
