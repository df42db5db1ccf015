/*
 * Handles the Google Fit connection step of personalization onboarding. Tapping the sync button
 * first makes sure activity recognition is granted, then asks for Google Fit access for the
 * signed-in account if it is not yet approved. The consent result comes back through
 * onActivityResult, matched by the request code. Both the already-approved path and the granted
 * path end in handleSuccessScenario, which sets the shared view model flag, returns to the
 * previous screen and shows a confirmation snackbar.
 */
package com.miravo.ui.personalization.sync

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentGoogleFitIntroBinding
import com.miravo.manager.googlefit.GoogleFitManager
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar
import com.google.android.gms.auth.api.signin.GoogleSignIn

class GoogleFitIntroFragment : BasePersonalizationFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: FragmentGoogleFitIntroBinding

    companion object {
        /**
         * Tags the Google Fit consent request so onActivityResult can tell its result apart;
         * results with any other code are ignored here.
         */
        private const val REQUEST_CODE_GOOGLE_FIT_PERMISSIONS = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGoogleFitIntroBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the onboarding header at progress 30. Skip is shown only when forYouFlow is
        // GET_START, and it jumps straight to the step 3 screen, passing the STEP3 name as its
        // argument. Back just pops this screen.
        setOnBoardingProgress(
            true,
            isBackArrowVisible = true,
            isOnlyBack = false, progressValue = 30,
            isSkipVisible = forYouFlow == ForYouFlow.GET_START,
            setOnBackListener = { findNavController().navigateUp() },
            setOnSkipListener = {
                findNavController()
                    .navigate(
                        GoogleFitIntroFragmentDirections
                            .actionPersonalizationIntroForGoogleFitToOnBoardingForYouStep3(ForYouOnBoardingSteps.STEP3.name)
                    )
            }
        )
        // Each tap restarts the permission chain from the activity recognition check.
        binding.btnAppSync.setOnClickListener {
            googleFitClickHandle()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the Google consent screen, so the bottom
        // navigation stays hidden while this screen is showing.
        isShowBottomNavigation(false)
    }

    private fun googleFitClickHandle() {
        // Activity recognition is handled first, and Google Fit access is only checked after it is
        // granted. The observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        if (!PermissionManager.isActivityRecognitionPermissionGranted()) {
            PermissionManager.getActivityRecognitionPermission(requireActivity())
                .observe(viewLifecycleOwner, { activityRecognitionEvent ->
                    if (activityRecognitionEvent is LiveDataResult.Success) {
                        // Only a Success result moves on to the Google Fit check.
                        requestUserActivityData()
                    } else if (activityRecognitionEvent is LiveDataResult.Loading) {
                        debugLog("error")
                    } else if (activityRecognitionEvent is LiveDataResult.Error) {
                        debugLog("error")
                    }
                })
        } else
            requestUserActivityData()
    }

    private fun requestUserActivityData() {
        // If the account already holds the fitness options, the consent screen is skipped and the
        // flow goes straight to success.
        if (!GoogleFitManager.areAuthPermissionsApproved(requireContext())) {
            // Opens Google's consent screen for the fitness options. Its outcome arrives in
            // onActivityResult with REQUEST_CODE_GOOGLE_FIT_PERMISSIONS.
            GoogleSignIn.requestPermissions(
                this,
                REQUEST_CODE_GOOGLE_FIT_PERMISSIONS,
                GoogleFitManager.getGoogleAccount(requireContext()),
                GoogleFitManager.fitnessOptions
            )
        } else {
            handleSuccessScenario()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GOOGLE_FIT_PERMISSIONS) {
                // Google Fit permission is granted.
                handleSuccessScenario()
            }
        } else {
            // A cancelled or failed consent shows an error snackbar and keeps the user on this
            // screen, so they can tap sync again.
            if (requestCode == REQUEST_CODE_GOOGLE_FIT_PERMISSIONS) {
                CustomSnackBar.showSnackBar(getString(R.string.google_fit_signin_error), true, requireActivity())
                    .show(requireActivity())
            }
        }
    }

    private fun handleSuccessScenario() {
        // The flag goes to the shared personalization view model, which lets the previous screen
        // see that Google Fit is now connected. postValue delivers it to observers on the main
        // thread.
        getViewModelInstance().isGoogleFit.postValue(true)
        findNavController().navigateUp()
        // The snackbar is tied to the activity rather than this fragment's view, so it can still
        // show after navigateUp has left this screen.
        CustomSnackBar.showSnackBar(
            requireActivity().getString(
                R.string.personalization_connect_success,
                requireActivity().getString(R.string.personalization_connect_google_fit)
            ), false, requireActivity()
        ).show(requireActivity())
    }

}
