/*
 * Shows the routine-preferences menu as a RecyclerView of four fixed rows and routes taps on them.
 * onCreateView keeps one binding for the fragment's lifetime and returns the same root view when
 * the user comes back. setAdapter builds the list only while the RecyclerView has no adapter, so
 * the rows, divider and tap routing are set up once. Taps are matched by row title against string
 * resources. Three titles navigate through PreferenceListFragmentDirections. The stretching row
 * sends its isStretching value to PreferenceListVM and rebinds the list when the update fails.
 */
package com.miravo.ui.home.profile.routinepreferences.preferencelist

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
import com.miravo.databinding.FragmentRoutinePreferencesBinding
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.routinepreferences.preferencelist.adapter.RoutinePreferencesListAdapter
import com.miravo.ui.home.profile.routinepreferences.preferencelist.model.RoutinePreferencesListModel

class PreferenceListFragment : BaseFragment() {

    private lateinit var binding: FragmentRoutinePreferencesBinding
    var routinePreferencesListAdapter: RoutinePreferencesListAdapter? = null
    private lateinit var viewModel: PreferenceListVM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ViewModelProvider scoped to this fragment returns the same PreferenceListVM on each
        // onCreateView, so the repeated call does not create a new one.
        viewModel = ViewModelProvider(this).get(PreferenceListVM::class.java)
        // Reuse the already inflated view when coming back to this fragment
        if (this::binding.isInitialized) {
            // The reused root may still be attached to its old parent. Ending that parent's view
            // transition on it lets the same view be handed back as the new content.
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            return binding.root
        } else {
            binding = FragmentRoutinePreferencesBinding.inflate(inflater)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter()
        setOnClickListeners()
    }

    private fun setOnClickListeners() = binding.apply {
        ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
    }


    private fun setAdapter() = binding.apply {
        // Because the binding is reused, onViewCreated runs again with the adapter still set;
        // without this guard a second divider would be stacked and the list rebuilt.
        if (rvRoutinePreferences.adapter == null) {

            rvRoutinePreferences.layoutManager = LinearLayoutManager(rvRoutinePreferences.context)
            routinePreferencesListAdapter = RoutinePreferencesListAdapter(requireContext())
            rvRoutinePreferences.adapter = routinePreferencesListAdapter

            val dividerItemDecoration = DividerItemDecoration(rvRoutinePreferences.context, DividerItemDecoration.VERTICAL)
            val dividerDrawable = ContextCompat.getDrawable(rvRoutinePreferences.context, R.drawable.item_divider_white_gray)
            dividerDrawable?.let {
                dividerItemDecoration.setDrawable(it)
            }

            rvRoutinePreferences.addItemDecoration(dividerItemDecoration)
            // The list is built once, so the stretching state shown is whatever
            // RoutinePreferenceRepo held when the adapter was first set.
            routinePreferencesListAdapter?.setList(getRoutinePreferencesList())
            routinePreferencesListAdapter?.setOnClickListener {
                // Routing compares the row's title with the same resources used to build it in
                // getRoutinePreferencesList, so both sides resolve in the current locale.
                when (it.title) {

                    requireActivity().getString(R.string.routine_preferences_breaks) -> {
                        val action = PreferenceListFragmentDirections.actionToBreakFragment()
                        navigateHandle(action)
                    }

                    requireActivity().getString(R.string.routine_preferences_mode) -> {
                        val action = PreferenceListFragmentDirections.actionToModeFragment()
                        navigateHandle(action)
                    }

                    requireActivity().getString(R.string.routine_preferences_transitions) -> {
                        val action = PreferenceListFragmentDirections.actionToTransitionsFragment()
                        navigateHandle(action)
                    }

                    requireActivity().getString(R.string.routine_preferences_stretching_exercises) -> {
                        showLoading()
                        // On failure all rows are rebound so the stretching row is redrawn from
                        // its model. On success nothing is redrawn here.
                        updateStretchStepPreference(it.isStretching) { isUpdated ->
                            if (!isUpdated) {
                                routinePreferencesListAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateStretchStepPreference(
            isStretchStepsEnabled: Boolean,
            onCompleteListener: ((Boolean) -> Unit) = { _ -> }
    )
    {
        showLoading()
        // A new observer is attached on each call and is tied to the view lifecycle. hideLoading
        // runs for every emitted response, including states the else branch ignores.
        viewModel.updateStretchStepPreference(isStretchStepsEnabled).observe(viewLifecycleOwner) { response ->
            hideLoading()
            when (response) {
                is ApiResponse.Success -> {
                    onCompleteListener(true)
                }

                is ApiResponse.Error -> {
                    onCompleteListener(false)
                    showSnackbarMessage(response.message, true)
                }
                else -> {}
            }
        }
    }

    /**
     * Row order is fixed: mode, breaks, transitions, stretching. Only the stretching row carries
     * state, taken from stretchEnabled.
     */
    private fun getRoutinePreferencesList(): List<RoutinePreferencesListModel> {
        val commonRoutinePreference = RoutinePreferenceRepo.getCommonRoutinePreference()
        val list = mutableListOf<RoutinePreferencesListModel>()

        list.add(RoutinePreferencesListModel(title = requireActivity().getString(R.string.routine_preferences_mode), subTitle = requireActivity().getString(R.string.routine_preferences_mode_sub_title)))
        list.add(RoutinePreferencesListModel(title = requireActivity().getString(R.string.routine_preferences_breaks), subTitle = requireActivity().getString(R.string.routine_preferences_breaks_sub_title)))
        list.add(RoutinePreferencesListModel(title = requireActivity().getString(R.string.routine_preferences_transitions), subTitle = requireActivity().getString(R.string.routine_preferences_transitions_sub_title)))
        list.add(RoutinePreferencesListModel(
                title = requireActivity().getString(R.string.routine_preferences_stretching_exercises),
                subTitle = requireActivity().getString(R.string.routine_preferences_stretching_exercises_sub_title),
                false,
                isStretching = commonRoutinePreference.stretchEnabled)
        )

        return list
    }

    /**
     * The FAB and bottom navigation are hidden on every resume, not only on first creation, so
     * they are hidden again whenever the user returns here.
     */
    override fun onResume() {
        super.onResume()
        isShowFab(false)
        isShowBottomNavigation(false)
    }
}
