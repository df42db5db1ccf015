/*
 * Shows a button-driven onboarding walkthrough whose pages depend on the device selected in the
 * onboarding view model. For the recovery-air device type, the walkthrough also adds a page for
 * each garment found in the user detail JSON stored in preferences. Swiping is turned off, so
 * pages change only in two ways: the main button moves forward, and the header back arrow or the
 * system back press moves back. Every page change goes through `actionLabel`, which keeps the
 * button text and the onboarding progress header in step with the current position.
 */
package com.miravo.ui.onboarding.getstart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.miravo.R
import com.miravo.databinding.FragmentGetStartBinding
import com.miravo.datarepo.consts.supporteddevices.SupportedDevices
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.CrashReporter
import com.miravo.ui.onboarding.BaseOnboardingFragment
import com.miravo.ui.onboarding.getstart.adapter.GetStartAdapter
import com.miravo.ui.onboarding.getstart.model.GetStartItem

class GetStartFragment : BaseOnboardingFragment() {

    private lateinit var binding: FragmentGetStartBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `binding` is assigned here and read by every other method, so none of them may run
        // before `onCreateView`.
        binding = FragmentGetStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup
        isShowBottomNavigation(false)
        // The callback is tied to `viewLifecycleOwner`, so it is removed when this fragment's view
        // is destroyed.
        setOnBackPressHandler()
        binding.btnGetStart.setOnClickListener { navigation() }

