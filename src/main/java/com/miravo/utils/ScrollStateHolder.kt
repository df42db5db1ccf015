/*
 * Stores each nested list's LayoutManager state under the key its provider returns, in a map that
 * onSaveInstanceState writes into a nested Bundle and the constructor reads back.
 * setupRecyclerView adds a listener that marks a key as scrolled on any movement and saves that
 * key's state when scrolling stops. restoreScrollState applies the stored state, or else resets
 * the list to position 0. The scrolled set is not written to the Bundle, so after recreation a
 * restored key is saved again only once the user scrolls that list.
 */
package com.miravo.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the scroll position of nested horizontal lists by key, across recycling and (through
 * onSaveInstanceState) across recreation of the screen.
 */
class ScrollStateHolder(savedInstanceState: Bundle? = null) {

    interface ScrollStateKeyProvider {
        fun getScrollStateKey(): String
    }

    /**
     * Gains an entry only for keys that were scrolled, or that the saved Bundle brought back.
     */
    private val scrollStates = HashMap<String, Parcelable>()
    private val scrolledKeys = HashSet<String>()

    init {
        savedInstanceState?.getBundle(STATE_BUNDLE)?.let { bundle ->
            bundle.keySet().forEach { key ->
                bundle.getParcelable<Parcelable>(key)?.let { scrollStates[key] = it }
            }
        }
    }

    /**
     * Only lists the user has scrolled are saved; the others start at the beginning.
     */
    fun setupRecyclerView(recyclerView: RecyclerView, scrollKeyProvider: ScrollStateKeyProvider) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    saveScrollState(recyclerView, scrollKeyProvider)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) scrolledKeys.add(scrollKeyProvider.getScrollStateKey())
            }
        })
    }

    fun saveScrollState(recyclerView: RecyclerView, scrollKeyProvider: ScrollStateKeyProvider) {
        val key = scrollKeyProvider.getScrollStateKey()
        // Skips lists the user never touched, so their key holds no state and restoreScrollState
        // sends them to position 0.
        if (!scrolledKeys.contains(key)) return
        recyclerView.layoutManager?.onSaveInstanceState()?.let { scrollStates[key] = it }
    }

    fun restoreScrollState(recyclerView: RecyclerView, scrollKeyProvider: ScrollStateKeyProvider) {
        val layoutManager = recyclerView.layoutManager ?: return
        val state = scrollStates[scrollKeyProvider.getScrollStateKey()]
        if (state != null) {
            layoutManager.onRestoreInstanceState(state)
        } else {
            // The reset is needed because a recycled RecyclerView can still hold the offset of the
            // list it showed before.
            layoutManager.scrollToPosition(0)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(STATE_BUNDLE, Bundle().apply {
            scrollStates.forEach { (key, state) -> putParcelable(key, state) }
        })
    }

    private companion object {
        const val STATE_BUNDLE = "scroll_state_bundle"
    }
}
