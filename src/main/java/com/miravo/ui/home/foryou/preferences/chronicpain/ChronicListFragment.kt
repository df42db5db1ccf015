/*
 * Shows one tab of selectable chronic pain, ailment or related entries in a RecyclerView and turns
 * taps into selections on an AddActivityAdapter. Its arguments decide three things: which list is
 * loaded, whether the adapter runs in edit mode, and whether taps select one item or many. Those
 * arguments are a PainAction name under KEY_NAVIGATION_ACTION and a tab index under KEY_POSITION.
 * After each tap it calls back into the parent ChronicPainFragment to clear other tabs or refresh
 * the save button. The public methods let that parent read and change the selection, but they do
 * nothing or return null until the list is set up in onViewCreated.
 */
package com.miravo.ui.home.foryou.preferences.chronicpain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.FragmentForyouPreferencesChronicListBinding
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel
import com.miravo.datarepo.consts.foryou.SupportedActivitiesChallenges
import com.miravo.ui.home.foryou.preferences.adapter.AddActivityAdapter
import com.miravo.ui.personalization.BasePersonalizationFragment

class ChronicListFragment : BasePersonalizationFragment() {

    /**
     * Set in onCreateView; setUpList reads it, so the list cannot be built before the view is
     * inflated.
     */
    private lateinit var binding: FragmentForyouPreferencesChronicListBinding
    /**
     * Created in setupList and null before that, so every public method below returns null or does
     * nothing until onViewCreated has run.
     */
    private var addActivityAdapter: AddActivityAdapter? = null

    companion object {
        const val KEY_POSITION = "KEY_POSITION"
        const val KEY_NAVIGATION_ACTION = "KEY_NAVIGATION_ACTION"
        /**
         * The first entry of each list is the exclusive "no pain" / "no ailments" option,
         * identified by its idType.
         */
        val NO_PAIN = SupportedActivitiesChallenges.getAllPainsList()[0].idType
        val NO_AILMENTS = SupportedActivitiesChallenges.getAllAilmentsList()[0].idType
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentForyouPreferencesChronicListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpList()
    }

    private fun setUpList() {
        val bundle = arguments
        // Only ADD_RECENT_EDIT_PAIN builds the adapter in edit mode (isActivityEdit true); every
        // other action, including missing arguments, uses the default false.
        if (bundle?.getString(KEY_NAVIGATION_ACTION) == PainAction.ADD_RECENT_EDIT_PAIN.name) {
            if (binding.rvActivities.adapter == null) {
                binding.rvActivities.setupList(true)
            }
        } else {
            if (binding.rvActivities.adapter == null) {
                binding.rvActivities.setupList()
            }
        }
    }

