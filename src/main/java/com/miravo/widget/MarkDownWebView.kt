/*
 * Renders Markdown in a WebView by converting the text to HTML with MarkdownProcessor and loading
 * it on the main thread. setMarkdownText passes no stylesheet, so the stylesheet-link branch is
 * skipped.
 */
package com.miravo.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.markdownj.MarkdownProcessor

class MarkDownWebView : WebView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context) : super(context)

    suspend fun setMarkdownText(txt: String) {
        loadMarkdownText(txt, null)
    }


    private suspend fun loadMarkdownText(txt: String, cssFile: String?) {
        val md = MarkdownProcessor()
        val content: String = md.markdown(txt)

        // A non-null cssFile becomes a link tag placed before the HTML.
        val md1: String = if (cssFile != null) {
            val styleLink = "<link rel='stylesheet' type='text/css' href='$cssFile' />"
            styleLink + content
        } else {
            content
        }

        // WebView calls belong on the main thread; launch returns at once, so the caller does not
        // wait for loading.
        GlobalScope.launch(Dispatchers.Main) {
            loadDataWithBaseURL("localmachine://", md1, "text/html", "UTF-8", null)
        }
    }
}
