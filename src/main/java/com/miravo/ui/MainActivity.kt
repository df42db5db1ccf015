/*
 * Hosts the onboarding layout, which has a progress header with a back arrow, a skip label and a
 * progress bar. It also forwards activity results to AuthManager and, on first creation only,
 * shows an alert chosen from Boolean intent extras. setOnBoardingProgress reconfigures the header
 * on each call, including its click listeners, its animation and its window-insets listener.
 * navigateToHome opens HomeActivity and then clears this activity's task affinity.
 */
package com.miravo.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.miravo.R
import com.miravo.databinding.ActivityMainBinding
import com.miravo.manager.auth.AuthManager
import com.miravo.ui.base.BaseActivity
import com.miravo.utils.setMargin
import com.miravo.utils.setStatusBarColor
import com.miravo.widget.alerts.AlertView

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passing the saved state lets the alert appear only on a fresh start, not again after the
        // activity is recreated.
        showAlertAccountDeletedIfRequired(savedInstanceState)
    }

    /**
     * Starts HomeActivity and then calls finishAffinity, so pressing back from home cannot return
     * to these onboarding screens.
     */
    fun navigateToHome(withTransitionAnimation:Boolean = true){
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)

        if(!withTransitionAnimation)
            // Passing 0, 0 right after startActivity turns off the enter and exit animations for
            // this one transition.
            overridePendingTransition(0, 0)

        finishAffinity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AuthManager is given every result along with its requestCode, so it can work out whether
        // the result belongs to the web sign-in.
        AuthManager.handleWebUISignInResponseIfRequire(requestCode,data)
    }

    fun refreshActivityText() {
        // Reads the skip label again from its resource ID, so the text follows the current
        // resource configuration.
        binding.viewProgressBar.txtSkip.setText(R.string.on_board_skip)
    }

    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false,
        isBackArrowVisible: Boolean = true,
        progressValue: Int = 5,
        onBackListener: (() -> Unit)?, isSkipVisible: Boolean = true) {
        // When this is false, only the container is set to GONE, and every other parameter is
        // ignored.
        if (isVisibleProgress) {
            binding.lytProgressBar.visibility = View.VISIBLE

            if (isBackArrowVisible) {
                binding.viewProgressBar.imgBack.visibility = View.VISIBLE
                binding.viewProgressBar.imgBack.isEnabled = true
                // The width is changed on the existing layout params object, which is why
                // requestLayout is called below.
                binding.viewProgressBar.imgBack.layoutParams.width =
                    FrameLayout.LayoutParams.WRAP_CONTENT
                binding.viewProgressBar.imgBack.setOnClickListener {
                    // If no listener is given, the arrow falls back to the activity's normal back
                    // handling.
                    onBackListener?.invoke() ?: run {
                        onBackPressed()
                    }
                }
            } else {
                // INVISIBLE keeps the arrow's space, so the header does not shift when the arrow
                // is hidden.
                binding.viewProgressBar.imgBack.visibility = View.INVISIBLE
                binding.viewProgressBar.imgBack.isEnabled = false
            }


            binding.lytProgressBar.requestLayout()
            binding.viewProgressBar.imgBack.requestLayout()

            if(isSkipVisible) {
                binding.viewProgressBar.txtSkip.visibility = View.VISIBLE
                binding.viewProgressBar.txtSkip.isEnabled = true
                binding.viewProgressBar.txtSkip.setOnClickListener {
                    navigateToHome()
                }
            }
            else{
                binding.viewProgressBar.txtSkip.visibility = View.INVISIBLE
                binding.viewProgressBar.txtSkip.isEnabled = false
            }

            // Animates from the bar's current progress to progressValue over 300 ms, through the
            // view's "progress" setter. For example, a bar at 5 with progressValue 40 climbs
            // smoothly to 40.
            ObjectAnimator.ofInt(
                binding.viewProgressBar.progressBar,
                "progress",
                progressValue
            ).setDuration(300).start()

            // keep the progress bar below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.constraintMain
            ) { _, windowInsets ->
                binding.lytProgressBar.setMargin(
                    top = windowInsets.systemWindowInsetTop
                )
                // Returning the insets unconsumed lets child views still receive them. Each call
                // replaces the listener that was set before.
                windowInsets
            }

        } else
            binding.lytProgressBar.visibility = View.GONE
    }

    private fun showAlertAccountDeletedIfRequired(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated, and the alert was already shown
        // the first time.
        if (savedInstanceState == null) {
            // If both extras are true, the account-deleted message wins, because it is checked
            // first.
            val alertMessage = if(intent.getBooleanExtra(BUNDLE_ACCOUNT_DELETE, false))// if need to show alert for account deletion
                getString(R.string.delete_account_alert_deleted)
            else if(intent.getBooleanExtra(BUNDLE_CN_SESSION_EXPIRED, false))// if need to show alert for cn session expired
                getString(R.string.cn_login_again)
            else
                null
            // When neither extra is set, the message is null and no alert is shown.
            alertMessage?.let {
                AlertView(this).showAlert(
                    msg = it,
                    null
                )
            }
        }
    }

    companion object {
        /**
         * Keys for Boolean intent extras. A missing key reads as false.
         */
        const val BUNDLE_ACCOUNT_DELETE = "BUNDLE_ACCOUNT_DELETE"
        const val BUNDLE_CN_SESSION_EXPIRED = "BUNDLE_CN_SESSION_EXPIRED"
    }
}
