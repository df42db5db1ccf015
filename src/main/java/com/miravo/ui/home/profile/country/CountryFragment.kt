/*
 * Lets the user pick a country from a list and saves it to their profile. Setting up the view
 * fills the adapter with every supported country and preselects the one whose code matches the
 * stored user detail. Row taps only change the adapter's selection. Save hands the selected code
 * to updateProfile, which goes back at once if the code is unchanged. Otherwise it calls the view
 * model, and on a successful response with data it stores the code in userDetail, preferences and
 * the repository, then navigates back.
 */
package com.miravo.ui.home.profile.country

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.miravo.databinding.FragmentLanguageBinding
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.country.SupportedCountries
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.ProfileViewModel
import com.miravo.ui.home.profile.country.adapter.CountryListAdapter
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar

class CountryFragment : BaseFragment() {
    private lateinit var binding: FragmentLanguageBinding
    private lateinit var viewModel: ProfileViewModel
    private var countryListAdapter: CountryListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        viewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        binding = FragmentLanguageBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        // Tapping a row only records the selection; nothing is saved until Save is pressed.
        countryListAdapter?.setOnClickListener { item ->
            countryListAdapter?.selectedCountry = item
        }
        binding.txtSave.setOnClickListener {
            // Nothing happens when no country is selected or the selected one has a null code.
            countryListAdapter?.selectedCountry?.countryCode?.let { it1 -> updateProfile(it1) }
        }
        binding.imgLoginBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setAdapter() {
        with(binding.rvLanguage) {
            layoutManager = LinearLayoutManager(context)
            countryListAdapter = CountryListAdapter(requireContext())
            adapter = countryListAdapter
            val horizontalDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val horizontalDivider = ContextCompat.getDrawable(context, com.miravo.R.drawable.item_divider_black_line)
            horizontalDivider?.let { horizontalDecoration.setDrawable(it) }
            addItemDecoration(horizontalDecoration)
        }
        countryListAdapter?.list = SupportedCountries.getAllCountries()

        countryListAdapter?.list?.forEach {
            // The match is case-sensitive because ignoreCase is false, and a full refresh is
            // issued for each matching entry.
            if (userDetail.countryCode.equals(it.countryCode, false)) {
                countryListAdapter?.selectedCountry = it
                countryListAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The fab and bottom navigation stay hidden while this screen is shown; onDetach brings
        // the navigation bar back.
        isShowFab(false)
        isShowBottomNavigation(false)
    }

    override fun onDetach() {
        isShowBottomNavigation(true)
        isShowFab(false)
        super.onDetach()
    }

    private fun updateProfile(language: String) {
        // Saving the country that is already stored skips the request and just goes back.
        if (userDetail.countryCode.equals(language, false)) {
            findNavController().navigateUp()
            return
        }

        showLoading()

        val updateProfileRequest = UpdateProfileRequest()
        updateProfileRequest.country = language

        // Observed with the view lifecycle, so the callback stops once the view is destroyed.
        viewModel.updateProfile(updateProfileRequest).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResponse.Success -> {
                    hideLoading()
                    // A success without data only hides the loader and keeps the user on this
                    // screen.
                    if (it.data != null) {
                        debugLog("Success...")

                        // The in-memory detail is updated first, so both the preference write and
                        // the repository receive the new code.
                        userDetail.countryCode = language

                        val editor = PrefManager.preferences.edit()
                        try {
                            editor.putString("user_detail", PrefManager.obj_gson.toJson(userDetail))
                        } catch (e: Exception) {
                            // a failed serialization leaves the stored value unchanged
                        }
                        // commit writes synchronously, so the new value is stored before the
                        // repository update and navigation.
                        editor.commit()
                        UserDetailRepo.setUserPreferenceDetail(userDetail)
                        findNavController().navigateUp()
                    }
                }

                else -> {
                    hideLoading()
                    CustomSnackBar.showSnackBar(it.message, true, requireActivity()).show(
                        requireActivity()
                    )
                }
            }
        }
    }

    // Loaded once from preferences; falls back to an empty detail when missing or unreadable
    val userDetail: UserDetail = run {
        var detail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            // Gson returns null for the empty-string default, which keeps the blank detail.
            val stored = PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)
            if (stored != null)
                detail = stored
        } catch (e: Exception) {
            e.printStackTrace()
        }
        detail
    }
}
