/*
 * Shows a list of statistics for one month or one week, with the flow fixed by a boolean argument
 * set in newInstance. Picker-list LiveData from MyStatesVM sets the first label (the last entry of
 * selectionList) and fills the picker dialog. A picked item is written into textMonthYear, so that
 * label text is the shared state. refreshData looks the label up in selectionList and uses the
 * same index into rangeTimestemps to fetch states. The results fill StatisticsAdapter or switch to
 * the empty view.
 */
package com.miravo.ui.home.recoveryair.states

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentMyStatsBinding
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.recoveryair.states.adapter.StatisticsAdapter
import com.miravo.utils.observeWithFragmentViewLifecycle
import com.miravo.widget.numberpicker.NumberPickerDialog

class MyStatsFragment : BaseFragment() {

    companion object {

        const val TAG = "MyStatsFragment"
        private const val IS_WEEKLY_FLOW = "is_weekly_flow"

        /**
         * Defaults to the monthly flow; the flag is read back in setOnClickListeners and
         * getListData.
         */
        fun newInstance(isWeekly: Boolean = false): MyStatsFragment {
            val myStatsFragment = MyStatsFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_WEEKLY_FLOW, isWeekly)
            myStatsFragment.arguments = bundle
            return myStatsFragment
        }
    }

    lateinit var binding: FragmentMyStatsBinding
    private lateinit var viewModel: MyStatesVM
    private var monthlyStatisticsAdapter: StatisticsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment instance, like the binding kept below, so both outlive a
        // recreated view.
        viewModel = ViewModelProvider(this)[MyStatesVM::class.java]
        // On a second onCreateView the same inflated root is returned, so the list and its adapter
        // are not rebuilt.
        if (this::binding.isInitialized) {
            // Reuse the existing view, finishing any pending transition on its old parent
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            return binding.root
        }
        binding = FragmentMyStatsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refreshData writes through the nullable adapter, so results that arrive before
        // initAdapter has run would not reach the list.
        setUpViews()
        initAdapter()
        setOnClickListeners()
    }

    private fun setUpViews() {
        getListData {
            val selectionList = viewModel.selectionList
            // Expects selectionList to be non-empty, since lastIndex is -1 on an empty list. It
            // reads viewModel.selectionList rather than the list handed to the callback.
            binding.textMonthYear.text = selectionList[viewModel.selectionList.lastIndex]
            refreshData()
        }
    }

    private fun setOnClickListeners() {
        binding.containerPicker.setOnClickListener {
            if (arguments?.getBoolean(IS_WEEKLY_FLOW, false) == true) {
                showWeekPicker()
            } else {
                showMonthPicker()
            }
        }
    }

    private fun showMonthPicker() {
        getListData {
            val monthYearList = it
            val index = monthYearList.indexOf(binding.textMonthYear.text)
            val dialog = NumberPickerDialog.newInstance(
                index,
                "",
                getString(R.string.ra_my_stats_monthly_picker_title),
                monthYearList
            )
            // Only the label is set here; refreshData then finds the range from that text.
            dialog.setOnItemSelectedListener { value, _ ->
                binding.textMonthYear.text = value
                refreshData()
            }
            // A no-op listener, so scrolling through the picker changes nothing until an item is
            // chosen.
            dialog.setOnSelectionChangedListener { _, _ -> }
            dialog.show(childFragmentManager, "NumberPickerDialog")
        }
    }

    private fun getListData(onSuccess: (ArrayList<String>) -> Unit) {
        if (arguments?.getBoolean(IS_WEEKLY_FLOW, false) == true) {
            // Each call adds a new observer, and onSuccess runs for every Success emission with
            // non-null data that it receives.
            viewModel.weekPickerList.observeWithFragmentViewLifecycle(this) { result ->
                if (result is LiveDataResult.Success) { result.data?.let { onSuccess(it)}}
            }
        } else {
            viewModel.monthPickerList.observeWithFragmentViewLifecycle(this) { result ->
                if (result is LiveDataResult.Success) { result.data?.let { onSuccess(it) } }
            }
        }
    }


    internal fun refreshData() {
        showLoading()
        // For example, if the label matches the third entry, position is 2 and rangeTimestemps[2]
        // is requested. If the label is not found, no request is made.
        val position = viewModel.selectionList.indexOf(binding.textMonthYear.text)
        if (position >= 0) {
            viewModel.getStates(viewModel.rangeTimestemps[position]).observeWithFragmentViewLifecycle(
                this
            ) {
                hideLoading()
                // A Success with null data only hides loading and leaves the views as they were,
                // while an Error always shows the empty view.
                if (it is LiveDataResult.Success) {
                    it.data?.let { stateList ->
                        monthlyStatisticsAdapter?.list = stateList
                        setEmptyViewVisibility(stateList.isEmpty())
                    }
                } else if (it is LiveDataResult.Error) {
                    setEmptyViewVisibility(true)
                }
            }
        }
    }

    /**
     * Reuses the no-device layout for the empty state by hiding its retry button and swapping in
     * the statistics text and icon.
     */
    private fun setEmptyViewVisibility(isEmpty: Boolean) {
        if (isEmpty) {
            binding.noStatistics.root.visibility = View.VISIBLE
            binding.rvStatistics.visibility = View.GONE
            binding.noStatistics.btnRetry.visibility = View.GONE
            binding.noStatistics.textConnectToADevice.text =
                getString(R.string.ra_no_statistics_message)
            binding.noStatistics.textNoDeviceConnected.text =
                getString(R.string.ra_no_statistics_title)
            binding.noStatistics.imgBluetooth.setImageResource(R.drawable.ic_usage_stat)
        } else {
            binding.noStatistics.root.visibility = View.GONE
            binding.rvStatistics.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors showMonthPicker with the weekly title; getListData supplies the week list because
     * the flag is set.
     */
    private fun showWeekPicker() {
        getListData {
            val weekList = it
            val index = weekList.indexOf(binding.textMonthYear.text)
            val dialog = NumberPickerDialog.newInstance(
                index,
                "",
                getString(R.string.ra_my_stats_weekly_picker_title),
                weekList
            )
            dialog.setOnItemSelectedListener { value, _ ->
                binding.textMonthYear.text = value
                refreshData()
            }
            dialog.setOnSelectionChangedListener { _, _ -> }
            dialog.show(childFragmentManager, "NumberPickerDialog")
        }
    }

    private fun initAdapter() {
        // The binding, and so the RecyclerView, survives view recreation, so this guard keeps a
        // second adapter and a duplicate divider from being added.
        if (binding.rvStatistics.adapter != null) return
        binding.rvStatistics.layoutManager = LinearLayoutManager(requireContext())
        monthlyStatisticsAdapter = StatisticsAdapter(requireContext())
        binding.rvStatistics.adapter = monthlyStatisticsAdapter
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            LinearLayoutManager.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.item_divider_white_gray)
        // If the drawable cannot be loaded, the decoration's default divider is kept.
        drawable?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding.rvStatistics.addItemDecoration(dividerItemDecoration)
        monthlyStatisticsAdapter?.setOnClickListener { }
    }
}
