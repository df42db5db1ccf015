/*
 * Shows the user detail stored as JSON under "user_detail" in preferences, lets the name be edited
 * and saved, and starts the password-reset email flow. onCreateView creates the view model and
 * binding, and onViewCreated then wires every listener through setOnClickListener. Tapping the
 * name field's end icon first turns on editing and shows Save, then clears the field on later
 * taps, with isCloseShowing tracking which state applies. Save checks the name and calls
 * updateProfile, which sends it through EditProfileViewModel and writes the returned name and
 * email back to preferences and UserDetailRepo.
 */
package com.miravo.ui.home.profile.editprofile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentEditProfileBinding
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.deleteaccount.DeleteAccountDialogFragment
import com.miravo.utils.debugLog
import com.miravo.utils.getTrimmedString
import com.miravo.utils.KeyboardUtils
import com.miravo.widget.CustomSnackBar

class EditProfileFragment : BaseFragment() {
    /**
     * Starts false and is set true on the first end-icon tap; nothing here sets it back, so every
     * later tap clears the name instead.
     */
    private var isCloseShowing: Boolean = false
    private lateinit var binding: FragmentEditProfileBinding
    private lateinit var editProfileViewModel: EditProfileViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment, so the same view model is returned across configuration
        // changes.
        editProfileViewModel = ViewModelProvider(this)[EditProfileViewModel::class.java]
        binding = FragmentEditProfileBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired here rather than in onCreateView because the observers below need
        // viewLifecycleOwner, which exists only once the view is created.
        setOnClickListener()
    }

    private fun setOnClickListener() {
        // Stored user detail, or an empty one if missing or unreadable
        var storedDetail = UserDetail()
        // A null parse result or any exception leaves the empty default in place, so the fields
        // below show blank values instead of crashing.
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { storedDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val userDetail = storedDetail

        binding.etxName.setText(userDetail.name)
        binding.etxEmail.setText(userDetail.email)

        // The first tap enables editing and moves to the close-icon state; any later tap only
        // empties the text.
        binding.textLayoutName.setEndIconOnClickListener {
            if (isCloseShowing) {
                binding.etxName.setText("")
            } else {
                binding.etxName.isEnabled = true
                binding.etxName.requestFocus()
                // Puts the cursor after the last character, e.g. for "Anna" the selection is 4.
                binding.etxName.text?.length?.let { length ->
                    binding.etxName.setSelection(length)
                }
                isCloseShowing = true
                binding.txtSave.visibility = View.VISIBLE
                binding.textLayoutName.endIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search_close)
            }
        }
        binding.etxName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hides the end icon whenever the field is empty, so after the close icon clears
                // the name it stays hidden until text is typed again.
                binding.textLayoutName.isEndIconVisible = (binding.etxName.text?.length ?: 0) > 0
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.imgBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            findNavController().navigateUp()
        }
        // Save stays hidden until the end icon is first tapped, which is the only place it is made
        // visible.
        binding.txtSave.visibility = View.GONE
        binding.txtEditEmail.visibility = View.GONE
        // On China build, label the field as phone number and hide the password fields
        if (isChinaBuild()) {
            binding.txtEmail.text = getString(R.string.phone_number)
            binding.groupPasswordFields.visibility = View.GONE
        }

        binding.txtEditEmail.setOnClickListener {

        }
        binding.txtSave.setOnClickListener {
            val name: String = binding.etxName.text.toString()

            // Trimming rejects a whitespace-only name such as "   ", though the untrimmed text is
            // what updateProfile later sends.
            if (name.trim().isEmpty()) {
                CustomSnackBar.showSnackBar(requireActivity().getString(R.string.error_first_name_required), false, requireActivity(), 3000).show(requireActivity())
                return@setOnClickListener
            }
            updateProfile()
        }

        binding.txtEditPassword.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            showLoading()
            // Each tap creates a new LiveData and observer tied to the view lifecycle; the first
            // value delivered is the Loading that the view model sets before returning.
            editProfileViewModel.sendResetPasswordEmail(userDetail.email).observe(viewLifecycleOwner, Observer {
                when (it) {
                    is LiveDataResult.Success -> {
                        hideLoading()
                        // Only a true result navigates; a false or null Success just hides the
                        // loader. The email passed on is the trimmed field text, not the stored
                        // value.
                        if (it.data != null && it.data == true){
                            debugLog("Success...")
                            CustomSnackBar.showSnackBar(requireActivity().getString(R.string.email_sent_confirmation_code_msg), false, requireActivity(), 3000).show(requireActivity())
                            findNavController().navigate(
                                EditProfileFragmentDirections.actionEditProfileFragmentToResetPasswordFragment(getTrimmedString(binding.etxEmail.text.toString())))
                        }
                    }
                    is LiveDataResult.Error -> {
                        hideLoading()
                        CustomSnackBar.showSnackBar(it.message.toString(), true, requireActivity()).show(requireActivity())
                    }

                    is LiveDataResult.Loading -> {
                        debugLog("Loading...")
                    }
                }
            })

        }

        binding.txtDeleteAccount.setOnClickListener {
            showDeleteAccountDialog()
        }
    }

    private fun showDeleteAccountDialog() {
        val dialog = DeleteAccountDialogFragment.newInstance()
        // Shown on the activity's fragment manager, so the dialog does not belong to this
        // fragment's child manager.
        dialog.show(requireActivity().supportFragmentManager, "DeleteAccountDialogFragment")
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume, so returning from the reset-password screen or the dialog keeps
        // both hidden.
        isShowFab(false)
        isShowBottomNavigation(false)
    }

    override fun onDetach() {
        // Bottom navigation is restored on leaving, while the FAB is left hidden.
        isShowBottomNavigation(true)
        isShowFab(false)
        super.onDetach()
    }

    private fun updateProfile() {
        showLoading()

        // Preferences are read again here, so the email sent is whatever is stored now, not what
        // the field shows.
        var storedDetail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { storedDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val userData = storedDetail

        val request = UpdateProfileRequest()
        request.email = userData.email
        request.name = binding.etxName.text.toString()
        // Like the reset call, each save gets a fresh LiveData observed only while the view
        // exists.
        editProfileViewModel.updateProfile(request)
            .observe(viewLifecycleOwner, Observer {
                when (it) {
                    is ApiResponse.Success -> {
                        hideLoading()
                        if (it.data != null) {
                            debugLog("Success...")

                            // If the response lacks a name or email, the stored value is kept.
                            userData.name = it.data?.user?.name ?: userData.name
                            userData.email = it.data?.user?.email ?: userData.email

                            // commit writes synchronously, so the new JSON is stored before
                            // UserDetailRepo is updated and the success message appears.
                            val editor = PrefManager.preferences.edit()
                            try {
                                editor.putString("user_detail", PrefManager.obj_gson.toJson(userData))
                            } catch (e: Exception) {
                            }
                            editor.commit()
                            UserDetailRepo.setUserPreferenceDetail(userData)

                            CustomSnackBar.showSnackBar(App.applicationContext().getString(R.string.profile_update_success), false, requireActivity()).show(requireActivity())
                        }
                    }
                    else -> {
                        // Every ApiResponse other than Success ends here, showing its message as
                        // an error snackbar.
                        hideLoading()
                        CustomSnackBar.showSnackBar(it.message.toString(), true, requireActivity()).show(requireActivity())
                    }
                }
            })
    }
}