        val dataList = getPreparedList()
        setViewPager(dataList)
    }

    /**
     * The first flag is always true and the progress value is fixed, so only back-arrow and skip
     * visibility vary. A back-arrow tap is routed to `navigationBack`, the same path the system
     * back press takes.
     */
    private fun setProgress(isBackArrowVisible: Boolean = false, isSkipVisible: Boolean = true) {
        setOnBoardingProgress(
            true,
            isBackArrowVisible,
            92,
            { navigationBack() },
            isSkipVisible
        )
    }

    /**
     * Creates the list according to the type of the selected device.
     */
    private fun getPreparedList(): List<GetStartItem> {
        var dataList : List<GetStartItem>
        // Roller devices get a single page and recovery-air devices get a model- and garment-based
        // list. Every other device type falls to the default single-page list.
        when (getViewModelInstance().selectedDevice.deviceType) {
            SupportedDevices.DeviceType.ROLLER -> {
                dataList = getRollerList()
            }
            SupportedDevices.DeviceType.RECOVERY_AIR -> {
                dataList = getRecoveryAir()
            }

            else -> {
                dataList = getTheragunList()
            }
        }
        return dataList
    }

    private fun navigation() {
        // `size` holds the index of the last page. It is computed from a freshly built list, so
        // for recovery air it reflects the preferences as they are at tap time. Example: with
        // three pages, `size` is 2, so tapping on page 2 goes home and tapping on page 0 or 1
        // advances.
        val size = getPreparedList().size - 1
        if (binding.viewPager.currentItem == size) {
            navigateToHome()
        } else {
            // For this one model id the button finishes onboarding from any page. This matches
            // `actionLabel`, which shows the finishing label for that id.
            if (getViewModelInstance().selectedDevice.deviceModelId == "jetboot") {
                navigateToHome()
            } else {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
    }

    private fun setViewPager(list: List<GetStartItem>) {
        val adapter = GetStartAdapter(list)
        binding.viewPager.adapter = adapter
        actionLabel(list, 0)

        // A callback is added on each call, and it refreshes the label and header whenever the
        // button or back handling changes the page.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                actionLabel(list, position)
            }
        })
        // With swiping off, `navigation` and `navigationBack` are the only ways the page changes.
        binding.viewPager.isUserInputEnabled = false
    }

    private fun actionLabel(list: List<GetStartItem>, position: Int) {
        // The last page and the special model id both get the finishing label, with back arrow and
        // skip hidden. Example: a one-item list has `size - 1 == 0`, so position 0 already shows
        // the finishing state.
        if (position == list.size - 1 || getViewModelInstance().selectedDevice.deviceModelId == "jetboot") {
            binding.btnGetStart.text = requireActivity().getString(R.string.get_start)
            setProgress(false,false)
        } else {
            setProgress(true, true)
            binding.btnGetStart.text = requireActivity().getString(R.string.for_you_on_boarding_next)
        }
    }

    private fun getTheragunList(): List<GetStartItem> {
        val title  = requireActivity().getString(R.string.get_start_title)
        val body  = requireActivity().getString(R.string.get_start_title_third_gen)
        return listOf(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_4_gen.png",title,body))
    }

    /**
     * roller list
     * @return this dynamic list
     * 1 - roller image  and second title
     */
    private fun getRollerList(): List<GetStartItem> {
        val title = requireActivity().getString(R.string.get_start_title)
        val body = requireActivity().getString(R.string.get_start_title_wave_roller)
        return listOf(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_roller.png",title,body))
    }

    /**
     * recovery air  list
     * @return this dynamic list
     * 1 - ra image  and second title
     * 2 - boots first and second
     * 3 - pant first and second
     * 4 - sleeve first and title
     * 5 - vest first and title
     */
    private fun getRecoveryAir(): List<GetStartItem> {
        // get user detail
        var userDetail = UserDetail()
        // If parsing throws or yields null, for example from the empty default string, the default
        // `UserDetail` is kept, which leads to no garment pages.
        try {
            userDetail = PrefManager.obj_gson.fromJson(
                PrefManager.preferences.getString("user_detail", "") ?: "",
                UserDetail::class.java
            ) ?: userDetail
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val dataList = ArrayList<GetStartItem>()
        var title = ""
        var body = ""

        // Exactly one lead page is added, with its image and body chosen by model id. An unknown
        // id falls to the generic recovery-air page.
        when (getViewModelInstance().selectedDevice.deviceModelId) {
            "ra-prime" -> {
                title = requireActivity().getString(R.string.get_start_title)
                body = requireActivity().getString(R.string.get_start_how_to_use_ra_pro_body_phase3)
                dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/how_to_use_ra_3_prime.png", title, body))
            }
            "ra-pro" -> {
                title = requireActivity().getString(R.string.get_start_title)
                body = requireActivity().getString(R.string.get_start_how_to_use_ra_pro_body_phase3)
                dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/how_to_use_ra_3_pro.png", title, body))
            }
            "RPX" -> {
                title = requireActivity().getString(R.string.get_start_title)
                body = requireActivity().getString(R.string.get_start_how_to_use_ra_pro_body)
                dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_ra_pro.png", title, body))
            }
            "jetboot" -> {
                title = requireActivity().getString(R.string.get_start_title)
                body = requireActivity().getString(R.string.get_start_how_to_use_ra_jetboot_body)
                dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/ra_how_to_use_jetboot.png", title, body))
            }
            else -> {
                title = requireActivity().getString(R.string.get_start_title)
                body = requireActivity().getString(R.string.get_start_how_to_use_ra_body)
                dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_ra.png", title, body))
            }
        }

        // Each matching garment adds one page, always in the order boots, pants, sleeve, vest,
        // whatever the order of the stored preferences. Example: a preference naming boots and
        // vest gives three pages: lead, boots, vest.
        if (userDetail.garmentPreference.contains("Recovery Boots")) {
            title = requireActivity().getString(R.string.get_start_boots_title)
            body = requireActivity().getString(R.string.get_start_boots_body)
            dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_ra_boots.png", title, body))
        }
        if (userDetail.garmentPreference.contains("Recovery Pants")) {
            title = requireActivity().getString(R.string.get_start_pants_title)
            body = requireActivity().getString(R.string.get_start_pants_body)
            dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_ra_pant.png", title, body))
        }
        if (userDetail.garmentPreference.contains("Recovery Sleeve")) {
            title = requireActivity().getString(R.string.get_start_sleeve_title)
            body = requireActivity().getString(R.string.get_start_sleeve_body)
            dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_ra_sleeve.png", title, body))
        }
        if (userDetail.garmentPreference.contains("Recovery Vest")) {
            title = requireActivity().getString(R.string.get_start_vest_title)
            body = requireActivity().getString(R.string.get_start_vest_body)
            dataList.add(GetStartItem("https://assets.therabody.com/public/v2/images/app/get_start_ra_vest.png", title, body))
        }

        return dataList
    }

    private fun navigationBack() {
        // On the first page, back leaves this screen through the nav controller. Otherwise it
        // steps back one page, which fires `onPageSelected` and re-runs `actionLabel`.
        if (binding.viewPager.currentItem == 0) {
            findNavController().navigateUp()
        } else {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }
    }

    private fun setOnBackPressHandler() {
        // A failure to register is reported to `CrashReporter` instead of being thrown, so the
        // rest of view setup still runs without custom back handling.
        try {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigationBack()
                    }
                })
        } catch (e: Exception) {
            CrashReporter.notify(e)
        }
    }
}
