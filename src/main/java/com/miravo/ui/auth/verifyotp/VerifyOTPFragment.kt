/*
 * Drives the SMS code confirmation screen by reading the mobile number, name and flow value from
 * the navigation arguments and sending the entered code to VerifyOTPVM as a login or a
 * registration, depending on the flow. Each request returns a LiveData that is observed against
 * the view lifecycle. Success goes to onboarding when the view model has no default device and to
 * home otherwise, while errors show either the inline code error or a snackbar. A resend link asks
 * for a new SMS and clears the entered code. onCreateView must run before the other methods
 * because they use the binding and view model it assigns.
 */
package com.miravo.ui.auth.verifyotp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentVerifyOtpBinding
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar

class VerifyOTPFragment : BaseFragment() {

    private lateinit var viewModel: VerifyOTPVM
    private lateinit var binding: FragmentVerifyOtpBinding

    /**
     * Built lazily from the fragment's arguments through VerifyOTPFragmentArgs.fromBundle, so
     * missing keys give an empty mobile, an empty name and flow 0, which is the login flow.
     */
    private val args: VerifyOTPFragmentArgs by navArgs()

    companion object {
        // Values of the navigationFlow argument; the confirm button treats any value other than
        // the login value as registration.
        const val ARGS_NAVIGATION_FLOW_LOGIN = 0
        const val ARGS_NAVIGATION_FLOW_REGISTRATION = 1
    }

    //region View Override Members
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the same view model is returned across configuration changes
        // while the fragment is alive.
        viewModel = ViewModelProvider(this).get(VerifyOTPVM::class.java)
        binding = FragmentVerifyOtpBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setUpViews()
    }
    //endregion

    //region Private Members
    private fun setUpViews() {
        // Registration keeps the layout's own texts; only the login flow replaces the title and
        // the button label.
        if (args.navigationFlow == ARGS_NAVIGATION_FLOW_LOGIN) {
            binding.txtTitle.text = getString(R.string.sign_in_title_confirm_code)
            binding.btnConfirmAccount.text = getString(R.string.sign_in_login)
        }
    }

    private fun setListeners() {
        binding.imgBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            findNavController().navigateUp()
        }

        // Fills the message format with the app name first and the mobile number from the
        // arguments second.
        binding.txtConfirmYourAccountMessage.text = String.format(resources.getString(R.string.confirm_sms_code_message), getAppName(), args.mobile)

        binding.btnConfirmAccount.setOnClickListener {
            // isInputValid also hides any earlier inline error, so a passing check clears it
            // before the request starts.
            if (isInputValid()) {
                showLoading()
                // Both calls send the code from the OTP view; registration also sends the name
                // argument, which is empty if the caller passed none.
                val result = if (args.navigationFlow == ARGS_NAVIGATION_FLOW_LOGIN) {
                    viewModel.logInUserWithMobile(args.mobile, binding.confirmOtpView.otp!!)
                } else {
                    viewModel.registerUserWithMobile(args.mobile, args.name, binding.confirmOtpView.otp!!)
                }
                result.observe(
                    viewLifecycleOwner,
                    { genericRes ->
                        when (genericRes) {
                            is LiveDataResult.Success -> {
                                hideLoading()
                                // defaultDevice is checked only after a successful request; null
                                // leads to onboarding and any value leads straight home.
                                if (viewModel.defaultDevice == null) {
                                    findNavController().navigate(VerifyOTPFragmentDirections.actionToOnBoardingFragment())
                                } else {
                                    navigateToHome()
                                }
                            }
                            is LiveDataResult.Error -> {
                                hideLoading()
                                // Only a message exactly equal to the localized mismatch string
                                // marks the code field as wrong; any other message is shown as
                                // text in an error snackbar.
                                if (genericRes.message.equals(getString(R.string.error_code_note_match))) {
                                    binding.txtConfirmationCodeError.visibility = View.VISIBLE
                                    binding.confirmOtpView.showError()
                                } else {
                                    CustomSnackBar.showSnackBar(genericRes.message.toString(), true, requireActivity()).show(requireActivity())
                                }
                            }
                            is LiveDataResult.Loading -> {
                                // Loading results only log, because the loading indicator was
                                // already shown before observing.
                                debugLog("Loading...")
                            }
                        }
                    })
            }
        }

        binding.txtSendAgain.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            // Resending skips the input check, since no code is needed to request a new SMS.
            showLoading()
            viewModel.sendSMSCode(args.mobile)
                    .observe(
                            viewLifecycleOwner,
                            { genericRes ->
                                when (genericRes) {
                                    is LiveDataResult.Success -> {
                                        hideLoading()
                                        debugLog("Success...")
                                        CustomSnackBar.showSnackBar(getString(R.string.resent_sms_code_msg), false, requireActivity()).show(requireActivity())
                                        // The inline error is hidden and the code field emptied so
                                        // the user enters the new code from scratch.
                                        binding.txtConfirmationCodeError.visibility = View.GONE
                                        binding.confirmOtpView.setOTP("")
                                    }
                                    is LiveDataResult.Error -> {
                                        hideLoading()
                                        CustomSnackBar.showSnackBar(genericRes.message.toString(), true, requireActivity()).show(requireActivity())
                                    }
                                    is LiveDataResult.Loading -> {
                                        debugLog("Loading...")
                                    }
                                }
                            })
        }
    }

    /**
     * Accepts a code of at least 4 characters with no upper limit. For example, "123" fails and
     * shows the error, while "1234" passes. The error view is hidden first so that each check
     * starts clean.
     */
    private fun isInputValid(): Boolean {
        val otp = binding.confirmOtpView.otp
        var isValid = true
        binding.txtConfirmationCodeError.visibility = View.GONE
        if (otp.isNullOrEmpty() || otp.length < 4) {
            isValid = false
            binding.txtConfirmationCodeError.visibility = View.VISIBLE
            binding.confirmOtpView.showError()
        }
        return isValid
    }
    //endregion
}
