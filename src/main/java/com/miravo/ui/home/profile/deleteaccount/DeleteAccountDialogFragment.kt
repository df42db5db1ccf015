/*
 * Confirms account deletion in a centered dialog, where the delete button is enabled only while
 * the checkbox is ticked. Pressing the button shows loading and observes the view model's deletion
 * result. A success with data clears cached auth data, signs out of Google (except on China
 * builds) and through AuthManager, then restarts MainActivity with a deletion flag and finishes
 * the task. Any other response shows a snackbar. The hosting activity must be a BaseActivity,
 * because it is cast to one for loading and build checks.
 */
package com.miravo.ui.home.profile.deleteaccount

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.miravo.R
import com.miravo.databinding.DialogDeleteAccountViewBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.manager.auth.AuthManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.MainActivity
import com.miravo.ui.base.BaseActivity
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class DeleteAccountDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "DeleteAccountDialogFragment"

        fun newInstance(): DeleteAccountDialogFragment {
            val args = Bundle()
            val fragment = DeleteAccountDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: DialogDeleteAccountViewBinding
    private lateinit var viewModel: DeleteAccountViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the view model survives configuration changes while the
        // dialog lives.
        viewModel = ViewModelProvider(this)[DeleteAccountViewModel::class.java]
        binding = DialogDeleteAccountViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupListeners()
        setupClickListeners()
    }


    private fun setupListeners() {
        // Only the release of the back key dismisses the dialog; the press returns false and is
        // left to the dialog's own handling.
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                dismissDialog()
                true
            } else {
                false
            }
        }
    }

    private fun setupClickListeners() {
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            binding.btnDeleteAccount.isEnabled = isChecked
        }

        binding.txtCancel.setOnClickListener {
            dismissDialog()
        }

        binding.btnDeleteAccount.setOnClickListener {
            deleteUserProfile()
        }
    }

    private fun initView() {
        // Starts disabled so deletion needs an explicit tick, which the checked-change listener
        // then mirrors into the button.
        binding.btnDeleteAccount.isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // The window settings are applied each time the fragment starts: full width, height from
        // content, centered, and transparent so the layout's own background shape shows.
        initDialog()
    }

    private fun initDialog() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun deleteUserProfile() {
        (requireActivity() as BaseActivity).showLoading()

        // Each click creates a new LiveData, and the observer is bound to the view lifecycle so it
        // stops if the dialog's view is destroyed.
        viewModel.deleteUserProfile().observe(viewLifecycleOwner) {
            (requireActivity() as BaseActivity).hideLoading()
            if (it is ApiResponse.Success) {
                // A success with null data only hides the loading indicator, so the dialog stays
                // open.
                if (it.data != null) {
                    debugLog("Success...")
                    onSuccessDeleted()
                }
            } else {
                debugLog("resultCallBack.message " + it.message)
                CustomSnackBar.showSnackBar(
                    it.message.toString(), true, requireActivity()
                ).show(requireActivity())
            }
        }
    }

    private fun onSuccessDeleted() {
        // The observer does not run when it is attached; it runs once a value is set on this
        // LiveData, and only AuthManager.signOut receives it here.
        val liveData = MutableLiveData<LiveDataResult<Boolean>>()
        liveData.observe(viewLifecycleOwner) {
            dismissDialog()
            AuthManager.clearCachedData()
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("BUNDLE_ACCOUNT_DELETE", true)
            activity?.startActivity(intent)
            // Finishes this activity and those below it in the task that share its affinity, so
            // Back cannot return to the deleted account's screens.
            activity?.finishAffinity()
        }

        if ((activity as BaseActivity).isChinaBuild().not()) {
            signOutFromGoogle()
        }
        AuthManager.signOut(liveData)
    }

    private fun signOutFromGoogle() {
        var gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()

        // The sign-out result is ignored; completion is not awaited before AuthManager.signOut
        // runs.
        GoogleSignIn.getClient(requireActivity(), gso)?.signOut()?.addOnCompleteListener { }
    }
}
