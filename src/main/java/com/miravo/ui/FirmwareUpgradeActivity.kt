/*
 * Hosts the firmware upgrade flow. The launcher Intent carries a parcelable firmware check
 * response, and onCreate forwards it to the nav graph's start destination, which is picked by
 * device model. The result is preset to failed, so every exit reports failure unless setResult is
 * later called with the success code. setOnBoardingProgress configures the shared top bar's back,
 * skip and progress controls for whichever screen calls it. Destroying the activity asks the BLE
 * manager to disconnect the device.
 */
package com.miravo.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.ixreno.TheraWaveBleManager
import com.miravo.R
import com.miravo.databinding.ActivityFirmwareUpgradeBinding
import com.miravo.datarepo.api.retrofit.model.FirmwareVersionCheckResponse
import com.miravo.ui.base.BaseActivity
import com.miravo.utils.setBackgroundColorRes
import com.miravo.utils.setMargin
import com.miravo.utils.setStatusBarColor
import com.miravo.utils.toPx

class FirmwareUpgradeActivity : BaseActivity() {

    companion object {
        /**
         * One key serves both the Intent extra and the nav start bundle, so fragments read the
         * response under the same name.
         */
        private const val ARGS_FIRMWARE_DETAIL = "firmware_details"
        /**
         * The response must be Parcelable, because onCreate reads it back with getParcelable under
         * this key.
         */
        fun getInstance(activity: Activity,
                        firmwareDetail: FirmwareVersionCheckResponse): Intent {
            return Intent(activity, FirmwareUpgradeActivity::class.java).apply {
                putExtra(ARGS_FIRMWARE_DETAIL, firmwareDetail)
            }
        }

        /**
         * These are passed to setResult; the failed code is set as the default in onCreate.
         */
        const val RESULT_CODE_FIRMWARE_SUCCESS = 1
        const val RESULT_CODE_FIRMWARE_FAILED = 2
    }

    private lateinit var binding: ActivityFirmwareUpgradeBinding
    /**
     * Both lateinits are assigned only when the extra is present, so they stay unset if the
     * activity finishes early.
     */
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this)

        binding = ActivityFirmwareUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before anything else so that a back press, a missing extra or a crash-free early
        // finish all report failure to the caller.
        setResult(RESULT_CODE_FIRMWARE_FAILED)

        // If there are no extras or the response is absent, the elvis branch calls finish()
        // without building any navigation.
        intent.extras?.getParcelable<FirmwareVersionCheckResponse>(ARGS_FIRMWARE_DETAIL)?.let {
            val bundle = Bundle().apply {
                putParcelable(ARGS_FIRMWARE_DETAIL, it)
            }
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            navController = navHostFragment.navController
            // The graph is inflated by hand so its start destination can be changed before it is
            // attached.
            navGraph = navController.navInflater.inflate(R.navigation.firmware_upgrade_nav)
            // Start screen depends on the device model
            navGraph.startDestination = when (it.device.details.deviceModelId) {
                "ra-pro",
                "ra-prime" -> R.id.ra3PrepareUpdatingFragment

                "jetboot" -> R.id.firmwareUpdateTurnOn
                else -> R.id.firmwareDetailFragment
            }
            // The bundle becomes the start destination's arguments. For example, "ra-prime" starts
            // at ra3PrepareUpdatingFragment, and any unlisted model starts at
            // firmwareDetailFragment.
            navController.setGraph(navGraph, bundle)
        } ?: finish()
    }

    /**
     * This also runs on configuration changes and after the early finish, so the disconnect is
     * requested in those cases too.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Disconnect device
        TheraWaveBleManager.getInstance().disconnectDevice()
    }

    /**
     * With the defaults, a null back listener falls back to onBackPressed, and a null skip
     * listener makes a skip tap do nothing.
     */
    fun setOnBoardingProgress(
        isVisibleProgress: Boolean = false,
        isBackArrowVisible: Boolean = true,
        isOnlyBack: Boolean = false,
        progressValue: Int = 5,
        isSkipVisible: Boolean = false,
        onBackListener: (() -> Unit)?,
        onSkipListener: (() -> Unit)?
    ) {

        // When false, the whole bar is hidden and earlier listeners are left attached.
        if (isVisibleProgress) {
            setBackgroundColorRes(binding.lytProgressBar, R.color.white)
            binding.lytProgressBar.visibility = View.VISIBLE
            if (isBackArrowVisible) {
                binding.viewProgressBar.imgBack.visibility = View.VISIBLE
                binding.viewProgressBar.imgBack.isEnabled = true
                binding.viewProgressBar.imgBack.setOnClickListener {
                    if (onBackListener != null) onBackListener() else onBackPressed()
                }
            } else {
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
                binding.viewProgressBar.imgBack.visibility = View.INVISIBLE
                binding.viewProgressBar.imgBack.isEnabled = false
            }
            if (isOnlyBack) {
                binding.viewProgressBar.progressBar.visibility = View.GONE
            } else {
                binding.viewProgressBar.progressBar.visibility = View.VISIBLE
            }
            if (isSkipVisible) {
                binding.viewProgressBar.txtSkip.visibility = View.VISIBLE
                binding.viewProgressBar.txtSkip.setOnClickListener {
                    onSkipListener?.invoke()
                }
                binding.viewProgressBar.txtSkip.text = getString(R.string.on_board_skip)
                binding.viewProgressBar.txtSkip.setPadding(
                    16.toPx().toInt(),
                    16.toPx().toInt(),
                    24.toPx().toInt(),
                    16.toPx().toInt()
                )
            } else {
                // The hidden skip text is made unclickable, but any listener from an earlier call
                // stays set.
                binding.viewProgressBar.txtSkip.visibility = View.INVISIBLE
                binding.viewProgressBar.txtSkip.isClickable = false
            }
            // Animates from the bar's current progress to progressValue in 300 ms, for example to
            // 5 with the defaults.
            ObjectAnimator.ofInt(
                binding.viewProgressBar.progressBar,
                "progress",
                progressValue
            ).setDuration(300).start()
            // Each call replaces the view's single insets listener; it pushes the bar down by the
            // top system inset and returns the insets unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(binding.constraintFirmware) { _, insets ->
                binding.lytProgressBar.setMargin(top = insets.systemWindowInsetTop)
                insets
            }
        } else {
            binding.lytProgressBar.visibility = View.GONE
        }
    }

}
