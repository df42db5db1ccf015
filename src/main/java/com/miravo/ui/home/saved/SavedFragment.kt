/*
 * Shows the user's saved routines as a list, but only when the network is reachable; otherwise it
 * shows an offline panel with a retry button. The shared library is fetched, or taken from the
 * view model's stored copy, and then filtered against the user's saved-routine IDs to fill the
 * adapter. Tapping a card opens the pre-routine screen with a shared image transition. Tapping its
 * bookmark deletes the saved routine and removes the card. Device-dialog events can force a fresh
 * library fetch.
 */
package com.miravo.ui.home.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager

import com.miravo.databinding.FragmentSavedBinding
import com.miravo.datarepo.api.contentful.model.Library
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.api.contentful.model.LibraryRowCard
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.debugLog

class SavedFragment : BaseFragment() {

    private lateinit var viewModel: SavedViewModel
    private lateinit var binding: FragmentSavedBinding
    /**
     * Stays null until initView runs, so every use goes through a safe call and does nothing while
     * offline.
     */
    private var savedListAdapter: SavedListAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(SavedViewModel::class.java)
        binding = FragmentSavedBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        // The empty-state layout stays hidden until updateEmptyView has a list to judge.
        binding.lytSaved.visibility = View.GONE
        // A null result from isNetworkConnected counts as offline.
        if (isNetworkConnected() == true) {
            binding.groupAllView.visibility = View.VISIBLE
            binding.lytNoInternet.visibility = View.GONE
            initView()
        } else {
            binding.groupAllView.visibility = View.GONE
            binding.lytNoInternet.visibility = View.VISIBLE
            // The retry button rebuilds the screen only once the network is back; while still
            // offline a tap does nothing.
            binding.viewNoInternet.btnRetry.setOnClickListener {
                if (isNetworkConnected() == true) {
                    setUpViews()
                }
            }
        }
    }

    private fun initView() {
        binding.rvSaved.run {
            layoutManager = LinearLayoutManager(context)
            savedListAdapter = SavedListAdapter(requireContext())
            adapter = savedListAdapter
            prepareListWithClickListener()
        }
        // Registered after the adapter is attached, because the observer checks for that adapter
        // before it does any work.
        observerDeviceDialogState()
    }


    private fun observerDeviceDialogState() {
        HomeActivity.deviceDialogObservable.observe(viewLifecycleOwner, { deviceDetailModel ->
            if (binding.rvSaved.adapter != null) {
                val isLibraryRefreshRequire =
                    viewModel.isLibraryRefreshRequire(deviceDetailModel)
                // When the view model says the library must be refreshed, the fetch bypasses any
                // cached copy.
                if (isLibraryRefreshRequire) {
                    debugLog("Library updating forcefully")
                    getAllLibrary(true)
                }
            }
        })
    }

    private fun prepareListWithClickListener() {
        savedListAdapter?.setOnClickListener { libraryCard, bindingPosition, binding ->
            KeyboardUtils.hideSoftInput(requireActivity())
            // The key combines the position and the card's string form, so that each card image
            // gets its own shared-element name.
            val imgUniqueKey =
                "imgUniqueKey_${bindingPosition}_${libraryCard}"
            val action =
                SavedFragmentDirections.actionSavedFragmentToPreRoutineFragment(
                    libraryCard = libraryCard
                ).apply {
                    navigateHandle(
                        this,
                        FragmentNavigatorExtras(binding.imgCardView to imgUniqueKey)
                    )
                }
        }

        // The stored list's size is read with an elvis fallback of 0, so a null list and an empty
        // list both trigger a network fetch.
        if(viewModel.getLibraryStoredList()?.size ?: 0 <= 0){
            getAllLibrary()
        }else{
                viewModel.getLibraryStoredList()?.let {
                    getAllSavedCards(it)
                }
        }

        // The bookmark icon on a saved card acts as an unsave action.
        savedListAdapter?.setOnBookMarkClickListener { item, position, binding ->
            observerDeleteSaveRoutine(item.cardId, position,item)
        }
    }

    private fun observerDeleteSaveRoutine(
        routineId: String?,
        adapterPosition: Int,
        item: LibraryCard
    ) {
        // Cached user from preferences, falling back to an empty user
        var userDetail = UserDetail()
        // If nothing is stored under "user_detail", or the JSON fails to parse, the default
        // UserDetail is kept and its userId is sent.
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { userDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        routineId?.let {
            viewModel.deleteSaveRoutine(it, userDetail.userId)
                .observe(viewLifecycleOwner, { isDeleted ->
                    if (isDeleted == true) {
                        savedListAdapter?.removeItem(item)
                        updateEmptyView()
                    }
                })
        }
    }

    private fun updateEmptyView() {
        // A null adapter counts as zero items and shows the empty-state layout.
        if ((savedListAdapter?.itemCount ?: 0) <= 0) {
            binding.lytSaved.visibility = View.VISIBLE
        } else {
            binding.lytSaved.visibility = View.GONE
        }
    }

    private fun getAllSavedCards(libraryRowCard: List<LibraryRowCard>) {
        val list = ArrayList<LibraryCard>()
        // Cached user from preferences, falling back to an empty user
        var userDetail = UserDetail()
        try {
            val json = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(json ?: "", UserDetail::class.java)?.let { userDetail = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The list is rebuilt from scratch each time the saved routines emit, so the adapter
        // always mirrors the latest saved set.
        viewModel.getAllRoutine(userDetail.userId).observe(viewLifecycleOwner, { savedRoutines ->
            list.clear()
            // Cards are kept in library order and deduplicated by cardId. For example, rows [A,B]
            // and [B,C] with saved IDs {C,B} give [B,C].
            libraryRowCard.distinct().forEach {
                it.routineCards.distinct().forEach { routineCard ->
                    if (!list.any { card -> card.cardId == routineCard.cardId }) {
                        savedRoutines?.distinct()?.forEach { routineId ->
                            if (routineCard.cardId == routineId.cardId) {
                                list.add(routineCard)
                            }
                        }
                    }
                }
            }

            savedListAdapter?.setList(list)
            updateEmptyView()
        })
    }




    private fun getAllLibrary(isForceUpdate: Boolean = false) {
        showLoading()
        // The loading indicator stays up through Loading emissions and is hidden on Success or on
        // any other result.
        viewModel.getAllLibraries(isForceUpdate).observe(viewLifecycleOwner, { result ->
            when (result) {
                is LiveDataResult.Loading -> {
                    debugLog("Loading")
                }
                is LiveDataResult.Success -> {
                    // This assumes the success payload is a Library; saved cards are then matched
                    // against its rows.
                    getAllSavedCards((result.data as Library).libraryRowCard)
                    hideLoading()
                }
                else -> {
                    hideLoading()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The bottom navigation is shown and the FAB hidden on every resume.
        isShowBottomNavigation(true)
        isShowFab(false)
    }
}
