/*
 * Provides a search screen that matches library cards against the typed query and lists the
 * matches sorted by title. When the view is created, the library is fetched through the view model
 * only if its stored list is empty. After that, each text change rebuilds the results from that
 * stored list, and updateEmptyView decides whether the no-result group shows. Tapping a result
 * hides the keyboard and navigates to the pre-routine screen with a shared-element image
 * transition. The bottom navigation is hidden on resume and restored on detach.
 */
package com.miravo.ui.home.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.databinding.FragmentSearchBinding
import com.miravo.datarepo.api.contentful.model.Library
import com.miravo.datarepo.api.contentful.model.LibraryCard
import com.miravo.datarepo.api.contentful.model.LibraryRowCard
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.preroutine.PreRoutineFragment
import com.miravo.ui.home.routines.RoutinesViewModel
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.debugLog

class SearchFragment : BaseFragment() {

    private lateinit var viewModel: RoutinesViewModel
    private var searchListAdapter: SearchListAdapter? = null
    private lateinit var binding: FragmentSearchBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // ViewModelProvider(this) scopes the view model to this fragment, so its stored library
        // list lasts as long as the fragment's view model store.
        viewModel = ViewModelProvider(this).get(RoutinesViewModel::class.java)

        binding = FragmentSearchBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvSearch.apply {
            layoutManager = LinearLayoutManager(context)
            // A separate reference to the adapter is kept so the click handler, the text watcher
            // and the fetch callback can push new lists into it.
            adapter = SearchListAdapter(requireContext()).also { searchListAdapter = it }
        }

        searchListAdapter?.setOnClickListener { libCard, i, holder ->
            KeyboardUtils.hideSoftInput(requireActivity())

            // Shared element transition name for the card image
            val extraImgTitle = "imgUniqueKey_${i}_${libCard}"
            val action = SearchFragmentDirections.actionSearchFragmentToPreRoutineFragment(
                libraryCard = libCard, preRoutineFrom = PreRoutineFragment.ARG_NAVIGATION_SEARCH
            )
            val extras = FragmentNavigatorExtras(holder.imgCardView to extraImgTitle)
            findNavController().navigate(action, extras)
        }

        // A null stored list counts as size 0, so the fetch also runs when nothing has been stored
        // yet.
        if ((viewModel.getLibraryStoredList()?.size ?: 0) <= 0)
            getAllLibrary()

        binding.txtCancel.setOnClickListener {
            KeyboardUtils.hideSoftInput(requireActivity())
            findNavController().navigateUp()
        }

        binding.etxSearchBar.setEndIconOnClickListener {
            // Clearing the text also fires onTextChanged, which empties the list and hides this
            // icon.
            binding.editText.setText("")
            updateEmptyView()
        }

        // The icon starts hidden, and onTextChanged shows it again once the field has text.
        binding.etxSearchBar.setEndIconVisible(false)

        updateEmptyView()

        binding.editText.requestFocus()
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                binding.etxSearchBar.setEndIconVisible((binding.editText.text?.length ?: 0) > 0)

                // Each change rescans the whole stored list rather than narrowing the previous
                // results, so deleting characters widens the matches again.
                if ((binding.editText.text?.length ?: 0) > 0) {
                    // If nothing is stored yet, libCards is null and the adapter keeps whatever
                    // list it already has.
                    val libCards = viewModel.getLibraryStoredList()?.let {
                        getAllCards(it)
                    }

                    libCards?.let { cards ->
                        searchListAdapter?.setList(cards.sortedBy { it.title })
                    }

                } else
                    searchListAdapter?.setList(arrayListOf())

                updateEmptyView()
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        KeyboardUtils.showSoftInput(requireActivity())
    }

    private fun updateEmptyView() {

        // The message shows only when the query is non-empty and the adapter is empty, so an empty
        // query shows neither results nor the message.
        if ((searchListAdapter?.itemCount ?: 0) <= 0 && (binding.editText.text?.length ?: 0) > 0) {
            binding.groupNoResult.visibility = View.VISIBLE
        } else {
            binding.groupNoResult.visibility = View.GONE
        }
    }

    // Collects distinct cards whose title or search terms match the query
    private fun getAllCards(libraryRowCard: List<LibraryRowCard>): ArrayList<LibraryCard> {
        // Matching is a case-insensitive substring test of the query against the title or any
        // search term, so "yo" matches "Morning Yoga". An empty query matches every card.
        val libCards = arrayListOf<LibraryCard>()

        libraryRowCard.forEach { row ->
            row.routineCards.forEach { card ->
                val alreadyAdded: Boolean = libCards.any { lib -> lib.cardId == card.cardId }
                val containsSearchTerms = card.searchTerms.any {
                    it.contains(
                        binding.editText.text.toString(), true
                    )
                }
                val containsTitle = card.title.contains(binding.editText.text.toString(), true)

                if ((containsSearchTerms && !alreadyAdded) || (containsTitle && !alreadyAdded)) {
                    libCards.add(card)
                }
            }
        }
        return libCards
    }

    private fun getAllLibrary() {
        showLoading()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.getAllLibraries().observe(viewLifecycleOwner) {
            when (it) {
                is LiveDataResult.Loading -> debugLog("Loading")

                is LiveDataResult.Success -> {
                    val library = it.data as Library
                    val cards = getAllCards(library.libraryRowCard)
                    // Results are applied only if the user typed while the fetch was loading.
                    // Otherwise the list stays empty until the next text change.
                    if ((binding.editText.text?.length ?: 0) > 0)
                        searchListAdapter?.setList(cards.sortedBy { card -> card.title })
                    hideLoading()
                }

                else -> hideLoading()
            }

            updateEmptyView()

        }
    }

    override fun onDestroyView() {
        (binding.view?.parent as? ViewGroup)?.removeAllViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The bottom navigation is hidden each time the screen resumes and is shown again only on
        // detach, not on pause.
        isShowBottomNavigation(false)
    }

    override fun onDetach() {
        super.onDetach()
        isShowBottomNavigation(true)
    }
}
