/*
 * Lets a user with a discount entitlement send a coupon code to a phone number, either typed in or
 * picked from the device contacts. setUpViews reads the stored user detail JSON and chooses the
 * discount. For two entitlement types it fixes the discount to the first allowed value; for two
 * others it shows a spinner that sets it. The fields countryCode and discount are shared state:
 * setup, the country dialog and the spinner write them, and validation and sending read them.
 * setUpViews must run before any click so that countryCode holds a region. A valid number goes to
 * ProfileViewModel.sendCouponTTN as a TTNRequest, and every outcome is reported in a snackbar.
 */
package com.miravo.ui.home.profile.therabodynetwork

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.FragmentTherabodyNetworkBinding
import com.miravo.datarepo.api.retrofit.model.ttn.TTNRequest
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.model.LiveDataResult
import com.miravo.ui.base.BaseFragment
import com.miravo.ui.home.profile.ProfileViewModel
import com.miravo.ui.home.profile.therabodynetwork.country.CountryCodeDialogFragment
import com.miravo.utils.KeyboardUtils
import com.miravo.utils.PhoneNumberUtils
import com.miravo.utils.addOnClickListener
import com.miravo.utils.debugLog
import com.miravo.widget.CustomSnackBar
import com.miravo.widget.common.CommonSpinnerAdapter
import java.util.Locale

