/*
 * Wraps libphonenumber's PhoneNumberUtil to parse, validate and reformat phone numbers, and uses
 * TelephonyManager to guess the device's country. Each parsing method catches
 * NumberParseException, logs it and returns an empty string, null or false instead of throwing.
 * The lowercase ISO country from getDetectedCountry can be passed to
 * getCountryCodeForRegion(String), which uppercases it before lookup.
 */
package com.miravo.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

object PhoneNumberUtils {

    /**
     * Parsing with an empty region only works when the input carries its own "+" prefix; for
     * example "+44 20 7946 0958" returns "+44", while "020 7946 0958" fails and returns "".
     */
    fun getCodeFromPhone(pNumber: String?): String {
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        var cc = ""
        try {
            val phoneNumber: PhoneNumber = phoneUtil.parse(pNumber, "")
            cc = "+" + phoneNumber.countryCode
        } catch (e: NumberParseException) {
            debugLog("NumberParseException $e")
        }
        return cc
    }

    fun getNationalNumberWithCountryCode(text: String, code: Int, codeString: String?): String? {
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

        // Trim leading and trailing whitespace and control characters
        var start = 0
        var end = text.length - 1
        var startDone = false

        while (start <= end) {
            if (text.get(if (!startDone) start else end).code <= ' '.code) {
                if (!startDone) {
                    start++
                } else {
                    end--
                }
            } else {
                if (!startDone) {
                    startDone = true
                } else {
                    break
                }
            }
        }

        val cleansed = text.subSequence(start, end + 1).toString()
        try {
            // The parsed country code is replaced by the code argument, so the result is "+" +
            // code + national digits; for example "020 7946 0958" with region "GB" and code 44
            // gives "+442079460958".
            val phoneNumber: PhoneNumber = phoneUtil.parse(cleansed, codeString)
            phoneNumber.setCountryCode(code)
            return "+" + phoneNumber.countryCode + phoneNumber.nationalNumber
        } catch (e: NumberParseException) {
            debugLog("NumberParseException $e")
        }
        return null
    }

    fun getNationalNumber(number: String?, countryCode: String): String {
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        var result = ""

        try {
            val phoneNumber: PhoneNumber = phoneUtil.parse(number, countryCode)
            phoneNumber.nationalNumber
            result = "" + phoneNumber.nationalNumber
        } catch (e: NumberParseException) {
            debugLog("NumberParseException $e")
        }
        return result
    }

    /**
     * Uppercases the region first, so "in" and "IN" both give 91; an unknown region gives 0.
     */
    fun getCountryCodeForRegion(code: String): Int {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(code.uppercase())
    }

    /**
     * Maps a calling code back to its main region, such as 1 to "US"; an unknown code gives "ZZ".
     */
    fun getCountryCodeForRegion(code: Int): String {
        return PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(code)
    }

    /**
     * Returns true only when libphonenumber accepts the number, the raw text does not begin with
     * "0", and the type is MOBILE or FIXED_LINE_OR_MOBILE. The isValid flag only gates the type
     * check; isNumberType is what gets returned.
     */
    fun isValidPhoneNumber(number: String, code: String?): Boolean {
        if (TextUtils.isEmpty(number)) {
            return false
        }
        var isValid = false
        var isNumberType = false
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            val numberProto: PhoneNumber = phoneUtil.parse(number, code)

            numberProto.setCountryCode(phoneUtil.getCountryCodeForRegion(code))

            // The "0" test runs on the raw input, so a national-format number such as "07911
            // 123456" is rejected even when libphonenumber accepts it.
            isValid = phoneUtil.isValidNumber(numberProto)  && !number.startsWith("0")

            val pntp: PhoneNumberType = phoneUtil.getNumberType(numberProto)

            if (isValid) {
                if (PhoneNumberType.MOBILE == pntp || PhoneNumberType.FIXED_LINE_OR_MOBILE == pntp) {
                    isNumberType = true
                }
            }
        } catch (e: NumberParseException) {
            debugLog("NumberParseException $e")
        }
        return isNumberType
    }

    /**
     * Returns the E.164 form without its leading "+", for example "+91 98765 43210" becomes
     * "919876543210". The result is null when parsing fails, when the number is invalid, or when
     * its type is not mobile.
     */
    fun parseContact(contact: String?, code: String?): String? {
        var isValid: Boolean
        var phoneNumber: PhoneNumber? = null
        var numberType: PhoneNumberType? = null
        val standard_number: String?
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            phoneNumber = phoneUtil.parse(contact, code)
            isValid = phoneUtil.isValidNumber(phoneNumber)
            numberType = phoneUtil.getNumberType(phoneNumber)
        } catch (e: NumberParseException) {
            e.printStackTrace()
            isValid = false
        }catch (e:NullPointerException){
            e.printStackTrace()
            isValid = false
        }
        standard_number = when {
            isValid && (PhoneNumberType.MOBILE == numberType || PhoneNumberType.FIXED_LINE_OR_MOBILE == numberType) -> {
                val plusFreeNumber: String = phoneUtil.format(phoneNumber, E164)
                plusFreeNumber.substring(1)
            }
            else -> {
                null
            }
        }
        return standard_number
    }

    /**
     * Tries the SIM country first, then the network country, and uses the default only when both
     * are missing.
     */
    fun getDetectedCountry( context: Context, defaultCountryIsoCode: String): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countrySim = detectSIMCountry(telephonyManager)
        return if (countrySim == null) {
            val countryNetwork = detectNetworkCountry(telephonyManager)
            countryNetwork ?: defaultCountryIsoCode
        } else {
            countrySim
        }
    }

    private fun detectSIMCountry(telephonyManager: TelephonyManager): String? {
        var result: String? = null
        try {
            val simCountryIso = telephonyManager.simCountryIso
            // An empty ISO string is treated the same as an unavailable one, so the caller falls
            // back to the next source.
            if (simCountryIso.isNotEmpty()) {
                result = simCountryIso
            }
        } catch (e: RuntimeException) {
            e.message?.let { debugLog(it) }
        }
        return result
    }

    private fun detectNetworkCountry(telephonyManager: TelephonyManager): String? {
        var result: String? = null
        try {
            val networkCountryIso = telephonyManager.networkCountryIso
            if (networkCountryIso.isNotEmpty()) {
                result = networkCountryIso
            }
        } catch (e: RuntimeException) {
            e.message?.let { debugLog(it) }
        }
        return result
    }
}
