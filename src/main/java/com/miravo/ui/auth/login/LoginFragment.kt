/*
 * Runs the sign-in screen in one of two modes chosen by isChinaBuild(): a phone-number mode that
 * requests an SMS code, and an email-and-password mode. Both modes also offer Google web sign-in.
 * onCreateView creates the view model and binding, then onViewCreated calls setListeners before
 * setUpViews, so the phone mode can replace the click listener that setListeners puts on
 * signInForgotPassword. On a login click, isInputValid gates the request and showLoading runs. The
 * returned LiveData is observed on viewLifecycleOwner, and each Success or Error branch calls
 * hideLoading before it navigates or shows an error.
 */
package com.miravo.ui.auth.login

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.amplifyframework.auth.AuthProvider
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentSigninBinding
import com.miravo.manager.AnalyticsLogger
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.debugLog
import com.miravo.utils.getTrimmedString
import com.miravo.utils.hasContent
import com.miravo.utils.isValidEmailId
import com.miravo.utils.isValidMobileNumber
import com.miravo.utils.makeLinks
import com.miravo.utils.setDrawableTint
import com.miravo.utils.KeyboardUtils
import com.miravo.widget.CustomSnackBar
import kotlin.text.equals

class LoginFragment : BaseFragment() {
    /**
     * Set in onCreateView, so reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSigninBinding
    private lateinit var logInViewModel: LoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the view model to this fragment. It is assigned here,
        // before any listener that uses it can be attached in onViewCreated.
        logInViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // Inflate the layout for this fragment
        binding = FragmentSigninBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setUpViews()
    }

    /**
     * Keeps the enabled flag and the background tint in step: black when the button can be
     * pressed, battleshipGrey when it can't.
     */
    private fun setContinueBtnState(isEnable: Boolean) {
        if (isEnable) {
            binding.btnLogin.isEnabled = true
            binding.btnLogin.background.setDrawableTint(requireContext(), R.color.black)
        } else {
            binding.btnLogin.isEnabled = false
            binding.btnLogin.background.setDrawableTint(requireContext(),
                R.color.battleshipGrey
            )
        }
    }

    private fun setUpViews() {
        binding.txtSignUpWelcomeMessage.text = getString(R.string.sign_in_welcome_message, getAppName())
        if(isChinaBuild()) {
            // The hint is posted to the view's message queue, so it is applied after the pending
            // work already queued for the view rather than at once.
            binding.etxEmail.post {
                binding.etxEmail.textInputLayout.setHint(R.string.phone_number)
            }
            binding.etxEmail.editText.inputType = InputType.TYPE_CLASS_PHONE
            // Limits input to 11 characters. isValidMobileNumber still judges the format in
            // isInputValid.
            binding.etxEmail.editText.filters = arrayOf(InputFilter.LengthFilter(11))
            // The password field is hidden in this mode, and isInputValid skips both password
            // checks when isChinaBuild() is true.
            binding.etxPassword.visibility = View.GONE
            // This text is built from two strings joined by a space. The makeLinks call below
            // looks up the create_account substring in it, so changing either string can break the
            // link.
            binding.signInForgotPassword.text = getString(R.string.dont_have_account) + " " + getString(R.string.create_account)
            // In this build the whole text is no longer a forgot-password link; only the "create account" part is clickable
            binding.signInForgotPassword.setOnClickListener { }
            binding.signInForgotPassword.makeLinks(*arrayOf(Triple(requireActivity().getString(R.string.create_account), ContextCompat.getColor(App.applicationContext(), R.color.input_text), View.OnClickListener {
                KeyboardUtils.hideKeyboard(requireActivity())
                findNavController().navigate(LoginFragmentDirections.toSignUpFragment())
            })))
            binding.chkAgree.visibility = View.VISIBLE
            binding.txtPrivacyChina.visibility = View.VISIBLE
            // The login button stays disabled until the agree box is checked, and unchecking it
            // disables the button again.
            setContinueBtnState(false)
            binding.chkAgree.setOnCheckedChangeListener { _, isChecked ->
                setContinueBtnState(isChecked)
            }
            binding.txtPrivacyChina.text = getString(R.string.privacy_policy_china, getAppName())
            // The text must be assigned before makeClickablePrivacy runs, because the links are
            // found inside the current text.
            binding.txtPrivacyChina.makeClickablePrivacy()
        }else{
            // Only the email mode forces lowercase input; the phone field is left as typed.
            binding.etxEmail.setForceLowercase()
        }
    }

