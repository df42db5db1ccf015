/*
 * Decides where the app goes from its launch screen. onViewCreated sets up the logo and
 * background, then runs a privacy-confirmation gate that applies only when isChinaBuild() is true.
 * The gate's callback gets true only when the user accepts a dialog, and it calls redirectUser
 * whenever it runs. redirectUser branches on App.isAppRunning: on a cold start it waits for
 * feature flags, checks for a deep link and then navigates after SPLASH_TIMEOUT ms; otherwise it
 * checks the deep link and navigates at once. cnAlertDialog keeps the dialog last shown, so a
 * recreated view can reopen the final dialog.
 */
package com.miravo.ui.auth.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentSplashBinding
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.manager.CrashReporter
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.manager.localisation.LocaleManager
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.widget.alerts.cn.CNPrivacyConfirmationDialog

class SplashFragment : BaseFragment() {

    /**
     * Delay in milliseconds that the cold-start path waits, after the deep-link check, before it
     * navigates to home or welcome.
     */
    internal val SPLASH_TIMEOUT = 100L
    /**
     * Read by showCnPrivacyDialogIfRequire: if its isLastConfirmationDialogShowing flag is set,
     * the last-chance dialog is reopened instead of the first one.
     */
    private var cnAlertDialog: CNPrivacyConfirmationDialog? = null
    private lateinit var binding: FragmentSplashBinding
    internal lateinit var splashViewModel: SplashViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the ViewModel to this fragment rather than to its
        // activity.
        splashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        binding = FragmentSplashBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()

        showCnPrivacyDialogIfRequire {
            // The flag is false when the gate does not apply or was already confirmed, so the
            // preference is written and the SDKs are started only on acceptance.
            if (it) {
                // Remember the privacy confirmation and start the SDKs that depend on it
                val editor = PrefManager.getPreferences().edit()
                editor.putBoolean("cn_privacy_conf", true)
                // commit() writes synchronously, so the flag is stored before init3rdPartySDKs
                // runs.
                editor.commit()
                App.instance?.init3rdPartySDKs()
            }
            redirectUser()
        }
    }


    private fun setUpViews() {
        if (isChinaBuild()) {
            binding.imageAppName.setImageResource(R.drawable.ic_splash_theragunlogo)
        }

        // When the app is already running, the logo is cleared and a white background is shown
        // with loading, because redirectUser then navigates without a delay and calls hideLoading.
        if (App.isAppRunning) {
            showLoading()
            binding.imageAppName.setImageResource(R.color.transparent)
            binding.rootWelcome.background =
                ContextCompat.getDrawable(requireContext(), R.color.white)
        }
    }

    private fun redirectUser() {
       if(!App.isAppRunning){
           // The flag value is not used; the emission only signals that the refresh has finished.
           FeatureFlagManager.refreshFeatureFlags().observe(viewLifecycleOwner, Observer {
               doWebViewWorkaround()
               DeeplinkManager.checkForDeepLink(activity as BaseActivity) {
                   // Posts to the main looper so navigation happens SPLASH_TIMEOUT ms after the
                   // deep-link callback.
                   Handler(Looper.getMainLooper()).postDelayed({
                       try {
                           when {
                               splashViewModel.isUserLoggedIn() -> {
                                   navigateToHome(false)
                               }
                               else -> {
                                   val action =
                                       SplashFragmentDirections.actionSplashFragmentToWelcomeFragment()
                                   findNavController().navigate(action)
                               }
                           }
                       } catch (th: Throwable){
                           // Errors thrown by the delayed navigation are reported and printed
                           // instead of crashing the app.
                           CrashReporter.notify(th)
                           th.printStackTrace()
                       }
                   }, SPLASH_TIMEOUT)
               }
           })
       }else{
           // Warm path: no flag refresh, no WebView workaround and no delay.
           DeeplinkManager.checkForDeepLink(activity as BaseActivity) {
               hideLoading()
               when {
                   splashViewModel.isUserLoggedIn() -> {
                       navigateToHome(false)
                   }
                   else -> {
                       val action =
                           SplashFragmentDirections.actionSplashFragmentToWelcomeFragment()
                       findNavController().navigate(action)
                   }
               }
           }
       }

    }

    private fun showCnPrivacyDialogIfRequire(onComplete : (isCompleted : Boolean) -> Unit){
        if(!isChinaBuild()){
            onComplete(false)
            return
        }

        // Same key that onViewCreated writes once the user accepts.
        val alreadyConformed = PrefManager.getPreferences().getBoolean("cn_privacy_conf", false)
        if(!alreadyConformed){
            if (cnAlertDialog != null && cnAlertDialog?.isLastConfirmationDialogShowing!!) {
                showCNLastConfirmationDialog(onComplete)
            } else {
                // The callbacks, in order, open the policy or terms screen, report acceptance, and
                // move on to the last-chance dialog.
                this.cnAlertDialog = CNPrivacyConfirmationDialog(requireActivity()).showPrivacyConfirmationAlert(
                    { navigateToAncillaryScreen(it) },
                    { onComplete(true) },
                    { showCNLastConfirmationDialog(onComplete) })
            }
        }else{
            onComplete(false)
        }
    }

    private fun showCNLastConfirmationDialog(onComplete : (isCompleted : Boolean) -> Unit) {
        // Declining here calls finishAffinity, so onComplete is never called and redirectUser
        // never runs.
        this.cnAlertDialog = CNPrivacyConfirmationDialog(requireActivity()).showLastPrivacyConfirmationAlert(
            { navigateToAncillaryScreen(it) },
            { onComplete(true) },
            { requireActivity().finishAffinity() }
        )
        this.cnAlertDialog!!.isLastConfirmationDialogShowing = true
    }

    private fun navigateToAncillaryScreen(screenType: Int) {
        // A screenType of 0 opens the privacy policy; any other value opens the terms.
        val action = SplashFragmentDirections.actionSplashFragmentToPrivacyPolicyFragment(
            screenType = if (screenType == 0) "privacy-policy" else "terms-condition"
        )
        findNavController().navigate(action)
        // The dialog is dismissed only after navigation has been requested.
        cnAlertDialog?.dismissAlert()
    }

    private fun doWebViewWorkaround() {
        // Runs 300 ms later; the isAdded check skips the call if the fragment has been removed by
        // then.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (isAdded) {
                    LocaleManager.WebviewWorkaround(requireContext())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                CrashReporter.notify(e)
            }
        }, 300)
    }
}
