/*
 * Shows a loading screen during personalization onboarding that, when Google Fit sync is enabled
 * in preferences, reads the user's activity data from Google Fit and uploads it, then navigates
 * back. Control moves from onViewCreated through the activity-recognition permission and then
 * Google Fit authorization, which may come back through onActivityResult.
 * GoogleFitManager.readActivityData then posts into googleFitDataObserver, which hands any
 * activities to GoogleFitViewModel, and the view model's apiState Success leaves the screen. Both
 * observers are attached in onViewCreated before the permission check starts the flow.
 */
package com.miravo.ui.personalization.loading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentForyouLoadingBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.manager.googlefit.GoogleFitManager
import com.miravo.manager.googlefit.model.GoogleFitDataModel
import com.miravo.manager.permission.PermissionManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.home.saved.googlefit.GoogleFitViewModel
import com.miravo.ui.home.saved.model.ActivityModel
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.handleApiView
import com.miravo.widget.CustomSnackBar
import com.google.android.gms.auth.api.signin.GoogleSignIn

class ForYouLoadingFragment : BasePersonalizationFragment() {
    private lateinit var binding: FragmentForyouLoadingBinding
    /**
     * Passed to GoogleSignIn.requestPermissions and matched in onActivityResult to recognise the
     * Google Fit authorization result.
     */
    private val REQUEST_CODE_GOOGLE_FIT_PERMISSIONS = 1
    private lateinit var viewModel: GoogleFitViewModel
    /**
     * Owned by this fragment and handed to GoogleFitManager.readActivityData, which posts its
     * results here for setGoogleFitDataObserver to handle.
     */
    private val googleFitDataObserver =
        MutableLiveData<ApiResponse<GoogleFitDataModel>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForyouLoadingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, and it must be created before setGoogleFitAPIObserver reads its
        // apiState.
        viewModel = ViewModelProvider(this)[GoogleFitViewModel::class.java]
        setGoogleFitAPIObserver()
        setGoogleFitDataObserver()
        setOnBoardingProgress(false, false, progressValue = 0, setOnBackListener = { moveToNavigationUp() })
        // A missing "google_fit_sync" key counts as false, so the screen just waits 2000 ms and
        // closes.
        if (PrefManager.preferences.getBoolean("google_fit_sync", false)) {
            checkGoogleFitPermission()
        } else {
            // Without Google Fit sync there is nothing to load, so leave after a short pause
            Handler().postDelayed({
                // runCatching keeps navigateUp from crashing if the fragment was detached or left
                // the graph during the 2000 ms delay.
                kotlin.runCatching {
                    findNavController().navigateUp()
                }
            }, 2000)
        }
        // commit = true writes the flag synchronously, and it is set on every visit whichever
        // branch ran above.
        PrefManager.preferences.edit(commit = true) {
            putBoolean("for_you_into", true)
        }
    }

    /**
     * Shared exit path for back presses, errors, empty data and a successful upload, so the
     * loading indicator is always hidden before leaving.
     */
    private fun moveToNavigationUp() {
        hideLoading()
        findNavController().navigateUp()
    }

    private fun checkGoogleFitPermission() {
        if (PermissionManager.isActivityRecognitionPermissionGranted()) {
            requestUserActivityData()
        } else {
            PermissionManager.getActivityRecognitionPermission(requireActivity())
                .observe(viewLifecycleOwner) {
                    // Loading is handled like Error here, so any result other than Success ends
                    // the flow and leaves the screen.
                    when (it) {
                        is LiveDataResult.Success -> {
                            requestUserActivityData()
                        }
                        is LiveDataResult.Loading -> {
                            moveToNavigationUp()
                        }
                        is LiveDataResult.Error -> {
                            moveToNavigationUp()
                        }
                    }
                }
        }
    }

    private fun requestUserActivityData() {
        // If the Google account lacks the fitnessOptions scopes, a consent flow is launched and
        // its result arrives in onActivityResult under REQUEST_CODE_GOOGLE_FIT_PERMISSIONS.
        if (!GoogleFitManager.areAuthPermissionsApproved(requireContext())) {
            GoogleSignIn.requestPermissions(
                this,
                REQUEST_CODE_GOOGLE_FIT_PERMISSIONS,
                GoogleFitManager.getGoogleAccount(requireContext()),
                GoogleFitManager.fitnessOptions
            )
        } else {
            GoogleFitManager.readActivityData(requireContext(), googleFitDataObserver)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with the matching request code starts the data read; a non-OK result for
        // that code shows the sign-in error snackbar, and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GOOGLE_FIT_PERMISSIONS) {
                GoogleFitManager.readActivityData(requireContext(), googleFitDataObserver)
            }
        } else {
            if (requestCode == REQUEST_CODE_GOOGLE_FIT_PERMISSIONS) {
                CustomSnackBar.showSnackBar(
                    getString(R.string.google_fit_signin_error), true,
                    requireActivity()
                ).show(requireActivity())
            }
        }
    }

    private fun setGoogleFitDataObserver() {
        googleFitDataObserver.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Error -> {
                    moveToNavigationUp()
                    CustomSnackBar.showSnackBar(it.message, true, requireActivity())
                        .show(requireActivity())
                }
                is ApiResponse.Success -> {
                    // A non-empty activity list is uploaded through the view model; an empty list
                    // leaves the screen because there is nothing to send.
                    it.data?.let {
                        if (it.activities.isNotEmpty()) {
                            sendGoogleFitData(it.activities)
                        } else {
                            moveToNavigationUp()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun sendGoogleFitData(activities: List<ActivityModel>) {
        viewModel.sendGoogleFitData(activities)
    }

    private fun setGoogleFitAPIObserver() {
        // A successful upload ends the screen; every other state, such as loading or error, is
        // handled by handleApiView.
        viewModel.apiState.observe(viewLifecycleOwner) {
            if (it is ApiResponse.Success) {
                moveToNavigationUp()
            } else {
                handleApiView(it, this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom navigation stays hidden after returning from the
        // permission or sign-in screens.
        isShowBottomNavigation(false)
    }
}
