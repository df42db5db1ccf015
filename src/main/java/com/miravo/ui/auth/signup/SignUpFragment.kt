/*
 * Runs the sign-up screen, which checks the name, email-or-phone and password fields and then
 * starts one of two flows. In a China build it requests an SMS code for the phone number and opens
 * OTP verification. Otherwise it registers the email and password and opens the sign-up
 * confirmation screen. A Google button runs the web sign-in through AuthManager, then goes to
 * onboarding or home depending on whether a default device exists. setUpViews reshapes the layout
 * for China builds, and the password field gets its live checking in onResume and a no-op handler
 * in onPause.
 */
package com.miravo.ui.auth.signup

import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.amplifyframework.auth.AuthProvider
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentSignupBinding
import com.miravo.manager.AnalyticsLogger
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.*
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.TheraBodyUtils
import com.miravo.widget.CustomSnackBar

class SignUpFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    private lateinit var binding: FragmentSignupBinding
    private lateinit var signUpViewModel: SignUpViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the same SignUpViewModel instance is returned for as long as
        // the fragment's ViewModelStore lives.
        signUpViewModel = ViewModelProvider(this).get(SignUpViewModel::class.java)
        binding = FragmentSignupBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpViews runs before the listeners are attached, so in a China build the continue
        // button is already disabled before it can be clicked.
        setUpViews()
        setOnClickListener()
    }

    private fun setOnClickListener() {
        // Validation runs first, and showLoading is only called when it passes; each Success or
        // Error branch below calls hideLoading to undo it.
        binding.btnContinue.setOnClickListener {
            if (isInputValid()) {
                showLoading()
                // In a China build etxEmail holds a phone number and no password is collected, so
                // only an SMS code is requested.
                if (isChinaBuild()) {
                    // Each click creates a new LiveData and observer tied to viewLifecycleOwner,
                    // so the observer is dropped when the view is destroyed.
                    signUpViewModel.sendSMSCode(
                        getTrimmedString(binding.etxEmail.text)
                    ).observe(viewLifecycleOwner) { result ->
                        when (result) {
                            is LiveDataResult.Success -> {
                                hideLoading()
                                CustomSnackBar.showSnackBar(
                                    result.message.toString(),
                                    isError = false,
                                    requireActivity()
                                ).show(requireActivity())
                                findNavController().navigate(
                                    SignUpFragmentDirections.actionToVerifyOTPFragment(
                                        getTrimmedString(binding.etxEmail.text),
                                        getTrimmedString(binding.etxName.text),
                                        1
                                    )
                            )
                            }
                            is LiveDataResult.Error -> {
                                hideLoading()
                                // Only an error whose text matches phone_wrong_exception exactly
                                // is shown inline on the phone field; any other message goes to a
                                // snackbar.
                                if (result.message.equals(getString(R.string.phone_wrong_exception))) {
                                    binding.etxEmail.error = result.message
                                }else{
                                    CustomSnackBar.showSnackBar(
                                            result.message.toString(),
                                            isError = true,
                                            requireActivity()
                                    ).show(requireActivity())
                                }
                            }
                            else -> {}
                        }
                    }
                } else {
                    // All three values are trimmed before being sent; the name is passed last.
                    signUpViewModel.registerUser(
                        getTrimmedString(binding.etxEmail.text), getTrimmedString(binding.etxPassword.text), getTrimmedString(binding.etxName.text)
                    ).observe(viewLifecycleOwner) { result ->
                        when (result) {
                            is LiveDataResult.Loading -> {
                                debugLog("Loading...")
                            }
                            is LiveDataResult.Success -> {
                                hideLoading()

                                // Navigation and analytics happen only when data is true; a
                                // Success carrying false or null just hides the loading indicator
                                // and stays on this screen.
                                if (result.data != null && result.data) {
                                    debugLog("Success...")
                                    AnalyticsLogger.logEvent(
                                        "sign_up", bundleOf(
                                            "method" to "email_sign_up"
                                        )
                                    )
                                    CustomSnackBar.showSnackBar(
                                        requireActivity().getString(R.string.email_sent_confirmation_code_msg),
                                        isError = false,
                                        requireActivity(),
                                        3000
                                    ).show(requireActivity())
                                    // The confirmation screen receives only the trimmed email.
                                    findNavController().navigate(
                                        SignUpFragmentDirections.actionSignUpFragmentToConfirmSignupFragment(
                                            getTrimmedString(binding.etxEmail.text)
                                        )
                                    )
                                }
                            }
                            is LiveDataResult.Error -> {
                                hideLoading()
                                // The snackbar is skipped when the fragment is no longer attached,
                                // so requireActivity inside cannot throw there.
                                activity?.let {
                                    CustomSnackBar.showSnackBar(
                                        result.message.toString(),
                                        isError = true,
                                        requireActivity()
                                    ).show(requireActivity())
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.txtSignUpLoginIn.setOnClickListener {
            // The keyboard is hidden before leaving so it does not stay open over the login
            // screen.
            KeyboardUtils.hideKeyboard(requireActivity())
            findNavController().navigate(SignUpFragmentDirections.actionSignUpFragmentToLoginFragment())
        }

        binding.btnGoogleSignUp.setOnClickListener {
            showLoading()
            // activity is passed as-is and may be null if the fragment is detached.
            AuthManager.socialSignInWithWebUI(
                AuthProvider.google(), activity
            ).observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LiveDataResult.Loading -> {
                        debugLog("Loading...")
                    }
                    is LiveDataResult.Success -> {
                        hideLoading()
                        if (result.data != null && result.data) {
                            debugLog("Success...")
                            AnalyticsLogger.logEvent(
                                "sign_up", bundleOf(
                                    "method" to "google_sign_up"
                                )
                            )
                            // A missing default device sends the user to onboarding; otherwise
                            // they go straight home.
                            if (signUpViewModel.getDefaultDevice() == null) {
                                findNavController().navigate(SignUpFragmentDirections.actionSignUpFragmentToOnBoardingFragment())
                            } else {
                                navigateToHome()
                            }
                        }
                    }
                    is LiveDataResult.Error -> {
                        hideLoading()
                        CustomSnackBar.showSnackBar(
                            result.message.toString(), isError = true, requireActivity()
                        ).show(requireActivity())
                    }
                }
            }
        }
    }

    private fun setUpViews() {
        // The formatted text is set first, so makeClickablePrivacy works on the final string with
        // the app name already filled in.
        binding.txtPrivacy.text = getString(R.string.privacy_policy, getAppName())

        //Sets the annotation for the terms and condition and privacy policy
        makeClickablePrivacy(binding.txtPrivacy)
        binding.txtSignUpWelcomeMessage.text =
            getString(R.string.sign_up_welcome_message, getAppName())

        if (isChinaBuild()) {
            // Deferred with post so the hint is applied after the view's pending layout work
            // rather than during onViewCreated.
            binding.etxEmail.post {
                binding.etxEmail.textInputLayout.setHint(R.string.phone_number)  // Sets the hint for the email/phone number field for China
            }

            binding.etxEmail.editText.inputType = InputType.TYPE_CLASS_PHONE // Sets the input type for the email/phone number field for China
            // Typed or pasted characters beyond the eleventh are dropped by the filter.
            binding.etxEmail.editText.filters = arrayOf(InputFilter.LengthFilter(11)) // Sets the length for the email/phone number field for China

            //Sets the annotation for the terms and condition and privacy policy
            binding.groupPrivacyPolicyChina.visibility = View.VISIBLE
            // INVISIBLE keeps the default privacy text's space in the layout, unlike GONE.
            binding.txtPrivacy.visibility = View.INVISIBLE

            binding.txtPrivacyChina.text = getString(R.string.privacy_policy_china, getAppName())
            makeClickablePrivacy(binding.txtPrivacyChina)

            // With the password field gone, the continue button's top margin is reset from 63 via
            // toPx.
            binding.etxPassword.visibility = View.GONE // Hides the password field for China
            (binding.btnContinue.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                63.toPx().toInt()
            // In China builds the button starts disabled and follows chkAgree: checking enables
            // it, unchecking disables it again.
            setContinueBtnState(false)
            binding.chkAgree.setOnCheckedChangeListener { _, isChecked -> setContinueBtnState(isChecked) }
        }else{
            // Non-China builds force lowercase on the email field.
            binding.etxEmail.setForceLowercase()
        }
    }

    /**
     * Sets the button's enabled state and its background tint together: black when enabled,
     * battleshipGrey when disabled.
     */
    private fun setContinueBtnState(isEnable: Boolean) {
        if (isEnable) {
            binding.btnContinue.isEnabled = true
            binding.btnContinue.background.setDrawableTint(
                requireContext(), R.color.black
            )
        } else {
            binding.btnContinue.isEnabled = false
            binding.btnContinue.background.setDrawableTint(
                requireContext(), R.color.battleshipGrey
            )
        }
    }

    /**
     * Every check runs without stopping early, so all failing fields show their errors at once; a
     * later check on the same field overwrites an earlier message.
     */
    private fun isInputValid(): Boolean {
        val name = binding.etxName.text
        val email = binding.etxEmail.text
        val password = binding.etxPassword.text

        // Clears errors from the previous attempt so only current failures remain visible.
        resetAllError()

        var isValid = true

        if(!name.hasContent()) {
            binding.etxName.error = context?.getString(R.string.error_first_name_required)
            isValid = false
        }

        // For an empty non-China email, this invalid-email error is replaced by the required-email
        // message a few lines below.
        if(!isChinaBuild() && !isValidEmailId(email)) {
            binding.etxEmail.error = context?.getString(R.string.error_invalid_email)
            isValid = false
        }

        if(isChinaBuild() && !isValidMobileNumber(email)) {
            binding.etxEmail.error = context?.getString(R.string.error_invalid_phone)
            isValid = false
        }

        if(!email.hasContent()) {
            if (isChinaBuild()) {
                binding.etxEmail.error =
                    context?.getString(R.string.error_validation_phone_required)
            } else {
                binding.etxEmail.error =
                    context?.getString(R.string.error_validation_email_required)
            }
            isValid = false
        }
        // Password checks apply only outside China builds, where the password field is shown.
        if (!isChinaBuild() && !password.hasContent()){
            binding.etxPassword.error =
                context?.getString(R.string.error_validation_password_required)
            isValid = false
        }

        when {
            (!isChinaBuild() && !password.isValidPassword()) -> {
                binding.etxPassword.error =
                    context?.getString(R.string.error_password_invalid_format)
            }
            isValid -> return true
        }

        return false
    }

    private fun resetAllError() {
        binding.etxName.error = null
        binding.etxEmail.error = null
        binding.etxPassword.error = null
    }

    override fun onResume() {
        super.onResume()
        // The watcher is attached on every resume, and onPause replaces it with an empty handler
        // through the same helper.
        passwordValidating()
    }

    override fun onPause() {
        super.onPause()
        binding.etxPassword.afterTextChanged { }
    }

    /**
     * On each text change, setPasswordValidationErrorState updates viewPasswordValidate and
     * returns whether the password passes; the field's error follows that result.
     */
    private fun passwordValidating() {
        binding.etxPassword.afterTextChanged { text -> run {

            if (TheraBodyUtils.setPasswordValidationErrorState(text, binding.viewPasswordValidate)) {
                binding.etxPassword.error = null
            } else {
                binding.etxPassword.error = context?.getString(R.string.error_password_invalid_format)
            }

            // The first change while the panel is hidden reveals it, even if the text is blank,
            // with a 600 ms ChangeBounds transition on lytPasswordValidate.
            if (binding.viewPasswordValidate.constraintView.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(
                    binding.lytPasswordValidate, ChangeBounds().apply {
                        duration = 600
                    })
                binding.viewPasswordValidate.constraintView.visibility = View.VISIBLE

                //to scroll the scroll view when validation view is visible
                Handler().postDelayed({
                    binding.root.smoothScrollTo(0, binding.btnContinue.bottom)
                }, 200)
            }else {
                // Once the panel is visible, clearing the field hides it again and removes the
                // error, so the next change shows it anew.
                if(text.isBlank()){
                    TransitionManager.beginDelayedTransition(binding.root, ChangeBounds())
                    binding.etxPassword.error = null
                    binding.viewPasswordValidate.constraintView.visibility = View.GONE
                }
            }
        } }
    }

    /**
     * Makes two phrases in the given text view clickable using the input_text color. Each hides
     * the keyboard and opens the privacy screen with false and its own page key: terms-condition
     * for the terms title, privacy-policy for the policy title.
     */
    private fun makeClickablePrivacy(txtPrivacy: AppCompatTextView) {
        txtPrivacy.makeLinks(
            Triple(
                requireActivity().getString(R.string.privacy_term_title),
                ContextCompat.getColor(App.applicationContext(), R.color.input_text),
                View.OnClickListener {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    findNavController().navigate(
                        SignUpFragmentDirections.actionSignUpFragmentToPrivacyPolicyFragment(
                            false, "terms-condition"
                        )
                    )
                }),
        )
        txtPrivacy.makeLinks(
            Triple(
                requireActivity().getString(R.string.privacy_policy_title),
                ContextCompat.getColor(App.applicationContext(), R.color.input_text),
                View.OnClickListener {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    findNavController().navigate(
                        SignUpFragmentDirections.actionSignUpFragmentToPrivacyPolicyFragment(
                            false, "privacy-policy"
                        )
                    )
                }),
        )
    }
}