    /**
     * Builds the list once: a vertical layout, the adapter, a divider drawn with
     * item_divider_add_activity when that drawable resolves, then the data from prepareList and
     * the tap handling.
     */
    private fun RecyclerView.setupList(isActivityEdit: Boolean = false) {
        if (adapter == null) {
            layoutManager = LinearLayoutManager(context)
            addActivityAdapter = AddActivityAdapter(requireContext(), isActivityEdit)
            adapter = addActivityAdapter
            val dividerItemDecoration = DividerItemDecoration(
                this.context,
                DividerItemDecoration.VERTICAL
            )
            val drawable =
                ContextCompat.getDrawable(this.context, R.drawable.item_divider_add_activity)
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
            }
            addItemDecoration(dividerItemDecoration)
            // Fills the adapter before notifyDataSetChanged, so the first layout already shows
            // this tab's entries.
            prepareList()

            addActivityAdapter?.notifyDataSetChanged()
            addActivityAdapter?.setOnClickListener(object : AddActivityAdapter.OnClickListener {
                override fun onItemClickListener(item: AAPWModel, position: Int) {
                    val bundle = arguments
                    // Taps are routed by the same navigation action. Onboarding and preference
                    // flows allow multi-selection through setOnBoardingClick, while the
                    // recent-entry flows keep a single selection across all tabs.
                    when (bundle?.getString(KEY_NAVIGATION_ACTION)) {
                        PainAction.FOR_YOU_ON_BOARDING_QUESTION.name, PainAction.PREFERENCE_ADD_PAIN.name, PainAction.PREFERENCE_EDIT_PAIN.name -> setOnBoardingClick(
                            item,
                            position
                        )
                        // When editing a recent entry, the parent first clears selections using
                        // this tab's index, then this tab selects only the tapped row and the
                        // parent is told through isItemChecked. getInt yields 0 if KEY_POSITION is
                        // missing.
                        PainAction.ADD_RECENT_EDIT_PAIN.name -> {
                            (parentFragment as ChronicPainFragment).clearSelection(
                                arguments?.getInt(
                                    KEY_POSITION
                                )
                            )
                            addActivityAdapter?.setSingleItemSelected(position)
                            (parentFragment as ChronicPainFragment).isItemChecked()
                        }
                        else -> {
                            (parentFragment as ChronicPainFragment).clearSelection(
                                arguments?.getInt(
                                    KEY_POSITION
                                )
                            )
                            // Any other action, such as ADD_RECENT_ADD_PAIN or none at all, makes
                            // the same single selection but refreshes the save button instead.
                            addActivityAdapter?.setSingleItemSelected(position)
                            (parentFragment as ChronicPainFragment).setSaveButtonState()
                        }
                    }
                }

                override fun onEditClickListener(item: AAPWModel, position: Int) {

                }
            })

        }
    }

    /**
     * Tab 0 treats NO_PAIN as exclusive and tab 1 treats NO_AILMENTS as exclusive; any other tab,
     * such as 2, adds the tapped row to the multi-selection. In every case the parent's save
     * button state is refreshed afterwards.
     */
    private fun setOnBoardingClick(item: AAPWModel, position: Int) {
        when (arguments?.getInt(KEY_POSITION)) {
            0 -> {
                setPainAndAilment(item, position, NO_PAIN)
            }
            1 -> {
                setPainAndAilment(item, position, NO_AILMENTS)
            }
            else -> {
                addActivityAdapter?.setMultipleItemSelected(position)
            }
        }
        (parentFragment as ChronicPainFragment).setSaveButtonState()
    }

    /**
     * Keeps the exclusive entry apart from the rest. A tap on the entry whose idType equals
     * tabAction goes to setSingleItemSelected, while a tap on any other entry first unselects that
     * exclusive entry and redraws its row. Example on tab 0: with NO_PAIN selected, tapping a pain
     * at position 3 clears NO_PAIN, notifies its row, then adds position 3 to the selection.
     */
    private fun setPainAndAilment(item: AAPWModel, position: Int, tabAction: String) {
        if (item.idType == tabAction) {
            addActivityAdapter?.setSingleItemSelected(position)
        } else {
            // Deselect the "no pain / no ailments" entry before adding to the multi-selection
            addActivityAdapter?.getList()?.forEachIndexed { index, aapwModel ->
                if (aapwModel.idType == tabAction) {
                    aapwModel.isSelected = false
                    addActivityAdapter?.notifyItemChanged(index)
                }
            }
            addActivityAdapter?.setMultipleItemSelected(position)
        }
    }


    /**
     * Passes the names and tab index straight to the adapter, which decides which rows match.
     */
    fun setMatchItemSelected(names: List<String?>, tabPosition: Int) {
        addActivityAdapter?.setMatchItemSelected(names, tabPosition)
    }

    /**
     * Returns null rather than false while the adapter does not exist.
     */
    fun isAnyItemCheck(): Boolean? {
        return addActivityAdapter?.isCheckedAnyItem
    }

    fun getAllSelectedItems(): List<AAPWModel>? {
        return addActivityAdapter?.allSelectedItems
    }

    /**
     * Scrolls to whatever index the adapter reports as selectedItemPosition, and does nothing when
     * there is no adapter.
     */
    fun setScrollToSelectedItem() {
        addActivityAdapter?.let {
            val position = it.selectedItemPosition
            binding.rvActivities.scrollToPosition(position)
        }
    }

    fun clearItemCheck() {
        addActivityAdapter?.clearCheck()
    }

    /**
     * The two recent-entry actions ask getChronicList for this tab's list with the flag true, and
     * every other action passes false. The !! throws if the fragment has no arguments, and a
     * missing KEY_POSITION reads as 0.
     */
    private fun prepareList() {
        when (arguments?.getString(KEY_NAVIGATION_ACTION)) {
            PainAction.ADD_RECENT_EDIT_PAIN.name, PainAction.ADD_RECENT_ADD_PAIN.name -> {
                addActivityAdapter?.setList(
                    SupportedActivitiesChallenges.getChronicList(
                        arguments?.getInt(
                            KEY_POSITION
                        )!!, true
                    )
                )
            }
            else -> {
                addActivityAdapter?.setList(
                    SupportedActivitiesChallenges.getChronicList(
                        arguments?.getInt(
                            KEY_POSITION
                        )!!, false
                    )
                )
            }
        }
    }
}
