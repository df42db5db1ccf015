/*
 * OtpTextView calls these on every text change and when complete.
 */
package com.miravo.widget.otpview

interface OTPListener {
    fun onInteractionListener()

    fun onOTPComplete(otp: String)
}
