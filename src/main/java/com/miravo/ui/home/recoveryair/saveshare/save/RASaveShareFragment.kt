/*
 * Shows a paged list of saved or shared recovery-air routines for the last known default device,
 * with the mode taken from a boolean fragment argument. onViewCreated builds the RecyclerView,
 * adapter, paging listener and click callbacks once, and each onResume reloads from the page
 * remembered in SavedShareRepo. Each page result arrives through the view model's LiveData into
 * successCallBack, which updates the adapter, the paging listener and the repo's cached list in
 * step. Tapping a row adapts its settings to the device before navigating, while edit, delete and
 * deep-link saves go through dialogs and then change adapter and repo together.
 */
package com.miravo.ui.home.recoveryair.saveshare.save

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentRaSavedBinding
import com.miravo.datarepo.DeviceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.consts.recoveryair.SupportedRecoveryAirRoutines
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.db.table.DeviceEntity
import com.miravo.datarepo.db.table.getCollectionIdElseDeviceId
import com.miravo.datarepo.db.table.isDeviceCollection
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.RAModePreference
import com.miravo.datarepo.recoveryair.savedshare.SavedShareRepo
import com.miravo.manager.deeplinks.DeeplinkManager
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.saveshare.save.adapter.RASaveAdapter
import com.miravo.ui.home.recoveryair.saveshare.save.model.ResSavedRoutine
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedShareModel
import com.miravo.ui.home.recoveryair.saveshare.save.model.SavedSharedListModel
import com.miravo.ui.home.recoveryair.saveshare.saveeditdialog.SaveEditDialogFragment
import com.miravo.utils.CustomPagingListener
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.alerts.recovery.DeleteSavedSharedAlertView

/**
 * Holds a binding, adapter and paging listener that are reused when the view is recreated, so
 * setup steps check what already exists before building it again.
 */
class RASaveShareFragment : BaseFragment() {
    private lateinit var binding: FragmentRaSavedBinding
    /**
     * Created in setRecyclerViewPaging, so getSavedShareList must not run before setAdapter has
     * built the list; onResume runs after onViewCreated, which keeps that order.
     */
    private lateinit var customPagingListener: CustomPagingListener

