/*
 * Shows a single push-notification setting and keeps it in step with the server and with local
 * storage. When the view is created, the list is built from the user detail stored in preferences.
 * Toggling the switch sends an update profile request through ProfileViewModel. A successful
 * response writes the new flag back to preferences and UserDetailRepo, while an error shows a
 * message and flips the model back so the switch returns to its old state.
 */
package com.miravo.ui.home.profile.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentNotificationBinding
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.ProfileViewModel
import com.miravo.ui.home.profile.notification.adapter.NotificationListAdapter
import com.miravo.ui.home.profile.notification.model.NotificationListModel

class NotificationFragment : BaseFragment() {

    private lateinit var viewModel: ProfileViewModel
    private lateinit var binding: FragmentNotificationBinding
    /**
     * Read once when the fragment object is constructed; the success handler below reads a fresh
     * copy instead of using this one.
     */
    val userDetail = readUserDetail()
    private var notificationListAdapter: NotificationListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment instance rather than to the activity.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        binding = FragmentNotificationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.imgLoginBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /*
    * Reads the stored user detail, falling back to an empty one
    * */
    private fun readUserDetail(): UserDetail {
        // Starts as a default UserDetail so callers always get a non-null value when nothing is
        // stored, when the stored JSON parses to null, or when parsing throws.
        var detail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            val stored: UserDetail? = PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)
            if (stored != null) {
                detail = stored
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    /*
    * Stores the user detail and updates the repository copy
    * */
    private fun saveUserDetail(detail: UserDetail) {
        val editor = PrefManager.preferences.edit()
        try {
            // If serialising fails, the stored string is left unchanged, yet the commit and the
            // repository update below still run with the new detail.
            editor.putString("user_detail", PrefManager.obj_gson.toJson(detail))
        } catch (e: Exception) {
            // serialisation errors are ignored
        }
        // commit writes synchronously, so the preference is on disk before the repository copy
        // changes.
        editor.commit()
        UserDetailRepo.setUserPreferenceDetail(detail)
    }

    /*
    * To set the adapter
    * */
    private fun setAdapter() {
        binding.rvNotification.apply {
            layoutManager = LinearLayoutManager(context)
            notificationListAdapter = NotificationListAdapter(requireContext())
            adapter = notificationListAdapter
            notificationListAdapter?.setList(getNotificationsList())
            notificationListAdapter?.setOnCheckedChangeListener { notificationModel ->
                showLoading()
                // Each toggle starts its own request and observer; the model already holds the new
                // checked state, because the adapter sets it before calling back.
                val responseLiveData = viewModel.updateProfile(UpdateProfileRequest(isPushNotificationEnable = notificationModel.isEnabled))
                responseLiveData.observe(viewLifecycleOwner, Observer { response ->
                    hideLoading()
                    when (response) {
                        is ApiResponse.Success -> {
                            // Re-reads preferences so only the push flag changes and any other
                            // stored fields are kept.
                            val userDetail = readUserDetail()
                            userDetail.isPushNotificationEnable = notificationModel.isEnabled
                            saveUserDetail(userDetail)
                        }
                        is ApiResponse.Error -> {
                            showSnackbarMessage(response.message, true)
                            // Flips the model back, and notifyDataSetChanged rebinds the checkbox.
                            // The adapter detaches its listener before setting isChecked, so the
                            // revert does not send another request; for example, switching on and
                            // getting an error leaves the switch off again.
                            notificationModel.isEnabled = !notificationModel.isEnabled
                            notificationListAdapter!!.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                })
            }
        }
    }

    /*
    * Factory method to get list of notifications
    * */
    private fun getNotificationsList(): MutableList<NotificationListModel> {
        val notificationsList = ArrayList<NotificationListModel>()
        // The list always holds exactly one entry, and its switch starts from the stored push
        // flag, so it reflects the last saved state.
        val headerTitle = requireActivity().getString(R.string.notification_title, getAppName())
        val headerSubTitle = requireActivity().getString(R.string.notification_sub_title)
        val actionTitle = requireActivity().getString(R.string.notification_push)
        notificationsList.add(NotificationListModel(headerTitle, headerSubTitle, readUserDetail().isPushNotificationEnable, actionTitle))
        return notificationsList
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume, so coming back to this screen hides them again.
        isShowFab(false)
        isShowBottomNavigation(false)
    }

    override fun onDetach() {
        // Bottom navigation is restored when the fragment detaches, while the FAB stays hidden.
        isShowBottomNavigation(true)
        isShowFab(false)
        super.onDetach()
    }

}
