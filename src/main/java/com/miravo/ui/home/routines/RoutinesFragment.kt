/*
 * Shows the routines library as a list of card rows, loaded through RoutinesViewModel into
 * ParentRoutinesAdapter, with an offline panel and a retry button when there is no connection.
 * onCreateView keeps the binding and scroll holder when the view is recreated, and onViewCreated
 * calls setUpViews. When connected, setUpViews wires the device-dialog observer, the adapter and
 * the search click. Each library result first handles any pending deep link, then fills the
 * adapter, then updates the empty text, and tapping a card opens the pre-routine screen.
 */
package com.miravo.ui.home.routines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentRoutinesBinding
import com.miravo.datarepo.api.contentful.model.Library
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.api.contentful.model.LibraryRowCard
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.toSupportedDevice
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.ScrollStateHolder
import com.miravo.utils.addOnClickListener
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.AlertView

class RoutinesFragment : BaseFragment() {

    /**
     * Kept when the view is recreated, so onCreateView returns the same root instead of inflating
     * a new one.
     */
    private lateinit var binding: FragmentRoutinesBinding
    private lateinit var viewModel: RoutinesViewModel
    private lateinit var scrollStateHolder: ScrollStateHolder
    /**
     * Set in setUpCardList and replaced each time it runs; the library observer and
     * updateEmptyView use whichever instance is current.
     */
    private lateinit var parentRoutinesAdapter: ParentRoutinesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scroll positions are restored from the saved state, which is null on first creation.
        // A returning fragment keeps the holder its adapter already uses.
        if (!::scrollStateHolder.isInitialized) {
            scrollStateHolder = ScrollStateHolder(savedInstanceState)
        }
        viewModel = ViewModelProvider(this).get(RoutinesViewModel::class.java)
        // A reused root may still be attached to its old parent during a transition, and
        // endViewTransition finishes that so the root can go into a new container.
        if (::binding.isInitialized) {
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
        } else {
            binding = FragmentRoutinesBinding.inflate(inflater)
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard covers a save that comes before onCreateView has created the holder.
        if (::scrollStateHolder.isInitialized) {
            scrollStateHolder.onSaveInstanceState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowBottomNavigation(true)
        setUpViews()
    }

    private fun setUpViews() {
        binding.txtEmpty.visibility = View.GONE
        // The comparison treats any value other than true, including null, as offline.
        if (isNetworkConnected() == true) {
            binding.groupAllView.visibility = View.VISIBLE
            binding.lytNoInternet.visibility = View.GONE
            initView()
        } else {
            binding.groupAllView.visibility = View.GONE
            binding.lytNoInternet.visibility = View.VISIBLE
            binding.viewNoInternet.btnRetry.setOnClickListener {
                // With an adapter already attached, setUpCardList builds a new one and reloads,
                // and the initAdapter step inside setUpViews then does nothing; with no adapter,
                // initAdapter does the setup.
                if (isNetworkConnected() == true) {
                    if (binding.rvRoutines.adapter != null) {
                        setUpCardList()
                    }
                    setUpViews()
                }
            }
        }
    }

    /**Init View & add click listener.*/
    private fun initView() {
        observerDeviceDialogState()
        initAdapter()
        searchClick()
    }

    private fun observerDeviceDialogState() {
        HomeActivity.deviceDialogObservable.observe(viewLifecycleOwner) { deviceDetails ->
            if (binding.rvRoutines.adapter != null) {
                // A forced reload runs only once the list exists and the view model says the new
                // device details need one; before that, the first load in setUpCardList covers it.
                if (viewModel.isLibraryRefreshRequire(deviceDetails)) {
                    debugLog("Library updating forcefully")
                    getAllLibrary(true)
                }
            }
        }
    }

    private fun initAdapter() {
        if (binding.rvRoutines.adapter == null) {
            setUpCardList()
        }
    }

    private fun setUpCardList() {
        getAllLibrary()
        binding.rvRoutines.apply {
            layoutManager = LinearLayoutManager(context)
            // Each new adapter gets the fragment's single scroll holder, so its saved positions
            // outlive adapter rebuilds.
            parentRoutinesAdapter = ParentRoutinesAdapter(requireContext(), scrollStateHolder)
            adapter = parentRoutinesAdapter
            // Only the child card is used; the other four arguments are ignored.
            parentRoutinesAdapter.setOnClickListener { childCard, _, _, _, _ ->
                val directions =
                    RoutinesFragmentDirections.actionRoutineFragmentToPreRoutineFragment(childCard)
                navigateHandle(directions)
            }
        }
    }

    /**Get Routines data API call.*/
    private fun getAllLibrary(isForceUpdate: Boolean = false) {
        showLoading()
        // Each call adds another observer, tied to the view lifecycle, to the LiveData the view
        // model returns. Loading keeps the spinner on, and every other result hides it.
        viewModel.getAllLibraries(isForceUpdate).observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Success -> {
                    // Assumes Success always carries a Library; any other type throws
                    // ClassCastException.
                    val library = result.data as Library
                    // The deep link is checked before the list is set, so a link waiting at the
                    // first successful load is acted on then.
                    handleDeepLinkIfRequire(library.libraryRowCard)
                    parentRoutinesAdapter.setList(library.libraryRowCard)
                    hideLoading()

                }

                is LiveDataResult.Error -> {
                    // Only the network error message, matched by string equality against the
                    // resource, shows a snackbar; other errors just hide the spinner.
                    if (result.message == App.applicationContext()
                            .getString(R.string.error_message_network)
                    ) {
                        CustomSnackBar.showSnackBar(
                            result.message,
                            true,
                            requireActivity()
                        ).show(requireActivity())
                    }
                    hideLoading()
                }

                is LiveDataResult.Loading -> {
                    debugLog("Loading")
                }

                else -> {
                    hideLoading()
                }
            }
            // Runs after every result, Loading included, so the empty text can appear while a load
            // is still in progress.
            updateEmptyView()
        }
    }

    private fun handleDeepLinkIfRequire(library: List<LibraryRowCard>) {
        DeeplinkManager.getDeepLinkDetail()?.let { deepLinkDetail ->
            when (deepLinkDetail.routeID) {
                0 -> {
                    // Route 0 opens the pre-routine screen for the matching card; if none matches,
                    // nothing navigates, but the link is still consumed below.
                    val cardID = deepLinkDetail.args.getString("card_id", "")
                    findCardByID(cardID, library)?.let { libraryCard ->
                        findNavController().navigate(
                            RoutinesFragmentDirections
                                .actionRoutineFragmentToPreRoutineFragment(libraryCard)
                        )
                    }
                }

                2 -> {
                    // The alert for route 2 waits for the device list, and none is shown while
                    // another AlertView is already open.
                    viewModel.getAllDevices().observe(viewLifecycleOwner) {
                        DeeplinkManager.consumeCurrentDeepLink()
                        if (AlertView.isAlertShowing.not()) {
                            // True only when some saved row maps to RECOVERY_AIR and has
                            // hasBluetooth true; a null list gives false. For example, a single
                            // Recovery Air row without Bluetooth leaves it false, so the plain
                            // required alert is shown instead of the navigation one.
                            val isRARySaved = it?.any { row->
                                val deviceDetails = row?.toSupportedDevice()?.deviceType
                                deviceDetails == SupportedDevices.DeviceType.RECOVERY_AIR
                                        && row?.details?.hasBluetooth == true
                            } ?: false
                            if (isRARySaved.not()) {
                                showRequiredRecoveryAirAlert()
                            } else {
                                showRequiredRecoveryAirNavAlert()
                            }
                        }
                    }
                }
            }
            // The deep link is consumed once handled, so a later library result does not navigate
            // again; route 2 also consumes it when the device list arrives. Route 1 is Profile's.
            if (deepLinkDetail.routeID != 1) DeeplinkManager.consumeCurrentDeepLink()
        }
    }

    private fun showRequiredRecoveryAirAlert() {
        AlertView(requireActivity()).showAlert(
            getString(R.string.ra_share_program_require),
            "",
            getString(R.string.dialog_ok),
            positiveButtonListener = { }
        )
    }

    private fun showRequiredRecoveryAirNavAlert() {
        // The positive button asks HomeActivity to open its device dialog; the safe cast makes it
        // do nothing under any other activity.
        AlertView(requireActivity()).showAlert(
            getString(R.string.ra_share_program_select_ra_device),
            positiveButton = getString(R.string.ra_share_go_to_device),
            positiveButtonListener = {
                (activity as? HomeActivity)?.showDeviceManagementDialog("redirection_device_list")
            },
            negativeButton = getString(R.string.search_cancel),
            negativeButtonListener = { }
        )
    }

    private fun findCardByID(cardID: String, library: List<LibraryRowCard>): LibraryCard? {
        // Returns the first card across rows in order whose id matches, ignoring case; the return
        // inside the inline forEach exits findCardByID itself.
        library.forEach { row ->
            row.routineCards.forEach { card ->
                if (card.cardId.equals(cardID, true)) {
                    return card
                }
            }
        }
        return null
    }

    private fun updateEmptyView() {
        // An adapter with zero items shows the empty text; any item hides it.
        if (parentRoutinesAdapter.itemCount <= 0) {
            binding.txtEmpty.visibility = View.VISIBLE
        } else {
            binding.txtEmpty.visibility = View.GONE
        }
    }

    private fun searchClick() {
        // Search navigates directly with findNavController, while card taps go through
        // navigateHandle.
        binding.searchGroup.addOnClickListener {
            val directions =
                RoutinesFragmentDirections.actionRoutineFragmentToSearchFragment()
            findNavController().navigate(directions)
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the FAB comes back after returning from another screen.
        isShowFab(true)
    }
}
