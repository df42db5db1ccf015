// Stand-in for Braze (Appboy) click actions: open a URI (from a push or an in-app message) or the news feed.
package com.appboy.ui.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class NewsfeedAction(private val extras: Bundle?) {
    fun execute(context: Context) {
        context.startActivity(
            Intent("com.appboy.ui.NEWS_FEED").setPackage(context.packageName)
                .putExtras(extras ?: Bundle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

open class UriAction(val uri: Uri, private val extras: Bundle?, private val fromPush: Boolean) {
    private var useWebView = false

    constructor(original: UriAction) : this(original.uri, original.extras, original.fromPush) {
        useWebView = original.useWebView
    }

    fun setUseWebView(useWebView: Boolean) {
        this.useWebView = useWebView
    }

    open fun execute(context: Context) {
        val extras = extras ?: Bundle()
        when {
            // With useWebView set, this still sends ACTION_VIEW, whereas Braze opens the URI in
            // its own web view activity.
            useWebView -> context.startActivity(getActionViewIntent(context, uri, extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            fromPush -> openUriWithActionViewFromPush(context, uri, extras)
            else -> openUriWithActionView(context, uri, extras)
        }
    }

    open fun openUriWithActionView(context: Context, uri: Uri, extras: Bundle) {
        context.startActivity(getActionViewIntent(context, uri, extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    open fun openUriWithActionViewFromPush(context: Context, uri: Uri, extras: Bundle) {
        // A push opens the URI just as any other source does, whereas Braze builds a task back
        // stack for it.
        openUriWithActionView(context, uri, extras)
    }

    protected open fun getActionViewIntent(context: Context, uri: Uri, extras: Bundle): Intent =
        Intent(Intent.ACTION_VIEW, uri).putExtras(extras)
}
