/*
 * Lets the user request a password reset email. The typed address is checked locally first, then
 * the view model starts the request and returns a LiveData that this fragment observes for that
 * one attempt. A Success carrying true navigates to the reset-password screen with the trimmed
 * email, and an Error shows its message in a snackbar. The loading indicator shown before the
 * request is hidden on both Success and Error, and the back arrow hides the keyboard before
 * navigating up.
 */
package com.miravo.ui.auth.forgotpassowrd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentForgotBinding
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.debugLog
import com.miravo.utils.getTrimmedString
import com.miravo.utils.hasContent
import com.miravo.utils.isValidEmailId
import com.miravo.widget.CustomSnackBar

class ForgotPasswordFragment : BaseFragment() {

    private lateinit var forgotPassViewModel: ForgotPasswordViewModel
    private lateinit var binding: FragmentForgotBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with other screens.
        forgotPassViewModel = ViewModelProvider(this)[ForgotPasswordViewModel::class.java]
        binding = FragmentForgotBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etxForgotPasswordEmail.setForceLowercase()

        binding.imgForgotBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            view.findNavController().navigateUp()
        }

        binding.btnForgotPasswordSendEmail.setOnClickListener {
            if (isInputValid()) {           //Check for valid Input
                binding.etxForgotPasswordEmail.clearFocus()
                showLoading()
                // Every valid click starts a new request with its own LiveData, and observing with
                // viewLifecycleOwner removes each observer when the view is destroyed.
                forgotPassViewModel.sendResetPasswordEmail(
                    getTrimmedString(binding.etxForgotPasswordEmail.text)
                ).observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is LiveDataResult.Loading -> debugLog("Loading...")
                        is LiveDataResult.Success -> {
                            hideLoading()
                            // A Success whose data is false or null only hides the loading
                            // indicator, so the user stays on this screen.
                            if (result.data == true) {
                                debugLog("Success...")
                                val actionForgotPassToVerification =
                                    ForgotPasswordFragmentDirections
                                        .actionForgotPasswordFragmentToResetPasswordFragment(getTrimmedString(binding.etxForgotPasswordEmail.text))
                                view.findNavController().navigate(actionForgotPassToVerification)
                            }
                        }
                        is LiveDataResult.Error -> {
                            hideLoading()
                            // The result can arrive after the fragment has left its activity,
                            // where requireActivity would throw, so in that case the snackbar is
                            // skipped.
                            if(activity != null) {
                                CustomSnackBar.showSnackBar(
                                    result.message.toString(),
                                    true, requireActivity()
                                ).show(requireActivity())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isInputValid(): Boolean {
        val getTypedEmail = binding.etxForgotPasswordEmail.text
        binding.etxForgotPasswordEmail.error = null

        var valid: Boolean = true

        if (!isValidEmailId(getTypedEmail)) {
            binding.etxForgotPasswordEmail.error = context?.getString(R.string.error_validation_email)

            valid = false
        }

        // Checked after the format test, so when both checks fail, the required-field message
        // overwrites the format message as the error shown.
        if (!getTypedEmail.hasContent()) {
            binding.etxForgotPasswordEmail.error = context?.getString(R.string.error_validation_email_required)
            valid = false
        }

        return valid
    }

}
