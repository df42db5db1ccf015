/*
 * Shows a swipe-to-dismiss completion sheet at the end of a routine and passes end, save and share
 * taps to the host through three replaceable callbacks. The host must assign raRoutineVM before
 * the view is created, or the dialog dismisses itself instead of building. The flow string given
 * to newInstance travels in the arguments bundle and decides the subtitle text and whether the
 * bookmark shows. The bookmark starts from whether the selected routine has an ID, and the host
 * can call setBookMark later to change it.
 */
package com.miravo.ui.home.recoveryair.routineplayer.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miravo.R
import com.miravo.databinding.DialogRaRoutinePlayerCompletionBinding
import com.miravo.datarepo.consts.AppConstant
import com.miravo.ui.base.BaseSwipeToDismissDialogFragment
import com.miravo.ui.home.recoveryair.preroutine.RARoutineFlowVM

class RACompletionDialogFragment : BaseSwipeToDismissDialogFragment() {

    /**
     * Callbacks default to no-ops, so a tap before the host assigns one does nothing.
     */
    var onEndRoutineClickedListener:()->Unit={}
    var onSaveClickedListener:()->Unit={}
    var onShareClickedListener:()->Unit={}
    private lateinit var views: DialogRaRoutinePlayerCompletionBinding
    /**
     * Must be assigned by the host before onViewCreated runs; setUpViews reads selectedRoutine
     * from it.
     */
    lateinit var raRoutineVM: RARoutineFlowVM

    companion object {
        private const val NAVIGATION_FLOW_BUNDLE_KEY = "navigation_flow_bundle_key"
        const val TAG = "DeviceManageDialogHostFragment"

        fun newInstance(navigationFlow: String): RACompletionDialogFragment {
            val fragment = RACompletionDialogFragment()
            val bundle = Bundle()
            bundle.putString(NAVIGATION_FLOW_BUNDLE_KEY, navigationFlow)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = DialogRaRoutinePlayerCompletionBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this check, reading an unassigned lateinit property in setUpViews would throw.
        if(::raRoutineVM.isInitialized){
            setUpViews()
            setupOnClickListeners()
            setUpListeners()
            animateDialog(views.root)
            setHandleToDrag(views.handle)
        }else{
            dismissDialog()
        }
    }


    private fun setUpViews() {
        // Only the exact string "NAVIGATION_FLOW_SHARED" picks the shared flow; missing arguments
        // or any other value give the regular text with the bookmark shown.
        val navigationFlow = arguments?.getString(NAVIGATION_FLOW_BUNDLE_KEY) == "NAVIGATION_FLOW_SHARED"
        if (navigationFlow) {
            views.lblSessionSubTitle.text = getString(R.string.ra_player_shared_session_completed_body)
            views.ivSessionBookmark.visibility = View.GONE
        }else{
            views.lblSessionSubTitle.text = getString(R.string.ra_player_session_completed_body)
            views.ivSessionBookmark.visibility = View.VISIBLE
        }
        // When set, this hides the share icon and the subtitle in either flow.
        if(AppConstant.IS_CHINA_BUILD){
            views.ivSessionShare.visibility = View.GONE
            views.lblSessionSubTitle.visibility = View.GONE
        }
        // Each click reads the callback property at tap time, so a callback assigned after setup
        // still takes effect.
        views.btnEndRoutine.setOnClickListener{
            onEndRoutineClickedListener.invoke()
        }
        views.ivSessionBookmark.setOnClickListener{
            onSaveClickedListener.invoke()
        }
        views.ivSessionShare.setOnClickListener{
            onShareClickedListener.invoke()
        }
        // A non-null raRoutineID counts as already saved.
        setBookMark(raRoutineVM.selectedRoutine.raRoutineID != null)
    }

    /**
     * Writes views, so it only works after onCreateView; the tag holds the same state as the
     * string "true" or "false".
     */
    fun setBookMark(isSaved: Boolean) {
        if (isSaved) {
            views.ivSessionBookmark.tag = "true"
            views.ivSessionBookmark.setImageResource(R.drawable.ic_session_saved)
        } else {
            views.ivSessionBookmark.tag = "false"
            views.ivSessionBookmark.setImageResource(R.drawable.ic_session_save)
        }
    }

    private fun setUpListeners() {
    }

}
