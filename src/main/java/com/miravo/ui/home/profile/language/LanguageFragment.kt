/*
 * Shows the app's supported languages in a list and switches the app language when the user picks
 * a different one. In onViewCreated the adapter is built first and its click handler attached
 * after. That handler asks for confirmation and sends the language's cmsLanguageCode through
 * ProfileViewModel.updateProfile. Only on a successful response does it mark the row selected and
 * apply the locale through LocaleManager. Picking the language already in use does nothing. While
 * the screen is shown the floating action button and bottom navigation are hidden, and on detach
 * the bottom navigation comes back.
 */
package com.miravo.ui.home.profile.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentLanguageBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.updateprofile.UpdateProfileRequest
import com.miravo.manager.localisation.LocaleManager
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.ProfileViewModel
import com.miravo.widget.alerts.AlertView
import androidx.appcompat.app.AppCompatActivity

class LanguageFragment : BaseFragment() {
    private lateinit var binding: FragmentLanguageBinding
    var languageListAdapter: LanguageListAdapter? = null
    lateinit var viewModel: ProfileViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment through ViewModelProvider(this), so this
        // screen gets its own instance.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        binding = FragmentLanguageBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setAdapter must run before setOnClickListeners. The listener is attached through
        // languageListAdapter?., which stays null until setAdapter assigns it, so the other order
        // would leave rows unclickable with no error.
        setAdapter()
        setOnClickListeners()
        initViews()
    }

    private fun initViews() {
        binding.txtSave.visibility = View.GONE
    }

    private fun setOnClickListeners() {
        // Runs with the tapped row's language. Codes are compared ignoring case, so tapping "EN"
        // while "en" is active opens no dialog and sends no request.
        languageListAdapter?.setOnClickListener { supportedLanguage ->
            if (!supportedLanguage.languageCode.equals(
                    LocaleManager.getCurrentLocale().languageCode,
                    ignoreCase = true
                )
            ) {
                AlertView(activity).showConfirmationAlert(
                    getString(R.string.language_message),
                    getString(
                        R.string.language_title,
                        supportedLanguage.title,
                        supportedLanguage.titleTranslation
                    ),
                    activity?.getString(R.string.language_got_it),
                    {
                        // Confirm action: the loading indicator stays up until the update's
                        // LiveData emits, and nothing about the selection changes before then.
                        showLoading()
                        val updateResponseLiveData =
                            viewModel.updateProfile(UpdateProfileRequest(cmsLanguageCode = supportedLanguage.cmsLanguageCode))
                        // Observing with viewLifecycleOwner stops delivery once this fragment's
                        // view is destroyed.
                        updateResponseLiveData.observe(viewLifecycleOwner) { apiResponse ->
                            hideLoading()
                            when (apiResponse) {
                                is ApiResponse.Success -> {
                                    // Assigning selectedLanguage redraws every row, moving the
                                    // highlight and check mark to the chosen language before the
                                    // locale is applied.
                                    languageListAdapter?.selectedLanguage = supportedLanguage
                                    // This cast only succeeds when the host activity is an
                                    // AppCompatActivity.
                                    LocaleManager.setNewLocale(
                                        supportedLanguage,
                                        activity as AppCompatActivity,
                                        true
                                    )
                                }
                                else -> {
                                    // Any non-success response leaves both the highlighted row and
                                    // the locale unchanged.
                                    showSnackbarMessage(
                                        getString(R.string.something_went_wrong),
                                        true
                                    )
                                }
                            }
                        }
                    },
                    activity?.getString(R.string.search_cancel),
                    {}
                )
            }
        }
        binding.imgLoginBack.setOnClickListener {
            findNavController().navigateUp()
        }

    }

    private fun setAdapter() {
        binding.rvLanguage.run {
            layoutManager = LinearLayoutManager(context)
            languageListAdapter = LanguageListAdapter(requireContext())
            adapter = languageListAdapter
            // Rows get vertical dividers. The black-line drawable replaces the default divider
            // only when the resource resolves to a drawable, otherwise the default stays.
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(
                context,
                R.drawable.item_divider_black_line
            )?.let {
                itemDecoration.setDrawable(it)
            }
            addItemDecoration(itemDecoration)
        }
        // The list is filled once, from LocaleManager.supportedLanguages. The adapter's initial
        // selection comes from the locale active when it was created.
        languageListAdapter?.setList(LocaleManager.supportedLanguages)
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume, so they stay hidden when coming back to this screen from another
        // one.
        isShowFab(false)
        isShowBottomNavigation(false)
    }

    override fun onDetach() {
        // Only the bottom navigation is restored here, and the floating action button is left
        // hidden.
        isShowBottomNavigation(true)
        isShowFab(false)
        super.onDetach()
    }

}
