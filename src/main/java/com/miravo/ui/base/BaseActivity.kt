/*
 * Base activity that owns network-state tracking, a keyboard listener, the progress dialog,
 * snackbars and build-constant accessors. BaseFragment forwards to these. onCreate must run first,
 * because networkAvailability is lateinit and calling isNetworkConnected before it throws.
 */
package com.miravo.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.miravo.datarepo.consts.AppConstant
import com.miravo.utils.KeyboardEventListener
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.NetworkConnectLiveData
import com.miravo.utils.ProgressUtils
import com.miravo.widget.CustomSnackBar

open class BaseActivity : AppCompatActivity() {
    private lateinit var networkAvailability: NetworkConnectLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networkAvailability = NetworkConnectLiveData(this)
        networkObserverVariables()
        onKeyBoardHandle()
    }

    private fun networkObserverVariables() {
        networkAvailability.observe(this) { connection ->
        }
    }

    fun isNetworkConnected() = networkAvailability.isConnected()

    @SuppressLint("ClickableViewAccessibility")
    private fun onKeyBoardHandle() {
        KeyboardEventListener(
            this
        ) { isOpen ->
        }
    }

    /**
     * The keyboard is hidden before the progress dialog appears, so it does not stay over the
     * dialog.
     */
    fun showLoading(msg: String = "") {
        KeyboardUtils.hideKeyboard(this)
        ProgressUtils.showProgressDialog(this, msg)
    }

    /**
     * Reads a compile-time constant, so the result is fixed for the whole process.
     */
    fun isChinaBuild(): Boolean {
        return AppConstant.IS_CHINA_BUILD
    }

    fun getAppName(): String {
        return AppConstant.APP_NAME
    }

    fun hideLoading() {
        ProgressUtils.hideProgressDialog()
    }

    fun showSnackbarMessage(message: String?, isError: Boolean) {
        // Null or empty messages are ignored, and no snackbar is shown.
        if (!message.isNullOrEmpty()) {
            CustomSnackBar.showSnackBar(
                message,
                isError,
                this
            )
                .show(this)
        }
    }
}
