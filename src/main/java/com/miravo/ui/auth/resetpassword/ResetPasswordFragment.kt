/*
 * Screen that finishes a password reset using the emailed confirmation code and a new password, or
 * that asks for another code. The email arrives in the navigation args. It is shown in the prompt
 * and reused when the user asks for a new code. A submit runs isInputValid first, then calls
 * resetPassword and observes the returned LiveData. Success leads either back up the stack or on
 * to login, depending on the previous destination's label. Typing in the new-password field
 * triggers the live rule feedback that passwordValidating sets up.
 */
package com.miravo.ui.auth.resetpassword

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.miravo.R
import com.miravo.databinding.FragmentResetPasswordBinding
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.TheraBodyUtils
import com.miravo.utils.debugLog
import com.miravo.utils.getTrimmedString
import com.miravo.utils.hasContent
import com.miravo.utils.isValidPassword
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.otpview.OTPListener

/**
 * ResetPasswordFragment functionality as user can change password with the confirmation code, send the reset password email again & goto login
 * Validation for
 *      confirmation code too short
 *      password with invalid format
 *      password, confirm password match not equal
 *      Confirm password required
 **/
class ResetPasswordFragment : BaseFragment() {

    /**
     * Supplies args.email, which is used for the prompt text and for the resend request, so this
     * screen must be reached with an email argument.
     */
    private val args: ResetPasswordFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView, so any use before the view is created throws an
     * uninitialized-property error.
     */
    private lateinit var resetPasswordViewModel: ResetPasswordViewModel
    private lateinit var binding: FragmentResetPasswordBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Get  ViewModel.
        resetPasswordViewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)
        //Initialize FragmentResetPasswordBinding
        binding = FragmentResetPasswordBinding.inflate(inflater)
        // The root is later scrolled with smoothScrollTo, so the layout's root must be a scrolling
        // container.
        return binding.root
    }

    /*
     * Initialize listeners and UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // click listener on back arrow
        binding.imgResetBack.setOnClickListener {
            // Hides the keyboard before leaving so it does not stay open over the previous screen.
            KeyboardUtils.hideKeyboard(requireActivity())
            Navigation.findNavController(view).navigateUp()
        }
        // Confirmation message with the app name and email
        binding.txtConfirmYourAccountMessage.text = String.format(
            resources.getString(R.string.confirm_your_code_message),
            getAppName(),
            args.email
        )
        // Both callbacks are empty, so the code is only read when the submit button is pressed.
        binding.confirmOtpView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {
            }

            override fun onOTPComplete(otp: String) {
            }
        })
        //submit button click
        binding.btnResetPassword.setOnClickListener {
            // isInputValid already rejects a missing or short code, so the otp let block below
            // receives a non-null code of at least six characters.
            if (isInputValid()) {
                // Every branch that ends a request calls hideLoading, but the Loading branch does
                // not.
                showLoading()
                binding.confirmOtpView.otp?.let {
                    //Call API for change password
                    resetPasswordViewModel.resetPassword(
                        it,
                        getTrimmedString(binding.etxConfirmResetPassword.text)
                    ).observe(viewLifecycleOwner) { result ->
                        when (result) {
                            is LiveDataResult.Success -> {
                                // The spinner is hidden before any navigation, so it does not stay
                                // visible after leaving this screen.
                                hideLoading()
                                // A null or false data value is ignored, so the user stays on this
                                // screen with no message.
                                result.data?.let { success ->
                                    if (success) {
                                        debugLog("Success...")
                                        // The destination this screen was opened from decides
                                        // where to go next. If there is no previous entry or it
                                        // has no label, nothing navigates and no snackbar is
                                        // shown.
                                        val previousBackStackEntry = findNavController().previousBackStackEntry
                                        previousBackStackEntry?.destination?.label?.let { label ->
                                            debugLog("lable $label")
                                            // For example, when the previous label equals
                                            // "fragment_edit_profile", a fixed success string is
                                            // shown and the user pops back to the profile. For any
                                            // other label, the server message is shown and the
                                            // user goes to login.
                                            if (label == "fragment_edit_profile") {
                                                CustomSnackBar.showSnackBar(
                                                    activity?.getString(R.string.edit_profile_reset_password_success).orEmpty(),
                                                    false, requireActivity()
                                                ).show(requireActivity())
                                                findNavController().navigateUp()
                                            } else {
                                                CustomSnackBar.showSnackBar(
                                                    result.message.toString(),
                                                    false, requireActivity()
                                                ).show(requireActivity())
                                                view.findNavController().navigate(
                                                    ResetPasswordFragmentDirections.actionResetPasswordFragmentToLoginFragment()
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            is LiveDataResult.Error -> {
                                hideLoading()
                                // A code mismatch is detected by comparing the error text with a
                                // string resource. A match marks the code field inline; any other
                                // text becomes an error snackbar.
                                if (result.message.equals(getString(R.string.error_confirm_password_code_match))) {
                                    binding.txtConfirmationCodeError.isVisible = true
                                    binding.confirmOtpView.showError()
                                } else {
                                    CustomSnackBar.showSnackBar(
                                        result.message.toString(),
                                        true, requireActivity()
                                    ).show(requireActivity())
                                }
                            }
                            is LiveDataResult.Loading -> {
                                debugLog("Loading...")
                            }
                        }
                    }
                }
            }
        }

        // click on send again text
        binding.txtSendAgain.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            // Shown only after the keyboard is hidden, and hidden again in both the Success and
            // Error branches.
            showLoading()
            //reset , forgot password link send API
            resetPasswordViewModel.sendResetPasswordEmail(args.email)
                .observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is LiveDataResult.Success -> {
                            hideLoading()
                            // The snackbar and the field reset run only when data is true.
                            result.data?.let { success ->
                                if (success) {
                                    debugLog("Success...")
                                    CustomSnackBar.showSnackBar(
                                        result.message.toString(),
                                        false, requireActivity()
                                    ).show(requireActivity())
                                    // Clears the old code error and empties the code boxes so the
                                    // user can enter the newly sent code.
                                    binding.txtConfirmationCodeError.isVisible = false
                                    binding.confirmOtpView.setOTP("")
                                }
                            }
                        }
                        is LiveDataResult.Error -> {
                            hideLoading()
                            CustomSnackBar.showSnackBar(
                                result.message.toString(),
                                true, requireActivity()
                            ).show(requireActivity())
                        }
                        is LiveDataResult.Loading -> {
                            debugLog("Loading...")
                        }
                    }
                }
        }
        // Attaches the live password-rule listener once, after the click listeners are set.
        passwordValidating()
    }

    private fun passwordValidating() {
        // Runs on every text change with the current password text.
        binding.etxResetPassword.afterTextChanged {
            // The util updates the rule checklist view and returns whether the text meets the
            // rules. Both branches show the checklist layout; only the field error differs.
            if (TheraBodyUtils.setPasswordValidationErrorState(
                    it,
                    binding.viewPasswordValidate
                )
            ) {
                binding.etxResetPassword.error = null
                binding.lytPasswordValidate.visibility = View.VISIBLE
            } else {
                binding.etxResetPassword.error =
                    context?.getString(R.string.error_password_invalid_format)
                binding.lytPasswordValidate.visibility = View.VISIBLE
            }
            // The first change reveals the checklist with a 600 ms bounds animation. Later changes
            // go to the else branch, which hides it again once the field is blank.
            if (binding.viewPasswordValidate.constraintView.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(
                    binding.lytPasswordValidate,
                    ChangeBounds().apply {
                        duration = 600
                    })
                binding.viewPasswordValidate.constraintView.visibility = View.VISIBLE
                // Waits 200 ms so the layout can grow before the root scrolls down to the confirm
                // field's bottom edge. The listener runs on the UI thread, so the no-argument
                // Handler posts back onto it.
                Handler().postDelayed({
                    binding.root.smoothScrollTo(
                        0,
                        binding.etxConfirmResetPassword.bottom
                    )
                }, 200)
            } else if (it.isBlank()) {
                // Clearing the field hides the checklist and removes the error, so an empty field
                // shows no warning.
                TransitionManager.beginDelayedTransition(binding.root, ChangeBounds())
                binding.etxResetPassword.error = null
                binding.viewPasswordValidate.constraintView.visibility = View.GONE
            }
        }
    }

    /* isInputValid() is to validate confirmation code, password, confirm password fields
    *  check password, confirm password mismatch
     * password and confirm password Validation
     * informing the validation to user
     */
    private fun isInputValid(): Boolean = with(binding) {
        // Each check only sets isInvalid and never returns early, so every failing field shows its
        // error in one pass.
        val newPass = etxResetPassword.text
        val confirmPassword = etxConfirmResetPassword.text
        var isInvalid = false
        val otp =
            confirmOtpView.otp
        // Errors from an earlier submit are cleared first, so only the current problems stay
        // visible.
        etxResetPassword.error = null
        etxConfirmResetPassword.error = null
        txtConfirmationCodeError.isVisible = false

        // The code must have at least six characters. For example, "12345" fails, while "123456"
        // passes this check.
        if (otp.isNullOrEmpty() || otp.length < 6) {
            txtConfirmationCodeError.isVisible = true
            confirmOtpView.showError()
            isInvalid = true
        }

        // This sets a format error that the empty-password branch below may replace with its own
        // message.
        if (!newPass.isValidPassword()) {
            etxResetPassword.error = context?.getString(R.string.error_password_invalid_format)
            isInvalid = true
        }
        // Password validation with specific validation which we required
        when {

            // In this when, the match check runs only if the new password has content. An empty
            // new password never reports a mismatch.
            !newPass.hasContent() -> {
                etxResetPassword.error =
                    context?.getString(R.string.error_reset_password_invalid_format)
                isInvalid = true
            }
            newPass != confirmPassword -> {
                etxConfirmResetPassword.error =
                    context?.getString(R.string.error_validation_not_match)
                isInvalid = true
            }
        }

        // Runs after the mismatch branch, so an empty confirm field shows "required" rather than
        // "not match". For example, a valid new password with a blank confirm first gets the
        // mismatch error, which is then overwritten.
        if (!confirmPassword.hasContent()) {
            etxConfirmResetPassword.error =
                context?.getString(R.string.error_validation_confirm_password_required)
            isInvalid = true
        }
        // True only when no check above flagged a problem.
        !isInvalid
    }
}