class TherabodyNetworkFragment : BaseFragment() {
    private lateinit var binding: FragmentTherabodyNetworkBinding
    private lateinit var viewModel: ProfileViewModel
    /**
     * Stays null until setUpViews or the spinner assigns it, and stays null if the member type
     * matches none of the four entitlement constants, so the request then carries a null discount.
     */
    private var discount: Int? = null
    /**
     * Uppercased region code such as "US", not a dial code. Validation, parsing and
     * national-number formatting all read it.
     */
    private var countryCode: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is scoped to this fragment, and sendCouponTTN observes the LiveData it
        // returns.
        viewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        binding = FragmentTherabodyNetworkBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.imgBack.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            // Disabling the button stops a second tap from queuing another navigateUp during the
            // delay.
            binding.imgBack.isEnabled = false
            // The 200 ms delay lets the keyboard close before leaving. isAdded skips navigation if
            // the fragment was detached in the meantime.
            Handler().postDelayed({
                if (isAdded) {
                    findNavController().navigateUp()
                }
            }, 200)
        }
        binding.countryGroup.addOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            val countryCodeDialogFragment = CountryCodeDialogFragment.newInstance()
            // Choosing, for example, dial code 44 with region "gb" shows "+44" and stores "GB".
            // Any number already typed is then rewritten as a national number for the new region.
            countryCodeDialogFragment.setOnClickListener { item, position ->
                binding.txtCountryCode.setText(
                    "+" + item.countryDialCode
                )
                countryCode = item.countryCode.uppercase(Locale.US)
                val input: String = binding.etxPhoneNumber.editText.text.toString()
                if (input.trim().isNotEmpty()) {
                    binding.etxPhoneNumber.text = (
                        PhoneNumberUtils.getNationalNumber(binding.etxPhoneNumber.editText.text.toString(), item.countryCode.uppercase(Locale.US))
                    )
                }
                // Re-measures the code label, since a dial code such as "+971" is wider than "+1".
                binding.txtCountryCode.requestLayout()
            }
            countryCodeDialogFragment.show(requireActivity().supportFragmentManager, "DeviceManageDialogHostFragment")
        }
        binding.btnSendCode.setOnClickListener {
            binding.txtError.visibility = View.GONE
            binding.etxPhoneNumber.error = null
            // Earlier field and banner errors are cleared first, so only the result of this
            // attempt is shown.
            binding.etxPhoneNumber.getErrorTextView().setVisibility(View.GONE)

            // The checks run in order: an empty field, then a number that is invalid for
            // countryCode, and only then a send.
            if (binding.etxPhoneNumber.editText.text.toString().trim().isEmpty()) {
                val error = requireActivity().getString(R.string.enter_phone_number)
                errorMessage(error, true)
            } else if (!(PhoneNumberUtils.isValidPhoneNumber(binding.etxPhoneNumber.editText.text.toString().trim(), countryCode))) {
                val error = requireActivity().getString(R.string.therabody_network_phone_invalid)
                errorMessage(error, true)

            } else {
                binding.etxPhoneNumber.editText.clearFocus()
                val phoneNumber = PhoneNumberUtils.parseContact(
                        binding.etxPhoneNumber.editText.text.toString(),
                        countryCode
                    )
                // The number sent is "+" followed by whatever parseContact returns for the typed
                // text and the current region.
                sendCouponTTN("+$phoneNumber")
            }
        }
    }

    private fun setUpViews() {
        // A missing key yields "", for which Gson returns null, so an empty UserDetail is used.
        // Malformed JSON throws and falls back to an empty UserDetail as well.
        val rgHealthKitDataUserDetail = try {
            val user_detail = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(user_detail ?: "", UserDetail::class.java)
                ?: UserDetail()
        } catch (e: Exception) {
            e.printStackTrace()
            UserDetail()
        }

        binding.etxPhoneNumber.setEndDrawableVisibility(true)
        binding.etxPhoneNumber.setEndIconDrawable( ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_account_number))
        binding.etxPhoneNumber.textInputLayout.setEndIconOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            pickContact()
        }
        // Uses the detected country and passes "US" as its fallback argument. The view exists
        // here, so the context is attached and the !! on the next statement holds.
        countryCode = context?.let {
            PhoneNumberUtils.getDetectedCountry(it, "US").uppercase(Locale.US)
        }
        binding.txtCountryCode.setText(
            String.format(
                "+%s",
                PhoneNumberUtils.getCountryCodeForRegion(countryCode!!)
            )
        )
        binding.txtTitle.setText(getString(R.string.therabody_network_title, getAppName()))
        // Matching is by exact string. For example, if a member's entitlementsTTNDiscount is [20],
        // discount is 20 and the employee subtitle reads "20%". The two sales and executive types
        // instead get a spinner with every allowed value.
        when (rgHealthKitDataUserDetail.entitlementsTTNMemberType) {
            ENTITLEMENT_TTN_MEMBER -> {
                discount = rgHealthKitDataUserDetail.entitlementsTTNDiscount[0]
                binding.txtSubTitle.text = getString(R.string.therabody_network_subtitle, getAppName())
                ttnDiscountViewHide()
            }
            ENTITLEMENT_THERABODY_EMPLOYEE -> {
                discount = rgHealthKitDataUserDetail.entitlementsTTNDiscount[0]
                binding.txtSubTitle.text = getString(R.string.discount_amount_therabody_employee_title,  rgHealthKitDataUserDetail.entitlementsTTNDiscount[0].toString()+"%")
                ttnDiscountViewHide()
            }
            ENTITLEMENT_SALES_EMPLOYEE -> {
                binding.txtSubTitle.text =
                    getString(R.string.discount_amount_sales_employee_executive_discount_title)
                prepareDropDownList(rgHealthKitDataUserDetail)
            }
            ENTITLEMENT_EXECUTIVE_THERABODY_EMPLOYEE -> {
                binding.txtSubTitle.text =
                    getString(R.string.discount_amount_sales_employee_executive_discount_title)
                prepareDropDownList(rgHealthKitDataUserDetail)
            }
        }
    }

    /**
     * Used by the two fixed-discount entitlements, where there is nothing to choose.
     */
    private fun ttnDiscountViewHide() {
        binding.txtDiscountAmount.visibility = View.GONE
        binding.spDiscountAmount.visibility = View.GONE
        binding.imageView.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode and resultCode are not checked: any non-null result is treated as a picked
        // contact.
        if (data == null) return
        chooseContactWithFilter(data)
    }

    /**
     * Reads the number, normalized number and phone type of the picked contact, then puts a
     * validated national number into the field.
     */
    private fun chooseContactWithFilter(data: Intent) {
        val projections = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE
        )
        val contactData = data.data ?: return
        val cursor = context?.contentResolver?.query(
            contactData, projections, "has_phone_number", null, null
        ) ?: return
        if (cursor.moveToFirst()) {
            var number = ""
            // Prefer a mobile number; otherwise fall back to the first number found
            while (true) {
                val phoneNumber = cursor.getString(0)
                val normalizedNumber = cursor.getString(1)

                // A row with neither number is skipped and does not count as the first number
                // found.
                if (!(normalizedNumber == null && phoneNumber == null)) {
                    val num = if (normalizedNumber == null) {
                        phoneNumber
                    } else {
                        normalizedNumber
                    }
                    val type = cursor.getInt(2)
                    if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE || type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE) {
                        number = num
                        break
                    }
                    if (number.isEmpty()) {
                        number = num
                    }
                }

                if (cursor.moveToNext()) {
                    continue
                } else {
                    break
                }
            }
            // A contact with no usable number leaves the field unchanged.
            if (number.trim().isNotEmpty()) {
                if (!(PhoneNumberUtils.isValidPhoneNumber(
                        number.trim(),
                        countryCode
                    ))
                ) {
                    val error =
                        requireActivity().getString(R.string.therabody_network_phone_invalid)
                    // The invalid number is still shown with any "+" removed, so the user can
                    // correct it by hand.
                    errorMessage(error, true)
                    binding.etxPhoneNumber.text = number.replace("+", "")
                    // The cursor is closed on each return path, including the early ones.
                    cursor.close()
                    return
                }
                val code = countryCode
                // If countryCode is null, a valid number is not written into the field.
                if (code != null) {
                    val parseNumber = PhoneNumberUtils.getNationalNumber(
                        number.trim(),
                        code
                    )
                    binding.etxPhoneNumber.text = parseNumber
                }
                cursor.close()
                return
            }
        }
        cursor.close()
    }

    private fun errorMessage(error: String, isError: Boolean) {
        // isError chooses the error or the success snackbar style. Every caller in this fragment
        // passes true.
        CustomSnackBar.showSnackBar(error, isError, requireActivity())
            .show(requireActivity())
    }

    private fun pickContact() {
        val pickIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        // The picker is started from the activity, and onActivityResult above does not check
        // RC_PICK_CONTACT.
        requireActivity().startActivityForResult(pickIntent, RC_PICK_CONTACT)
    }

    override fun onResume() {
        super.onResume()
        // The FAB and bottom navigation are hidden while this screen shows. onDetach brings the
        // navigation back but leaves the FAB hidden.
        isShowFab(false)
        isShowBottomNavigation(false)
    }

    override fun onDetach() {
        isShowBottomNavigation(true)
        isShowFab(false)
        super.onDetach()
    }

    private fun sendCouponTTN(parseNumber: String) {
        showLoading()
        // The user detail is read again at send time, only to take the email for the request.
        val rgHealthKitDataUserDetail = try {
            val user_detail = PrefManager.preferences.getString("user_detail", "")
            PrefManager.obj_gson.fromJson(user_detail ?: "", UserDetail::class.java)
                ?: UserDetail()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            UserDetail()
        }
        val ttnRequest = TTNRequest()
        ttnRequest.email = rgHealthKitDataUserDetail.email
        ttnRequest.phoneNumber = parseNumber
        ttnRequest.discountPercentage = discount
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Loading only
        // logs, because showLoading was already called above.
        viewModel.sendCouponTTN(ttnRequest).observe(viewLifecycleOwner,
            { result ->
                when (result) {
                    is LiveDataResult.Loading -> {
                        debugLog("Loading...")

                    }
                    is LiveDataResult.Success -> {
                        hideLoading()
                        val data = result.data
                        // A success with null data hides the loader but shows no message.
                        if (data != null) {
                            debugLog("Success...")
                            val message = App.applicationContext().getString(R.string.therabody_network_success_send_code)
                            CustomSnackBar.showSnackBar(
                                message,
                                false, requireActivity()
                            ).show(requireActivity())
                        }
                    }
                    is LiveDataResult.Error -> {
                        // The loader is hidden on both success and error, so it does not stay up
                        // after a failure.
                        hideLoading()
                        CustomSnackBar.showSnackBar(
                            result.message.toString(),
                            true, requireActivity()
                        ).show(requireActivity())
                    }
                }
            })
    }


    private fun prepareDropDownList(userDetail: UserDetail) {
        val headLabelList: MutableList<String> = ArrayList()
        // For example, [10, 25] becomes the labels "10%" and "25%".
        userDetail.entitlementsTTNDiscount.forEach {
            headLabelList.add("$it%")
        }
        binding.spDiscountAmount.adapter = CommonSpinnerAdapter(
            requireContext(),
            R.layout.item_dropdown_selection_discount,
            R.id.lblTitle, headLabelList,
            binding.spDiscountAmount
        )
        binding.spDiscountAmount.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The spinner position indexes the same list that built the labels, so both
                    // stay in the same order.
                    discount = userDetail.entitlementsTTNDiscount[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    /**
     * These strings must match entitlementsTTNMemberType exactly, including case. Any other value
     * leaves the subtitle and discount unset.
     */
    companion object {
        const val ENTITLEMENT_TTN_MEMBER = "TTN Member"
        const val ENTITLEMENT_THERABODY_EMPLOYEE = "Therabody Employee"
        const val ENTITLEMENT_SALES_EMPLOYEE = "Sales Employee"
        const val ENTITLEMENT_EXECUTIVE_THERABODY_EMPLOYEE = "Executive Therabody Employee"
        private const val RC_PICK_CONTACT =
            2001
    }
}
