/*
 * Shared, stateless helpers: duration and timestamp text, the three password-rule indicators with
 * an overall pass result, clearing WebView cookies, comparing versions, and a blocking update
 * alert. Strings and colors are resolved through App.applicationContext(), so that context must
 * exist before those methods run. getSecondToMinute gets its unit word from getMinuteString, and
 * forceUpdate hands its alert button to navigateToPlayStore unless IS_CHINA_BUILD is set.
 */
package com.miravo.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.ViewPasswordValidateBinding
import com.miravo.datarepo.consts.AppConstant
import com.miravo.manager.CrashReporter
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.widget.alerts.AlertView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TheraBodyUtils {
    /**
     * Splits whole seconds by integer division and remainder: 125 gives "2:05" plus the plural
     * minute word, 60 gives "1" plus the singular word, and 45 or 0 give the number plus the
     * seconds word. There is no hours form, so 3600 gives "60" plus the plural word.
     */
    fun getSecondToMinute(time: Int): String {
        return (time / 60).let { minutes ->
            (time % 60).let { second ->
                if (minutes > 0 && second > 0)
                    "${minutes}:${second.toString().padStart(2, '0')} ${getMinuteString(minutes)}"
                else if (minutes > 0 && second == 0)
                    "$minutes ${getMinuteString(minutes)}"
                else
                    "$second ${App.applicationContext().getString(R.string.pre_routine_seconds)}"
            }
        }
    }


    /**
     * Only counts above 1 take the plural word.
     */
    private fun getMinuteString(minute: Int): String {
        return if (minute > 1) {
            App.applicationContext().getString(R.string.pre_routine_minutes)
        } else {
            App.applicationContext().getString(R.string.pre_routine_minute)
        }
    }

    /**
     * Formats epoch milliseconds with the caller's pattern in the default locale and time zone. A
     * new formatter is built on each call, and an invalid pattern throws from the SimpleDateFormat
     * constructor.
     */
    fun formatDateFromTimestamp(timestemp: Long, format: String): String {
        val inputDateFormat = SimpleDateFormat(format, Locale.getDefault())
        return inputDateFormat.format(Date(timestemp))
    }
    /**
     * 3725 seconds splits into 1 h 2 min 5 s, giving "01:02:05", or "1:02:05" when
     * showLeadingZeroInHours is false. Ten or more hours always get at least two digits. Under an
     * hour the hours field is dropped, so 125 gives "02:05", and negative input returns "00:00".
     */
    fun getFormattedTimeFromSeconds(seconds: Int, showLeadingZeroInHours:Boolean = true): String {
        if (seconds < 0) return "00:00"
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return if (hours > 0) {
            if (hours > 9 || showLeadingZeroInHours) {
                String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
            } else {
                String.format("%01d:%02d:%02d", hours, minutes, remainingSeconds)
            }
        } else {
            String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }
    /**
     * Each of the three rules is judged on its own and paints its own row. isPasswordValid starts
     * true and any failing rule clears it, so the result is true only if all three pass. Every row
     * is updated even after an earlier failure.
     */
    fun setPasswordValidationErrorState(password: String, bindingViewPasswordValidateBinding: ViewPasswordValidateBinding): Boolean {
      var isPasswordValid = true;
        var upperCaseColor: Int
        var upperCaseIcon: Int
        var upperCaseTextColor: Int
        // A passing rule gets a green check icon and a title-colored label. A failing rule gets a
        // red close icon and a subtitle-colored label.
        if (hasUppercaseLetter(password)) {
            upperCaseColor = R.color.color_green
            upperCaseIcon = R.drawable.ic_done_check
            upperCaseTextColor = R.color.title
        } else {
            isPasswordValid = false
            upperCaseColor = R.color.error_red
            upperCaseIcon = R.drawable.ic_close
            upperCaseTextColor = R.color.subtitle
        }

        var minChatColor: Int
        var minCharIcon: Int
        var minCharTextColor: Int
        if (password.isContainMinimum8Char()) {
            minChatColor = R.color.color_green
            minCharIcon = R.drawable.ic_done_check
            minCharTextColor = R.color.title
        } else {
            isPasswordValid = false
            minChatColor = R.color.error_red
            minCharIcon = R.drawable.ic_close
            minCharTextColor = R.color.subtitle
        }

        var numberIconColor: Int
        var numberIcon: Int
        var numberTextTextColor: Int
        if (password.isContainNumber()) {
            numberIconColor = R.color.color_green
            numberIcon = R.drawable.ic_done_check
            numberTextTextColor = R.color.title
        } else {
            isPasswordValid = false
            numberIconColor = R.color.error_red
            numberIcon = R.drawable.ic_close
            numberTextTextColor = R.color.subtitle
        }

        // Row mapping: the 8-character rule goes to the Char views, the number rule to the Number
        // views and the uppercase rule to the Upper views.
        bindingViewPasswordValidateBinding.imgMinimumChar.setImageResource(minCharIcon)
        ImageViewCompat.setImageTintList(
            bindingViewPasswordValidateBinding.imgMinimumChar,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    App.applicationContext(),
                    minChatColor
                )
            )
        )

        bindingViewPasswordValidateBinding.imgMinimumNumber.setImageResource(numberIcon)
        ImageViewCompat.setImageTintList(
            bindingViewPasswordValidateBinding.imgMinimumNumber,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    App.applicationContext(),
                    numberIconColor
                )
            )
        )

        bindingViewPasswordValidateBinding.imgMinimumUpper.setImageResource(upperCaseIcon)
        ImageViewCompat.setImageTintList(
            bindingViewPasswordValidateBinding.imgMinimumUpper,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    App.applicationContext(),
                    upperCaseColor
                )
            )
        )
        bindingViewPasswordValidateBinding.textMinimumUpper.setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                upperCaseTextColor
            )
        )
        bindingViewPasswordValidateBinding.textMinimumNumber.setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                numberTextTextColor
            )
        )
        bindingViewPasswordValidateBinding.textMinimumChar.setTextColor(
            ContextCompat.getColor(
                App.applicationContext(),
                minCharTextColor
            )
        )
        return isPasswordValid
    }

    /**
     * Removes every WebView cookie with no completion callback, then flushes the cookie store to
     * persistent storage.
     */
    fun clearCookies() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null)
        android.webkit.CookieManager.getInstance().flush()
    }

    /**
     * Compares two versions using the ComparableVersion object's compareTo method.
     *
     * @param currentVersion The current version of the application.
     * @param minVersion The minimum version required by the app.
     * @return `true` if the current version is equal to or higher than the minimum version,
     *         or if an exception occurs during the comparison;
     *         `false` otherwise.
     *
     * If the version comparison throws any exception, the method notifies the CrashReporter
     * and returns true.
     */
    fun isVersionEqualOrHigher(currentVersion: ComparableVersion, minVersion: ComparableVersion): Boolean {
        return try {
            val comp = currentVersion.compareTo(minVersion)
            comp >= 0
        } catch (e: Exception) {
            CrashReporter.notify(e)
            true
        }
    }

    /**
     * The alert appears only when the minimum-app-version flag check, called with true as its
     * second argument, returns false. Under IS_CHINA_BUILD its OK button finishes every activity
     * in the task affinity. Other builds send the user to the store listing.
     */
    fun forceUpdate(activity: FragmentActivity){
        if (!FeatureFlagManager.isFeatureEnabled("minimum-app-version", true)) {
            if (AppConstant.IS_CHINA_BUILD){
                AlertView(activity).showAlert(activity.getString(R.string.force_update_body),
                    activity.getString(R.string.force_update_required_header), activity.getString(R.string.dialog_ok), { activity.finishAffinity() })
            }
            else
                AlertView(activity).showAlert(activity.getString(R.string.force_update_body), activity.getString(R.string.force_update_required_header), activity.getString(R.string.force_update), { navigateToPlayStore(activity) })
        }
    }

    /**
     * NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
     * open it in a separate task. If nothing handles the link, the exception is swallowed and
     * finishAffinity closes the app's activities.
     */
    fun navigateToPlayStore(activity: FragmentActivity){
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.miravo")
        val goToGoogleIntent = Intent(Intent.ACTION_VIEW, uri)
        goToGoogleIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            activity.startActivity(goToGoogleIntent)
        } catch (e: ActivityNotFoundException) {
            activity.finishAffinity()
        }

    }


}
