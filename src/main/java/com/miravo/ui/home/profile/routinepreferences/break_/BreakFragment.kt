/*
 * Shows and edits the break preference, with a checkbox that turns the break on or off and a
 * spinner that picks a duration of 1 to 15 seconds. Both controls start from
 * RoutinePreferenceRepo's common routine preference. Every user change goes through
 * updateBreakPreference, which asks BreakVM to save and then observes the result. On success,
 * toggling the checkbox enables or dims the spinner. On failure, the checkbox is flipped back or
 * the spinner is reset from the repo. shownDurationPos is shared by the setup code and the spinner
 * listener, so only a real change of position triggers a save.
 */
package com.miravo.ui.home.profile.routinepreferences.break_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentRpBreakBinding
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.api.retrofit.model.UserDetailResponse
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.setGlideGifImage
import com.miravo.widget.common.CommonSpinnerAdapter

class BreakFragment : BaseFragment() {

    private lateinit var viewModel: BreakVM
    private lateinit var binding: FragmentRpBreakBinding
    /**
     * Spinner position already accounted for. It stays INVALID_POSITION until prepareDropDownList
     * records the first shown position.
     */
    private var shownDurationPos = AdapterView.INVALID_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this).get(BreakVM::class.java)
        binding = FragmentRpBreakBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to user taps, not programmatic changes
            if (buttonView.isPressed) {
                updateBreakPreference(
                    isBreakEnabled = isChecked,
                    breakDuration = getSelectedDuration()
                ) { success ->
                    if (success) {
                        setDropdownEnabled(isChecked)
                    } else {
                        // Undoes the user's toggle when the save fails, so the box goes back to
                        // its previous state.
                        binding.checkbox.isChecked = !isChecked
                    }
                }
            }
        }
    }

    /**
     * A disabled spinner cannot be opened. The spinner and its image are dimmed to 0.4 alpha, and
     * enabling restores full opacity.
     */
    fun setDropdownEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            binding.spSeconds.isEnabled = true
            binding.spSeconds.alpha = 1f
            binding.imageView.alpha = 1f
        } else {
            binding.spSeconds.isEnabled = false
            binding.spSeconds.alpha = 0.4f
            binding.imageView.alpha = 0.4f
        }
    }

    /**
     * Runs before setOnClickListeners, so setting isChecked here reaches no listener and sends no
     * update.
     */
    private fun setUpViews() {
        val routinePreference = RoutinePreferenceRepo.getCommonRoutinePreference()
        // Update Enabled State
        binding.checkbox.isChecked = routinePreference.breakPeriodEnabled
        prepareDropDownList(routinePreference)
        setDropdownEnabled(routinePreference.breakPeriodEnabled)
        binding.ivPreview.setGlideGifImage("https://assets.example/public/v2/videos/app/break_animated.gif")
    }

    private fun prepareDropDownList(routinePreference: UserDetailResponse.RoutinePreferences) {
        val arrSeconds: MutableList<String> = arrayListOf()
        // Builds 15 labels in which position p means p + 1 seconds, so position 4 reads "5
        // seconds".
        for (i in 1..15) {
            // Only the first entry uses the singular string.
            if (i == 1) {
                arrSeconds.add("$i ${requireActivity().getString(R.string.rp_breaks_second)}")
            } else {
                arrSeconds.add("$i ${requireActivity().getString(R.string.pre_routine_seconds)}")
            }
        }
        binding.spSeconds.adapter = CommonSpinnerAdapter(requireContext(), R.layout.item_dropdown_selection_seconds, R.id.lblTitle, arrSeconds, binding.spSeconds)
        // The shown position is remembered, so reporting it again is not sent back as a change.
        setDurationDropdownSelectedPos(routinePreference)
        shownDurationPos = binding.spSeconds.selectedItemPosition
        binding.spSeconds.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == shownDurationPos) return
                // Recorded before the save finishes, so further reports of the same position are
                // ignored while the request is pending.
                shownDurationPos = position
                updateBreakPreference(
                    isBreakEnabled = binding.checkbox.isChecked,
                    breakDuration = position + 1
                ) { success ->
                    if (!success) {
                        // On failure the spinner goes back to the repo's stored duration, and that
                        // position is recorded so its own callback is ignored. If the stored
                        // duration is 0 or less, the selection is left as is and the failed
                        // position stays recorded.
                        setDurationDropdownSelectedPos(RoutinePreferenceRepo.getCommonRoutinePreference())
                        shownDurationPos = binding.spSeconds.selectedItemPosition
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun setDurationDropdownSelectedPos(routinePreference: UserDetailResponse.RoutinePreferences) {
        // A duration of 0 or less leaves the selection unchanged. A duration of 7 selects position
        // 6.
        if (routinePreference.breakPeriodDuration > 0) {
            binding.spSeconds.setSelection(routinePreference.breakPeriodDuration - 1, false)
        }
    }

    /**
     * Inverse of the label mapping, so position 0 gives 1 second.
     */
    private fun getSelectedDuration(): Int {
        return binding.spSeconds.selectedItemPosition + 1
    }

    /**
     * Shows loading, then observes a new LiveData from BreakVM on viewLifecycleOwner, so the
     * callback is not delivered after the view is destroyed.
     */
    private fun updateBreakPreference(
        isBreakEnabled: Boolean,
        breakDuration: Int,
        onCompleteListener: (success: Boolean) -> Unit = {}
    ) {
        showLoading()
        viewModel.updateRoutineBreakPeriod(
            isBreakEnabled = isBreakEnabled,
            breakDuration = breakDuration
        ).observe(viewLifecycleOwner) { apiResponse ->
            hideLoading()
            // Loading is hidden on any emission. Only Success and Error reach the listener, and
            // other states are ignored.
            when (apiResponse) {
                is ApiResponse.Success -> {
                    onCompleteListener.invoke(true)
                }

                is ApiResponse.Error -> {
                    onCompleteListener.invoke(false)
                    showSnackbarMessage(apiResponse.message, true)
                }

                else -> {}
            }
        }
    }

}
