/*
 * Shows a routine card and a feed of recommended library cards, and sends the user on to the
 * pre-routine or onboarding screens. The binding is inflated once and its root view is reused when
 * the fragment's view is created again. setUpViews picks the card text, image and start action
 * depending on isActivityAdded(), and initAdapter builds the feed only once per binding. Each
 * onResume asks the view model for recommendations again and refreshes the feed, the empty label
 * and the sync error label. Both navigation paths pass shared-element extras whose names must
 * match those set on the source image views.
 */
package com.miravo.ui.home.foryou.foryouroutine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentForyouRoutineBinding
import com.miravo.databinding.ItemForyouFeedBinding
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.model.LiveDataResult
import com.miravo.ui.home.foryou.ForYouFeedAdapter
import com.miravo.ui.home.foryou.ForYouFragmentDirections
import com.miravo.ui.home.preroutine.PreRoutineFragment
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.ui.personalization.PersonalizationViewModel
import com.miravo.utils.debugLog
import com.miravo.utils.toString
import com.miravo.widget.CustomSnackBar
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ForYouRoutineFragment : BasePersonalizationFragment() {

    /**
     * Kept across view recreations, so the fragment can return the same root view and keep the
     * feed's adapter and list.
     */
    private lateinit var binding: FragmentForyouRoutineBinding

    private lateinit var viewModel: PersonalizationViewModel

    /**
     * Stays null until setAdapter runs, which is why callers reach it through safe calls.
     */
    private var forYouFeedAdapter: ForYouFeedAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same view model instance is returned each time the view
        // is recreated while the fragment lives.
        viewModel = ViewModelProvider(this).get(PersonalizationViewModel::class.java)

        // Reuse the already inflated view, detaching it from a pending transition if needed
        return if (!::binding.isInitialized) {
            binding = FragmentForyouRoutineBinding.inflate(inflater)
            binding.root
        } else {
            // A reused root may still be attached to its old parent during a pending exit
            // transition. Ending that transition detaches it, because adding a view that already
            // has a parent throws IllegalStateException.
            if (binding.root.parent != null) {
                (binding.root.parent as ViewGroup).endViewTransition(binding.root)
            }
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // Must run after the binding exists. On a reused binding the RecyclerView already has an
        // adapter, so the earlier list is kept.
        initAdapter()
    }

    private fun setHealthAppErrorView() {
        // Called from onResume, so the label follows any sync setting changed while the screen was
        // away.
        if (isSyncEnabledNow()) {
            binding.txtErrorMsg.visibility = View.GONE
        } else {
            binding.txtErrorMsg.visibility = View.VISIBLE
        }
    }

    private fun setUpViews() {
        if (isActivityAdded()) {
            binding.txtTitle.text = requireActivity().getString(R.string.for_you_tab_my_routine)
            binding.txtSubTitle.text =
                requireActivity().getString(R.string.my_routine_get_started_message)
            binding.btnStart.text = requireActivity().getString(R.string.my_routine_start_now)
            binding.imgCardView.setImageResource(R.drawable.bg_my_routines)
            // Must equal the name paired with imgCardView in the navigation extras, or the
            // shared-element transition will not match.
            ViewCompat.setTransitionName(binding.imgCardView, "imgUniqueKey_routine")

            binding.btnStart.setOnClickListener {
                showLoading()
                // Each click subscribes a new observer to the LiveData returned by
                // getPersonalizedRoutine. It is tied to viewLifecycleOwner, so it is dropped when
                // the view is destroyed.
                viewModel.getPersonalizedRoutine().observe(viewLifecycleOwner) { resource ->
                    hideLoading()
                    when (resource) {
                        is LiveDataResult.Success -> {
                            if (resource.data != null) {
                                val action =
                                    ForYouFragmentDirections.actionToPreRoutineFragment(PreRoutineFragment.ARG_NAVIGATION_FOR_YOU_MY_ROUTINE, resource.data!!)
                                val extras = FragmentNavigatorExtras(
                                    Pair(binding.imgCardView, "imgUniqueKey_routine")
                                )
                                findNavController().navigate(action, extras)
                                // Leaves the observer before the message call. A Success with null
                                // data, and any non-Success result, falls through to showMsg with
                                // resource.message.
                                return@observe
                            }
                        }
                        else -> {

                        }
                    }
                    showMsg(
                        resource.message.toString(),
                        true
                    )
                }
            }

        } else {
            binding.txtTitle.text = requireActivity().getString(R.string.my_routine_create)
            binding.txtSubTitle.text =
                requireActivity().getString(R.string.my_routine_get_started_message)
            binding.btnStart.text = requireActivity().getString(R.string.my_routine_get_started)
            binding.imgCardView.setImageResource(R.drawable.bg_my_create_routines)

            binding.btnStart.setOnClickListener {
                // Sets the forYouFlow flag kept on BasePersonalizationFragment's companion, so it
                // is shared by all its subclasses, before opening the onboarding step.
                BasePersonalizationFragment.forYouFlow = BasePersonalizationFragment.ForYouFlow.CURRENT_USER
                findNavController().navigate(ForYouFragmentDirections.actionToOnBoardingForYouStep1())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the feed can be refreshed after returning
        // from another screen.
        getRecommendation()
        isShowBottomNavigation(true)
        setHealthAppErrorView()
    }

    private fun updateEmptyView() {
        binding.txtEmpty.visibility =
            if ((forYouFeedAdapter?.itemCount ?: 0) <= 0) View.VISIBLE
            else View.GONE
    }

    private fun initAdapter() {
        if (binding.rvFeed.adapter == null)
            setAdapter()
    }

    private fun setAdapter() {
        binding.rvFeed.layoutManager = LinearLayoutManager(binding.rvFeed.context)
        forYouFeedAdapter = ForYouFeedAdapter(requireContext())
        binding.rvFeed.adapter = forYouFeedAdapter

        val decoration = DividerItemDecoration(binding.rvFeed.context, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(
            binding.rvFeed.context,
            R.drawable.item_divider_white_16dp
        )?.let { decoration.setDrawable(it) }
        binding.rvFeed.addItemDecoration(decoration)

        forYouFeedAdapter?.setOnClickListener { request: LibraryCard, position: Int, binder: ItemForyouFeedBinding ->
            val str = "imgUniqueKey_${position}_${request.title}"
            val action = ForYouFragmentDirections.actionToPreRoutineFragment(PreRoutineFragment.ARG_NAVIGATION_FOR_YOU, request)
            val extras = FragmentNavigatorExtras(
                Pair(binder.imgCardView, str)
            )
            findNavController().navigate(action, extras)
        }

    }


    private fun getCurrentDateTime(): Date {
        return Calendar.getInstance().time
    }

    private fun getRecommendation() {
        // Read before the request, so the spinner only appears when the view model holds no
        // earlier recommendations.
        val isPrevData = viewModel.isRecommendationContainData()
        if (!isPrevData) {
            showLoading()
        }

        // Sends the local time formatted as yyyy-MM-dd HH:mm:ss together with the device zone id,
        // such as "Europe/Berlin".
        viewModel.getRecommendation(getCurrentDateTime().toString("yyyy-MM-dd HH:mm:ss"), TimeZone.getDefault().id)
            .observe(viewLifecycleOwner) { resource ->
                when (resource) {
                    is LiveDataResult.Success -> {
                        hideLoading()
                        if (resource.data != null) {
                            debugLog("Success...")
                            // Only replace the list when there was no earlier data or the list is still empty
                            if (!isPrevData || forYouFeedAdapter?.itemCount == 0)
                                forYouFeedAdapter?.setList(resource.data as MutableList<LibraryCard>)
                        }
                        // Also runs when data is null, so an empty result still shows the empty
                        // label.
                        updateEmptyView()
                    }
                    is LiveDataResult.Error -> {
                        hideLoading()

                        showMsg(
                            resource.message.toString(),
                            true
                        )
                        updateEmptyView()
                    }
                    is LiveDataResult.Loading -> {
                        // Loading only logs. The spinner state is handled by the Success and Error
                        // branches.
                        debugLog("Loading...")
                    }
                }
            }
    }


    private fun showMsg(
        msg: String,
        isError: Boolean = false
    ) {
        // requireActivity() throws if the fragment is not attached. The view passed in is the
        // fragment's current root and may be null once the view is destroyed.
        CustomSnackBar.showSnackBar(
            msg,
            isError,
            requireActivity(),
            3000,
            view
        ).show(requireActivity())
    }


}