    /**
     * Stays null when no default device is known at setup, and then every adapter call below
     * quietly does nothing.
     */
    private var rASaveAdapter: RASaveAdapter? = null
    private lateinit var viewModel: RASavedShareVM
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this).get(RASavedShareVM::class.java)
        // The binding is inflated only once, so a view recreated from the back stack gets back the
        // same RecyclerView with its adapter, and setAdapter then skips setup.
        if (!this::binding.isInitialized) {
            binding = FragmentRaSavedBinding.inflate(inflater)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
    }

    /**
     * Restarts from the page stored in the repo for the current mode and requests it with isCache
     * true, so successCallBack clears the adapter and rebuilds it instead of appending duplicates.
     */
    private fun initSetUpView() {
        customPagingListener.setStartingPage(
            if (isShared()) SavedShareRepo.currentSharePage else SavedShareRepo.currentSavedPage)
        getSavedShareList(
            if (isShared()) SavedShareRepo.currentSharePage else SavedShareRepo.currentSavedPage,
            true
        )
    }

    /**
     * Scroll-driven loads pass isCache false, so their results are appended after the rows already
     * shown.
     */
    private fun createPagingListener(): CustomPagingListener =
        object : CustomPagingListener(binding.rvRASave.layoutManager as LinearLayoutManager) {
            override fun loadMoreData(currentPage: Int) {
                getSavedShareList(currentPage)
            }
        }

    private fun setRecyclerViewPaging() {
        customPagingListener = createPagingListener()
        customPagingListener.pageSize = 8
        binding.rvRASave.addOnScrollListener(customPagingListener)
    }

    /**
     * True for exactly two model ids; those devices get a different adapter mode, a placeholder
     * slot when the shared list is empty, and the replace dialog for deep-linked shares.
     */
    private fun isPrimeJetBoot(deviceModelId: String?) =
        deviceModelId == "jetboot" || deviceModelId == "ra-prime"

    private fun setAdapter() {
        binding.rvRASave.visibility = VISIBLE
        // The adapter check keeps this setup from running twice, which would add a second divider,
        // scroll listener and click listener.
        if (binding.rvRASave.adapter == null) {
            binding.rvRASave.apply {
                layoutManager = LinearLayoutManager(context)
                // The adapter is built only when a default device is known, using its model id to
                // pick the layout mode.
                DeviceRepo.lastKnowDefaultDevice?.let {
                    val modelId = it.details.deviceModelId
                    rASaveAdapter =
                        RASaveAdapter(requireContext(), isShared(), isPrimeJetBoot(modelId))
                }
                setHasFixedSize(true)
                adapter = rASaveAdapter
                val decoration = DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
                // If the drawable cannot be loaded, the decoration keeps its default divider.
                ContextCompat.getDrawable(
                    binding.rvRASave.context,
                    R.drawable.item_divider_transparent_16dp
                )?.let { decoration.setDrawable(it) }

                addItemDecoration(decoration)
            }
            setRecyclerViewPaging()
            setOnClickListener()
        }
    }

    private fun setOnClickListener() {
        rASaveAdapter?.setOnClickListener(object : RASaveAdapter.OnClickListener {
            override fun onDeleteClickListener(item: SavedShareModel, position: Int) {
                deleteSavedSharedRARoutine(item)
            }

            override fun onEditClickListener(item: SavedShareModel, position: Int) {
                editDialog(item)
            }

            override fun onItemClickListener(item: SavedShareModel, position: Int) {
                // The flow string tells the pre-routine screen whether the routine came from the
                // shared or the saved list.
                if (isShared()) preRoutineNavigation(
                    item,
                    "NAVIGATION_FLOW_SHARED"
                )
                else preRoutineNavigation(item, "NAVIGATION_FLOW_SAVED")
            }

        })
    }

    private fun preRoutineNavigation(item: SavedShareModel, navigationFlow: String) {
        // The adjusted item is stored in a shared static and also passed as a navigation argument,
        // so both carry the same prepared details.
        SupportedRecoveryAirRoutines.selectedModel =
            SavedShareRepo.getPreparedRoutineDetails(adjustDeviceBaseValues(item))
        navigateHandle(
            RASaveShareTabFragmentDirections.actionToPreRoutineRAFragment(
                SupportedRecoveryAirRoutines.selectedModel,
                navigationFlow
            )
        )
    }

    // Adapts the routine settings to the limits and preferences of the current default device.
    private fun adjustDeviceBaseValues(item: SavedShareModel): SavedShareModel {
        // The item is changed in place and returned as the same object, so the row in the adapter
        // also carries the adjusted values.
        val deviceDetails = viewModel.lastKnownDefaultDevice?.details
        // Clamps release time for RA3 devices, for example 90 becomes 60 while 45 stays; a missing
        // preference counts as 0 and leaves it untouched.
        if (SupportedDevices.isRA3Device(deviceDetails?.deviceModelId) && (item.settings?.preferences?.releaseTime ?: 0) > 60) {
            item.settings?.preferences?.releaseTime = 60
        }
        // An "RPX" device gets its isolation zone converted through the repo, with a missing zone
        // passed as an empty string, and then the lock preference applied.
        if (deviceDetails?.deviceModelId == "RPX") {
            val cycleDetail = item.settings?.preferences?.cycleDetail
            if (cycleDetail != null) {
                val ra3IsolationZone = item.settings?.preferences?.cycleDetail?.isolationZone ?: ""
                cycleDetail.isolationZone = SavedShareRepo.setIsolationZoneRA3ToRA2Share(ra3IsolationZone)
            }
            getDevicePreference(deviceDetails, item)
        } else if (deviceDetails?.deviceModelId == "ra-pro") {
            getDevicePreference(deviceDetails, item)
        }
        return item
    }

    /**
     * Reads the stored mode preference JSON; when nothing is stored or parsing fails, the empty
     * default is used and no lock flag changes.
     */
    private fun getDevicePreference(deviceDetails: DeviceEntity?, item: SavedShareModel) {
        var devicePreference = RAModePreference()
        try {
            val json = PrefManager.preferences.getString("ra_mode_preference", "")
            PrefManager.obj_gson.fromJson(json ?: "", RAModePreference::class.java)?.let {
                devicePreference = it
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Each entry whose device id matches sets the lock flag, so with duplicate entries the
        // last one wins.
        devicePreference.devicePreferences.forEach {
            if (it.deviceID == deviceDetails?.id) {
                item.settings?.preferences?.zoneDetail?.isInterfaceLocked = it.isLockEnabled
            }
        }
    }

    private fun emptyViewHandle() {
        // A null adapter counts as zero rows and shows the empty state; otherwise the list and
        // header are shown and both empty views hidden.
        if ((rASaveAdapter?.itemCount ?: 0) <= 0) setViewIfSavedNSharedRoutinesEmpty() else {
            binding.progressBar.visibility = View.GONE
            binding.rvRASave.visibility = VISIBLE
            binding.viewNoRoutines.root.visibility = GONE
            binding.lblHeader.visibility = VISIBLE
            binding.viewNoRoutinesPrimeJetBoot.root.visibility = GONE
        }
    }

    fun getSavedShareList(currentPage: Int, isCache: Boolean = false) {
        // The spinner appears only when nothing is listed yet, so a paging load does not cover
        // rows already shown.
        if ((rASaveAdapter?.itemCount ?: 0) <= 0) {
            binding.progressBar.visibility = View.VISIBLE
        }
        // The paging listener is put into its loading state before the request is made.
        customPagingListener.setLoading()
        DeviceRepo.lastKnowDefaultDevice?.let { model ->
            model.details?.let {
                // Each call observes a fresh LiveData bound to the view lifecycle, so the observer
                // is removed when the view is destroyed.
                viewModel.getMyProgramAndSharedRARoutines(
                    currentPage,
                    isShared(),
                    model.getCollectionIdElseDeviceId(),
                    isCache,
                    model.isDeviceCollection()
                ).observe(viewLifecycleOwner, { resultCallBack ->
                    if (resultCallBack is ApiResponse.Success) {
                        debugLog("Success...")
                        hideLoading()
                        resultCallBack.data?.let {
                            successCallBack(
                                it,
                                isCache,
                                currentPage
                            )
                        }
                    } else {
                        hideLoading()
                        // Error code 422 gets a fixed device-not-found message; other failures
                        // show the server message, and the empty view is re-evaluated either way.
                        if (resultCallBack.apiErrorCode == 422) {
                            showMessage(getString(R.string.ra_device_not_found_message), true)
                        } else {
                            showMessage(resultCallBack.message, true)
                        }
                        emptyViewHandle()
                    }
                })
            }
        }
    }

    private fun successCallBack(
        data: SavedSharedListModel,
        isCache: Boolean,
        currentPage: Int
    ) {
        // Steps run in this order: a cached reload clears the rows, the old loading footer is
        // dropped, and a new footer is added only when more pages remain, for example page 2 of 3
        // adds one and page 3 of 3 does not.
        if (isCache) rASaveAdapter?.clearList()
        rASaveAdapter?.removeLoading()
        if (currentPage < data.data.totalPages) rASaveAdapter?.addLoading()

        if (isShared()) {
            // Remembering the page lets the next onResume start from it.
            SavedShareRepo.currentSharePage = currentPage
        } else {
            SavedShareRepo.currentSavedPage = currentPage
        }
        data.data.routine?.let { rASaveAdapter?.updateList(it) }
        customPagingListener.updateStateAfterGetData(data.data.totalPages)
        customPagingListener.hideLoading()
        // The first response is stored whole; later pages only replace the cached routine list
        // with the adapter's full list.
        if (SavedShareRepo.getSavedSharedList(isShared()) == null) SavedShareRepo.setSavedSharedList(
            isShared(),
            data
        )
        else updateCacheList()
        emptyViewHandle()
        // Deep links are handled only after a shared page has loaded, so the replace check sees
        // the current rows.
        if (isShared()) handleDeepLinkIfRequire()
    }

    private fun isShared(): Boolean {
        // Missing arguments mean the saved flow.
        return arguments?.getBoolean(IS_SHARE_FLOW) == true
    }

    private fun editDialog(item: SavedShareModel) {
        // The last fully visible position is captured before the dialog opens so it can be
        // restored after dismissal.
        val position =
            (binding.rvRASave.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

        val editDialogFragment = SaveEditDialogFragment.newInstance(
            SaveEditDialogFragment.VALUE_EDIT,
            item.name ?: "",
            item
        )
        editDialogFragment.setOnButtonClickListener(object : SaveEditDialogFragment.OnClickListener {
            override fun onEditPositiveClick(text: String, response: ApiResponse<SavedShareModel>) {
                if (response is ApiResponse.Success) {
                    hideLoading()
                    if (response.data != null) {
                        debugLog("Success...")
                        // The new name is written onto the same item object, then pushed to both
                        // adapter and repo.
                        item.name = text
                        editModel(item)
                        showMessage(requireActivity().getString(R.string.ra_saved_share_routine_update))
                    }
                } else {
                    hideLoading()
                    showMessage(response.message, true)
                }
            }

            override fun onDismiss() {
                // Only when that position was the adapter's last row is it scrolled back into view
                // after a 100 ms delay.
                if (position == (rASaveAdapter?.itemCount ?: 0) - 1) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        customPagingListener.layoutManager.scrollToPosition(position)
                    }, 100)
                }
            }
        })
        editDialogFragment.show(
            requireActivity().supportFragmentManager,
            "SaveRoutineDialogFragment"
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume hides the floating button and reloads the current page.
        isShowFab(false)
        initSetUpView()
    }

    private fun updateCacheList() {
        SavedShareRepo.getSavedSharedList(isShared())?.apply {
            // The cached routines become a copy of the adapter's list, so later adapter changes do
            // not alter the cache.
            data?.routine = rASaveAdapter?.getList()?.toMutableList()
            SavedShareRepo.setSavedSharedList(isShared(), this)
        }
    }

    private fun editModel(savedModel: SavedShareModel) {
        rASaveAdapter?.updateItem(savedModel)
        SavedShareRepo?.updateItem(savedModel, isShared())
    }

    private fun addModel(savedModel: SavedShareModel) {
        rASaveAdapter?.addItem(savedModel)
        SavedShareRepo?.addItem(savedModel, isShared())
        emptyViewHandle()
    }

    /**
     * Removal happens only when the id parses as an Int, but the page check and empty view run in
     * every case.
     */
    fun deleteRoutine(item: SavedShareModel?) {
        item?.let { model ->
            model.id?.toInt()?.let { routineId ->
                rASaveAdapter?.removeItem(model)
                SavedShareRepo?.deleteItem(isShared(), model)
            }
        }
        onDeleteManageNetworkCall()
        emptyViewHandle()
    }

    // Loads the next page when the last visible item was removed and more items remain.
    private fun onDeleteManageNetworkCall() {
        val lm = binding.rvRASave.layoutManager as LinearLayoutManager
        // Checks whether the last fully visible row sits one before the end, for example position
        // 8 with 10 rows.
        val isLastItem = lm.itemCount - 2 == lm.findLastCompletelyVisibleItemPosition()
        val savedSharedList = SavedShareRepo.getSavedSharedList(isShared())
        savedSharedList?.data?.apply {
            // The cached total is lowered by one to match the removed row; with no cache the total
            // below defaults to 1.
            totalItems = (savedSharedList.data?.totalItems ?: 0) - 1
        }
        val totalItems = savedSharedList?.data?.totalItems ?: 1
        // For example, a total of 20 with 9 rows shown and the last row visible requests the page
        // after the stored one.
        if (totalItems > (rASaveAdapter?.itemCount ?: 0) && isLastItem) {
            val currentPage = if (isShared())
                SavedShareRepo.currentSharePage
            else
                SavedShareRepo.currentSavedPage
            getSavedShareList(currentPage + 1)
        }
    }


    private fun setViewIfSavedNSharedRoutinesEmpty() {
        // Starts from the generic empty view, then swaps in the text or placeholder for the
        // current mode and device.
        binding.progressBar.visibility = INVISIBLE
        binding.lblHeader.visibility = INVISIBLE
        binding.rvRASave.visibility = INVISIBLE
        binding.viewNoRoutines.root.visibility = VISIBLE
        binding.viewNoRoutinesPrimeJetBoot.root.visibility = GONE
        if (isShared()) {
            DeviceRepo.lastKnowDefaultDevice?.let { model ->
                if (isPrimeJetBoot(model.details.deviceModelId)) {
                    binding.viewNoRoutines.root.visibility = GONE
                    binding.lblHeader.visibility = VISIBLE
                    binding.viewNoRoutinesPrimeJetBoot.root.visibility = VISIBLE
                    binding.viewNoRoutinesPrimeJetBoot.ivSquareView.backgroundTintList =
                        ContextCompat.getColorStateList(requireContext(), R.color.whiteFive)
                    binding.viewNoRoutinesPrimeJetBoot.imgEdit.visibility = GONE
                    binding.viewNoRoutinesPrimeJetBoot.imgDelete.visibility = GONE
                    binding.viewNoRoutinesPrimeJetBoot.lblTitle.text =
                        getString(R.string.ra_share_open_slot)
                } else {
                    binding.viewNoRoutines.txtNoRoutines.text =
                        String.format(
                            getString(R.string.ra_no_shared_saved_routines),
                            getString(R.string.ra_shared).lowercase()
                        )
                    binding.viewNoRoutines.txtSubtitle.text =
                        getString(R.string.ra_get_a_pro_device)
                }
            }
        } else {
            binding.viewNoRoutines.txtNoRoutines.text =
                String.format(
                    getString(R.string.ra_no_shared_saved_routines),
                    getString(R.string.ra_saved)
                )
            binding.viewNoRoutines.txtSubtitle.text =
                getString(R.string.ra_my_rouine_subtitle)
        }
    }

    private fun deleteSavedSharedRARoutine(item: SavedShareModel) {
        // Nothing happens when the id is missing or does not parse as an Int.
        item.id?.toInt()?.let { routineId ->
            val dialog = DeleteSavedSharedAlertView(activity)
            dialog.showDeleteSavedSharedAlert(
                viewModel as RABaseSavedShareVM,
                viewLifecycleOwner,
                item.name ?: "",
                routineId
            ) {
                // A success without data leaves the list unchanged and shows no message.
                if (it is ApiResponse.Success) {
                    it.data?.let {
                        deleteRoutine(item)
                        showMessage(
                            if (isShared()) requireActivity().getString(R.string.shared_routines_removed) else
                                requireActivity().getString(
                                    R.string.saved_routines_removed
                                ), false
                        )
                    }
                } else {
                    showMessage(it.message, true)
                }
            }
        }
    }

    private fun showMessage(message: String?, isError: Boolean = false) {
        // Uses the activity for the snackbar, so it needs the fragment to be attached.
        val customSnackBar = CustomSnackBar.showSnackBar(message, isError, requireActivity())
        customSnackBar.show(requireActivity())
    }

    private fun handleDeepLinkIfRequire() {
        DeeplinkManager.getDeepLinkDetail()?.apply {
            // Only route ID 2 is handled here; any other route stays pending in the manager.
            if (routeID == 2) {
                val routineId = args.getInt("routine_id")
                val routineName =
                    args.getString("routine_name", "")

                val item = SavedShareModel()
                item.name = routineName
                item.isShared = true
                DeviceRepo.lastKnowDefaultDevice?.let {
                    // Devices that pass isPrimeJetBoot with a routine already listed are asked to
                    // replace the first row; all others save the shared routine directly.
                    if ((rASaveAdapter?.getList()?.size ?: 0) > 0 && isPrimeJetBoot(it.details.deviceModelId)) {
                        showShareProgramLimitDialog(
                            rASaveAdapter?.getList()?.get(0)?.name ?: "",
                            rASaveAdapter?.getList()?.get(0)?.id?.toInt() ?: -1,
                            routineName,
                            routineId
                        )
                    } else {
                        saveSharedRARoutines(item, routineId)
                    }
                }
                // The deep link is consumed once read, even when no default device is known, so it
                // is not handled again on the next load.
                DeeplinkManager.consumeCurrentDeepLink()
            }
        }
    }

    private fun showShareProgramLimitDialog(
        currentName: String,
        currentRoutineID: Int,
        newName: String,
        sharedRoutineID: Int
    ) {
        val dialogFragment = RAProgramsLimitDialogFragment.newInstance(currentName, newName)
        // Confirming replaces the current routine with the shared one; declining only closes the
        // dialog.
        dialogFragment.setOnItemSelectedListener { isSelected ->
            if (isSelected) {
                editSharedRARoutines(currentRoutineID, sharedRoutineID, dialogFragment)
            } else {
                dialogFragment.dismissDialog()
            }
        }
        dialogFragment.show(
            requireActivity().supportFragmentManager,
            "DeviceManageDialogHostFragment"
        )
    }

    private fun saveSharedRARoutines(
        item: SavedShareModel,
        routineID: Int
    ) {
        // Without a default device or its details, no request is made and no spinner is shown.
        DeviceRepo.lastKnowDefaultDevice?.let { model ->
            model.details?.let {
                showLoading()
                viewModel.saveSharedRoutines(
                    model.getCollectionIdElseDeviceId(),
                    routineID,
                    model.isDeviceCollection(),
                    item
                )
                    .observe(viewLifecycleOwner, { resultCallBack ->
                        if (resultCallBack is ApiResponse.Success<ResSavedRoutine>) {
                            onSuccessHandle(resultCallBack)
                        } else {
                            errorMessage(resultCallBack)
                        }
                    })
            }
        }
    }

    private fun onSuccessHandle(resultCallBack: ApiResponse.Success<ResSavedRoutine>) {
        // Builds a new row from the response and adds it to adapter and repo; the spinner is
        // hidden even when the response has no data.
        resultCallBack.data?.let {
            debugLog("Success...")
            val savedModel = SavedShareModel()
            savedModel.id = it.data?.id
            savedModel.name = it.data?.name ?: ""
            savedModel.settings = it.data?.settings
            savedModel.isShared = it.data?.shared ?: false
            addModel(savedModel)
        }
        hideLoading()
    }

    private fun errorMessage(resultCallBack: ApiResponse<ResSavedRoutine>) {
        hideLoading()
        // Error code 422 gets a fixed shared-program-expired message instead of the server text.
        if (resultCallBack.apiErrorCode == 422) {
            showMessage(getString(R.string.ra_shared_program_expired), true)
        } else {
            showMessage(resultCallBack.message, true)
        }
    }

    private fun editSharedRARoutines(
        currentRoutineID: Int,
        sharedRoutineID: Int,
        dialog: RAProgramsLimitDialogFragment
    ) {
        DeviceRepo.lastKnowDefaultDevice?.let { model ->
            val obj = SavedShareModel()
            obj.isShared = true
            model.details?.let {
                showLoading()
                viewModel.editSharedRoutines(
                    model.getCollectionIdElseDeviceId(),
                    currentRoutineID,
                    sharedRoutineID,
                    model.isDeviceCollection(),
                    obj
                )
                    .observe(viewLifecycleOwner, { resultCallBack ->
                        if (resultCallBack is ApiResponse.Success<ResSavedRoutine>) {
                            resultCallBack.data?.let {
                                debugLog("Success...")
                                // Removes the first row, the one named in the dialog, before the
                                // new routine is added, keeping adapter and repo in step.
                                val savedShareModel = rASaveAdapter?.getList()?.get(0)
                                savedShareModel?.let { model ->
                                    model.id?.toInt()?.let { routineId ->
                                        rASaveAdapter?.removeItem(model)
                                        SavedShareRepo?.deleteItem(isShared(), model)
                                    }
                                }
                            }
                            onSuccessHandle(resultCallBack)
                            // The dialog is closed on both success and failure.
                            dialog.dismissDialog()
                        } else {
                            dialog.dismissDialog()
                            errorMessage(resultCallBack)

                        }
                    })
            }
        }
    }


    /**
     * newInstance stores the shared flag in the arguments, where isShared reads it.
     */
    companion object {
        const val TAG = "RASaveShareFragment"
        private const val IS_SHARE_FLOW = "is_share_flow"

        fun newInstance(isShareFlow: Boolean = false) =
            RASaveShareFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_SHARE_FLOW, isShareFlow)
                }
            }
    }
}