    /**
     * Makes two separate makeLinks calls on the same text view. Each one links a title substring
     * to PrivacyPolicyFragment with false and a different slug: "terms-condition" for the terms
     * title and "privacy-policy" for the policy title.
     */
    private fun AppCompatTextView.makeClickablePrivacy() {
        this.makeLinks(
            *arrayOf(
                Triple(
                    requireActivity().getString(R.string.privacy_term_title),
                    ContextCompat.getColor(App.applicationContext(), R.color.input_text),
                    View.OnClickListener {
                        KeyboardUtils.hideKeyboard(requireActivity())
                        findNavController().navigate(
                            LoginFragmentDirections.actionLoginFragmentToPrivacyPolicyFragment(false, "terms-condition")
                        )
                    }
                )
            )
        )
        this.makeLinks(
            *arrayOf(
                Triple(
                    requireActivity().getString(R.string.privacy_policy_title),
                    ContextCompat.getColor(App.applicationContext(), R.color.input_text),
                    View.OnClickListener {
                        KeyboardUtils.hideKeyboard(requireActivity())
                        findNavController().navigate(
                            LoginFragmentDirections.actionLoginFragmentToPrivacyPolicyFragment(false, "privacy-policy")
                        )
                    }
                )
            )
        )
    }

    private fun setListeners() {
        binding.imgLoginBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            findNavController().navigateUp()
        }
        binding.btnLogin.setOnClickListener {
            // Nothing is sent and loading is not shown when validation fails; the field errors set
            // by isInputValid stay visible.
            if (isInputValid()) {
                showLoading()
                if (isChinaBuild()) {
                    // Every click creates and observes a new LiveData on viewLifecycleOwner, so
                    // the observer is dropped when the view is destroyed.
                    logInViewModel.sendSMSCode(getTrimmedString(binding.etxEmail.text)).observe(viewLifecycleOwner, object : Observer<LiveDataResult<Boolean>> {
                        override fun onChanged(it: LiveDataResult<Boolean>) {
                            when (it) {
                                is LiveDataResult.Success -> {
                                    hideLoading()
                                    CustomSnackBar.showSnackBar(
                                        getString(R.string.sign_in_text_sent),
                                        false,
                                        requireActivity()
                                    ).show(requireActivity())
                                    // The OTP screen gets the trimmed phone number, with "" and
                                    // 0 for its other two arguments.
                                    findNavController().navigate(
                                        LoginFragmentDirections.actionToVerifyOTPFragment(
                                            getTrimmedString(binding.etxEmail.text),
                                            "",
                                            0
                                        )
                                    )
                                }
                                is LiveDataResult.Loading -> {

                                }
                                is LiveDataResult.Error -> {
                                    hideLoading()
                                    // The error is routed by comparing its message text with a
                                    // string resource. If the message matches the wrong-phone text
                                    // it is shown on the field, otherwise in a snackbar. A null
                                    // message never equals the resource and goes to the snackbar
                                    // branch.
                                    if (it.message.equals(getString(R.string.phone_wrong_exception))) {
                                        binding.etxEmail.error = it.message
                                    } else {
                                        CustomSnackBar.showSnackBar(
                                            it.message.toString(),
                                            true,
                                            requireActivity()
                                        ).show(requireActivity())
                                    }
                                }
                            }
                        }
                    })
                }else{
                    // Both values are trimmed before they are sent, so leading or trailing spaces
                    // in the email or password are not part of the request.
                    logInViewModel.logInUser(
                        getTrimmedString(binding.etxEmail.text),
                        getTrimmedString(binding.etxPassword.text)
                    ).observe(viewLifecycleOwner) {
                        when (it) {
                            is LiveDataResult.Success -> {
                                hideLoading()
                                // Navigation needs data to be non-null and true. A Success
                                // carrying false or null only hides the loading indicator and
                                // leaves the user on this screen.
                                if (it.data != null && it.data) {
                                    debugLog("Success...")
                                    AnalyticsLogger.logEvent("login", bundleOf("method" to "email_sign_in"))
                                    // A required password reset arrives as a Success whose message
                                    // matches this resource. It is checked before the normal path,
                                    // so onLoginSuccessInitialisation does not run in that case.
                                    if(it.message.equals(getString(R.string.password_reset_require_exception))){
                                        navigateToSetNewPasswordScreen()
                                    } else {
                                        // Runs before defaultDevice is read on the next line. A
                                        // null defaultDevice sends the user to onboarding, any
                                        // other value sends them home.
                                        logInViewModel.onLoginSuccessInitialisation(requireActivity())
                                        if (logInViewModel.defaultDevice == null)  findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToOnBoardingFragment())
                                        else {
                                            navigateToHome()
                                        }
                                    }
                                }
                            }

                            is LiveDataResult.Loading -> {
                                debugLog("Loading...")
                            }

                            is LiveDataResult.Error -> {
                                hideLoading()
                                // An unconfirmed user gets a snackbar that names the trimmed
                                // email. The same email is then passed to the confirm-sign-up
                                // screen so confirmation can continue there.
                                if (it.message.equals(getString(R.string.user_not_confirmed_exception))) {
                                    showSnackbarMessage(getString(R.string.user_not_confirmed_exception,getTrimmedString(binding.etxEmail.text)), true)
                                    findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToConfirmSignUpFragment(getTrimmedString(binding.etxEmail.text)))
                                } else if (it.message.equals(getString(R.string.email_or_password_wrong_exception))) {
                                    // The wrong-credentials message is shown on the password
                                    // field, not the email field. The inline error from
                                    // isInputValid was cleared at the start of this click.
                                    binding.etxPassword.error = it.message
                                }else {
                                    showSnackbarMessage(it.message.toString(), true)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The Google path skips isInputValid and does not check isChinaBuild(), so it behaves the
        // same in both modes.
        binding.btnGoogleSignUp.setOnClickListener {
            showLoading()
            AuthManager.socialSignInWithWebUI(AuthProvider.google(), activity).observe(viewLifecycleOwner) {
                when (it) {
                    is LiveDataResult.Success -> {
                        hideLoading()
                        if (it.data != null && it.data) {
                            debugLog("Success...")
                            AnalyticsLogger.logEvent("login", bundleOf("method" to "google_sign_in"))
                            // As in the email path, a null defaultDevice leads to onboarding and
                            // any other value leads to home.
                            if (logInViewModel.defaultDevice == null) findNavController().navigate(
                                LoginFragmentDirections.actionLoginFragmentToOnBoardingFragment())
                            else{
                                navigateToHome()
                            }
                        }
                    }

                    is LiveDataResult.Loading -> {
                        debugLog("Loading...")
                    }

                    is LiveDataResult.Error -> {
                        hideLoading()
                        CustomSnackBar.showSnackBar(it.message.toString(),true,requireActivity()).show(requireActivity())
                    }
                }
            }
        }

        // Only takes effect in the email mode, because setUpViews replaces this listener in the
        // phone mode.
        binding.signInForgotPassword.setOnClickListener {
            KeyboardUtils.hideKeyboard(activity)
            findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToForgotPasswordFragment())
        }
    }

    private fun navigateToSetNewPasswordScreen() {
        val action = LoginFragmentDirections.toSetNewPasswordFragment()
        findNavController().navigate(action)
    }

    /**
     * Both errors are cleared first, then every check runs, so both fields can show errors from
     * the same click. The empty check comes last, which lets the "required" message replace an
     * "invalid" one. For example, with an empty email in the email mode, isValidEmailId sets
     * error_invalid_email, then hasContent overwrites it with error_validation_email_required, and
     * the result is false.
     */
    private fun isInputValid(): Boolean {
        val email = binding.etxEmail.text
        val password = binding.etxPassword.text
        var result = true
        binding.etxEmail.error = null
        binding.etxPassword.error = null
        // In the phone mode the password is never checked, so an empty hidden password field does
        // not block the SMS request.
        if (!isChinaBuild() && !password.hasContent()) {
            binding.etxPassword.error = context?.getString(R.string.error_validation_password_required)
            result = false
        }
        if (!isChinaBuild() && !isValidEmailId(email)) {
            binding.etxEmail.error = context?.getString(R.string.error_invalid_email)
            result = false
        }
        if (isChinaBuild() && !isValidMobileNumber(email)) {
            binding.etxEmail.error = context?.getString(R.string.error_invalid_phone)
            result = false
        }
        if (!email.hasContent()) {
            if (isChinaBuild())
                binding.etxEmail.error = context?.getString(R.string.error_validation_phone_required)
            else
                binding.etxEmail.error = context?.getString(R.string.error_validation_email_required)
            result = false
        }
        return result
    }

}
