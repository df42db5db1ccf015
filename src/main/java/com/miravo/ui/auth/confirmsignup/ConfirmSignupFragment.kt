/*
 * Shows the screen that asks the user to confirm their account, with the email taken from the
 * navigation arguments. Tapping the "send again" part of the text asks the view model to resend
 * the email. The fragment shows a loading state and then a snackbar once the observed result
 * arrives. A back callback sends the user to login when the previous screen is labelled
 * "welcome_fragment", and otherwise navigates up.
 */
package com.miravo.ui.auth.confirmsignup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentConfirmAccountBinding
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.debugLog
import com.miravo.utils.makeLinks
import com.miravo.utils.KeyboardUtils
import com.miravo.widget.CustomSnackBar

class ConfirmSignupFragment : BaseFragment() {

    private lateinit var binding: FragmentConfirmAccountBinding
    private lateinit var confirmSignUpViewModel: ConfirmSignUpViewModel

    /**
     * The email argument is read lazily from the fragment's arguments the first time args is used.
     */
    private val args by navArgs<ConfirmSignupFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, so it is kept across configuration changes.
        confirmSignUpViewModel = ViewModelProvider(this).get(
            ConfirmSignUpViewModel::class.java
        )
        binding = FragmentConfirmAccountBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the resource's format placeholder with the email address.
        binding.txtConfirmYourAccountMessage.text = String.format(
            resources.getString(R.string.confirm_your_account_message), args.email
        )

        binding.imgConfirmBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            // The activity's onBackPressed goes through its back dispatcher, so the callback
            // registered below also handles this arrow.
            activity?.onBackPressed()
        }

        // The link text is appended as its own part so that makeClickableLink can find that exact
        // substring and style it.
        binding.txtConfirmYourAccountGetEmail.text =
            getString(R.string.confirm_your_account_get_mail) + " " + getString(R.string.confirm_your_account_send_again)

        makeClickableLink(binding.txtConfirmYourAccountGetEmail)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // While enabled, it intercepts every back press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                // coming from the welcome screen, back leads to login instead
                findNavController().previousBackStackEntry?.let {
                    it.destination.label?.apply {
                        if (this == "welcome_fragment") {
                            findNavController().navigate(ConfirmSignupFragmentDirections.actionConfirmSignUpFragmentToLoginFragment())
                            // Returning here skips the plain navigateUp below.
                            return
                        }
                    }
                }
                findNavController().navigateUp()
            }
        })
    }

    private fun resendEmail() {
        showLoading()
        // Each click creates a new LiveData with its own observer, so repeated taps each get their
        // own result stream.
        confirmSignUpViewModel.resendVerificationEmail(args.email)
            .observe(viewLifecycleOwner) { liveDataResult ->
                when (liveDataResult) {
                    is LiveDataResult.Success -> {
                        hideLoading()
                        // A success whose data is not true only hides the loading state and shows
                        // no message.
                        if (liveDataResult.data == true) {
                            debugLog("Success...")
                            // The success snackbar lasts 3000 ms, while the error snackbar uses
                            // the default duration.
                            CustomSnackBar.showSnackBar(
                                liveDataResult.message.toString(),
                                isError = false,
                                activity = requireActivity(),
                                duration = 3000
                            )
                                .show(
                                    requireActivity()
                                )
                        }
                    }
                    is LiveDataResult.Error -> {
                        hideLoading()
                        CustomSnackBar.showSnackBar(
                            liveDataResult.message.toString(),
                            isError = true,
                            activity = requireActivity(),
                        )
                            .show(
                                requireActivity()
                            )
                    }
                    is LiveDataResult.Loading -> {
                        // The loading state was already shown before the request, so this branch
                        // only logs.
                        debugLog("Loading...")
                    }
                }
            }
    }

    private fun makeClickableLink(txtView: AppCompatTextView) {
        // Colors, underlines and sets the font on the "send again" substring inside the existing
        // text, and makes that part call resendEmail when tapped.
        txtView.makeLinks(
            Triple(
                requireActivity().getString(R.string.confirm_your_account_send_again),
                ContextCompat.getColor(App.applicationContext(), R.color.title),
                View.OnClickListener {
                    resendEmail()
                }
            ),
            fontId = R.font.tt_norms_medium, isUnderLine = true
        )
    }
}
