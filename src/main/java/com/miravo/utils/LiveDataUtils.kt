package com.miravo.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.ui.base.BaseActivity

/**
 * Observes for as long as the fragment's view lives, so a recreated view does not receive the
 * results twice.
 */
fun <T> LiveData<T>.observeWithFragmentViewLifecycle(fragment: Fragment, observer: (T) -> Unit) {
    observe(fragment.viewLifecycleOwner) { observer(it) }
}

fun <T> LiveData<T>.getDistinct(): LiveData<T> = Transformations.distinctUntilChanged(this)

/**
 * Loading shows the progress dialog, Success hides it and Error hides it and shows the message.
 */
fun handleApiView(state: ApiResponse<*>, activity: BaseActivity) {
    when (state) {
        is ApiResponse.Loading -> activity.showLoading()
        is ApiResponse.Success -> activity.hideLoading()
        is ApiResponse.Error -> {
            activity.hideLoading()
            activity.showSnackbarMessage(state.message, true)
        }
    }
}

fun handleApiView(state: ApiResponse<*>, fragment: Fragment) {
    (fragment.activity as? BaseActivity)?.let { handleApiView(state, it) }
}
