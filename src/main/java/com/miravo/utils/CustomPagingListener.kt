/*
 * Asks for the next page of a RecyclerView with a LinearLayoutManager when the user has dragged
 * forward far enough that the last item is on screen. A subclass supplies loadMoreData. After each
 * fetch the caller must call updateStateAfterGetData, or hideLoading if the fetch fails, to clear
 * the loading flag; otherwise no further page is requested. The page number advances only when the
 * item count grew, and paging stops once it passes the reported total. resetState returns to the
 * starting page, for example on refresh.
 */
package com.miravo.utils

import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

abstract class CustomPagingListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    /**  Set the initial state variables  */
    private var currentItemCount = 0
    /**
     * Set when a drag starts and cleared after each load is triggered, so every load needs a new
     * touch drag.
     */
    private var isScrolling = false
    /**
     * Reading a notNull delegate before it is assigned throws; resetState in init assigns it
     * first.
     */
    private var isLoading by Delegates.notNull<Boolean>()
    var pageSize = 8
    /**  Starting page index  */
    private var startPage = 1
    var currentPage = 1
        private set
    /**
     * Becomes false once currentPage passes totalPage; only resetState sets it back.
     */
    private var hasNextPage:Boolean = true
    var layoutManager: RecyclerView.LayoutManager
    abstract fun loadMoreData(currentPage: Int)
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        checkLoadMore(recyclerView, dx, dy)
    }
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // AbsListView's touch-scroll constant has the same value as RecyclerView's dragging state,
        // so this fires when the user starts dragging.
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isScrolling = true
        }
    }

    /**
     * Call when new data is fetched
     */
    fun updateStateAfterGetData(totalPage: Int?) {
        isLoading = false
        // For example, currentItemCount 8 and itemCount 16 give currentItemCount 16 and a page
        // change from 1 to 2. A fetch that adds nothing leaves the page as it was, so the next
        // scroll asks for the same page again.
        val totalItemCount = layoutManager.itemCount
        if (totalItemCount > currentItemCount) {
            currentItemCount = totalItemCount
            currentPage++
        }
        checkIsAtLastPage(totalPage)
    }
    private fun checkIsAtLastPage(totalPage: Int?) {
        // For example, with totalPage 3, the third load moves currentPage to 4, and 4 > 3 stops
        // paging. A null total never stops it.
        if (totalPage!=null && currentPage>totalPage){
            hasNextPage = false
        }
    }
    private fun checkLoadMore(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only scrolling right or down counts.
        if ((dx > 0 || dy > 0).not())  return
        if (isLoading) return
        if (isDataEmpty()) return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        // For example, first visible 10 plus 6 visible children gives 16, which is >= 16 items, so
        // the last item is on screen and a load starts.
        if (layoutManager.findFirstVisibleItemPosition() + layoutManager.childCount >= totalItemCount && hasNextPage && isScrolling) {
            setLoading()
            loadMoreData(currentPage)
            isScrolling = false
        }
    }


    private fun isDataEmpty(): Boolean {
        return layoutManager.itemCount == 0
    }
    fun resetState() {
        currentPage = startPage
        currentItemCount = 0
        isLoading = false
        hasNextPage = true
    }
    fun setLoading() {
        isLoading = true
    }

    fun hideLoading() {
        isLoading = false
    }

    /**
     * Set the starting page index
     */
    fun setStartingPage(startingPage: Int) {
        // Sets both values so resetState later returns to this page; the other paging state is
        // left as it was.
        currentPage = startingPage
        startPage = startingPage
    }

    /**
     * Runs after the property initializers, so isLoading is assigned before any scroll callback
     * reads it.
     */
    init {
        this.layoutManager = layoutManager
        resetState()
    }
}
