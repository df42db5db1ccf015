/*
 * Shows the full device attachment list as a vertical list with dividers and adjusts the screen
 * according to the navigationFlow number it receives as an argument. onCreateView inflates the
 * layout and passes args.navigationFlow to the base class through setArgsValues. onViewCreated
 * then runs setUpView, setAdapter and setOnClickListeners, and these read navigationFlow back from
 * the base class. The back icon navigates up.
 */
package com.miravo.ui.home.profile.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravo.R
import com.miravo.databinding.FragmentAttachmentDetailsBinding
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.ui.home.profile.attachment.adapter.AttachmentDetailsListAdapter
import com.miravo.utils.NoLastItemDividerDecoration
import com.miravo.utils.setViewHeightPercentOfDevice
import com.miravo.utils.toPx

class AttachmentDetailsFragment : BaseAttachmentFragment() {
    private lateinit var binding: FragmentAttachmentDetailsBinding
    /**
     * Read lazily from the fragment's arguments; it is first accessed in onCreateView.
     */
    private val args: AttachmentDetailsFragmentArgs by navArgs()
    private var attachmentDetailsListAdapter: AttachmentDetailsListAdapter?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAttachmentDetailsBinding.inflate(inflater)
        // This must run before onViewCreated, because setUpView and the back handler both read
        // navigationFlow.
        setArgsValues(args.navigationFlow, "" )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpView()
        setAdapter()
        setOnClickListeners()

    }

    private fun setUpView() {
        // Flow 2 updates the onboarding progress with the value 70. Flow 1 changes the back icon
        // padding and sizes the scroll container from an integer resource. Any other value leaves
        // the layout unchanged.
        if (navigationFlow == 2)
            setOnBoardingProgress(false,false,70)
        if( navigationFlow == 1 ){
            // The values 20 and 12 go through toPx and are truncated to Int for setPadding.
            binding.imgBack.setPadding(20.toPx().toInt(), 0, 12.toPx().toInt(), 12.toPx().toInt())
            setViewHeightPercentOfDevice(requireActivity(), binding.scrollContainer, resources.getInteger( R.integer.attachment_dialog_height_percentage ))
        }

    }

    private fun setOnClickListeners() {
        binding.imgBack.setOnClickListener {
            if (navigationFlow == 2)
                // INVISIBLE hides the icon but keeps its space in the layout.
                binding.imgBack.visibility = View.INVISIBLE

            findNavController().navigateUp()
        }
    }

    private fun setAdapter() {
        binding.rvAttachmentDetails.apply {
            layoutManager = LinearLayoutManager(context)
            attachmentDetailsListAdapter = AttachmentDetailsListAdapter(requireContext())
            adapter = attachmentDetailsListAdapter
            // The divider drawable is set only if it resolves, and the decoration is added to the
            // list either way.
            NoLastItemDividerDecoration(context, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(context, R.drawable.item_divider_white_gray)
                    ?.let { setDrawable(it) }
                addItemDecoration(this)
            }
        }
        // The data is filled in after the adapter is attached to the RecyclerView.
        attachmentDetailsListAdapter?.setList( DeviceAttachments.getAllAttachments() )
    }

}
