/*
 * Lets the user choose a new password and submit it. When the view is created, it wires the reset
 * button and live checking of the new-password field. On a click, isInputValid checks both fields.
 * If they pass, the trimmed password goes to the view model, and the returned LiveData drives the
 * loading indicator, an error snackbar, or navigation. Navigation goes to onboarding when no
 * default device is set, and to home otherwise.
 */
package com.miravo.ui.auth.login

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.miravo.R
import com.miravo.databinding.FragmentSetNewPasswordBinding
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.TheraBodyUtils
import com.miravo.utils.debugLog
import com.miravo.utils.getTrimmedString
import com.miravo.utils.hasContent
import com.miravo.utils.isValidPassword

class SetNewPasswordFragment : BaseFragment() {


    private lateinit var binding: FragmentSetNewPasswordBinding
    private lateinit var viewModel: LoginViewModel


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment rather than the activity, so the instance belongs to this
        // screen's own ViewModelStore.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        binding = FragmentSetNewPasswordBinding.inflate(inflater)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setUpViews()
    }

    private fun setUpViews() {
        passwordValidating()
    }


    private fun setListeners() {
        binding.apply {
            btnResetPassword.setOnClickListener {
                if (isInputValid()) {
                    showLoading()
                    // Observed with the view lifecycle owner, so result updates stop once this
                    // fragment's view is destroyed.
                    viewModel.setNewPassword(getTrimmedString(etNewPassword.text))
                        .observe(viewLifecycleOwner) {
                            when (it) {
                                is LiveDataResult.Success -> {
                                    hideLoading()
                                    // The data is a nullable Boolean, and only true moves on. A
                                    // success with false or null just hides the loading indicator
                                    // and stays on this screen.
                                    if (it.data != null && it.data) {
                                        debugLog("Success...")
                                        viewModel.onLoginSuccessInitialisation(requireActivity())
                                        // Users with no default device are sent to onboarding
                                        // first; everyone else goes straight home.
                                        if (viewModel.defaultDevice == null) {
                                            findNavController().navigate(
                                                SetNewPasswordFragmentDirections.actionToOnBoardingFragment()
                                            )
                                        } else {
                                            navigateToHome()
                                        }
                                    }
                                }
                                is LiveDataResult.Error -> {
                                    hideLoading()
                                    showSnackbarMessage(it.message.toString(), true)
                                }
                                is LiveDataResult.Loading -> {
                                    debugLog("Loading...")
                                }
                            }
                        }
                }
            }
        }
    }

    /***
     *  Password validation
     * */
    private fun passwordValidating() {
        binding.etNewPassword.afterTextChanged {
            with(binding) {
                // validate Password text change
                if (TheraBodyUtils.setPasswordValidationErrorState(it, viewPasswordValidate)) {
                    etNewPassword.error = null
                    lytPasswordValidate.visibility = View.VISIBLE
                } else {
                    etNewPassword.error =
                        context?.getString(R.string.error_password_invalid_format)
                    lytPasswordValidate.visibility = View.VISIBLE
                }
                // check password strength text view is visible or not, if not visible then visible with delay
                if (viewPasswordValidate.constraintView.visibility != View.VISIBLE) {
                    val transition = ChangeBounds().apply {
                        duration = 600
                    }
                    TransitionManager.beginDelayedTransition(
                        binding.lytPasswordValidate,
                        transition
                    )
                    viewPasswordValidate.constraintView.visibility = View.VISIBLE

                    Handler().postDelayed(
                        {
                            root.smoothScrollTo(0, binding.etConfirmPassword.bottom)
                        }, 200
                    )
                } else {
                    // check password field is blank, if blank hides validation layout
                    if (it.isBlank()) {
                        TransitionManager.beginDelayedTransition((root as ViewGroup), ChangeBounds())
                        etNewPassword.error = null
                        viewPasswordValidate.constraintView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Both errors are cleared, then the checks run in order, and a later message replaces an
     * earlier one on the same field. Take password "abc" with an empty confirm, assuming "abc"
     * fails the format check. The new-password field gets the format error. The confirm field
     * first gets the not-match error, which the required error then replaces.
     */
    private fun isInputValid(): Boolean {
        var isValidInput = true
        val password = binding.etNewPassword.text
        val confirmPassword = binding.etConfirmPassword.text
        binding.etNewPassword.error = null
        binding.etConfirmPassword.error = null
        if (!password.isValidPassword()) {
            binding.etNewPassword.error = context?.getString(R.string.error_password_invalid_format)
            isValidInput = false
        }
        if (!password.hasContent()) {
            binding.etNewPassword.error =
                context?.getString(R.string.error_reset_password_invalid_format)
            isValidInput = false
        } else if (password != confirmPassword) {
            binding.etConfirmPassword.error =
                context?.getString(R.string.error_validation_not_match)
            isValidInput = false
        }
        if (!confirmPassword.hasContent()) {
            binding.etConfirmPassword.error =
                context?.getString(R.string.error_validation_confirm_password_required)
            isValidInput = false
        }
        return isValidInput
    }


}
