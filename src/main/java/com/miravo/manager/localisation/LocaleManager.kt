/*
 * Keeps the app's chosen language: a fixed list of supported languages, a language code saved
 * under "app_language" in shared preferences, and the Lingver library that applies it.
 * getCurrentLocale reads the saved code. On first run it falls back to the device locale, and then
 * to the first list entry, and it saves what it finds. setNewLocale stores the choice, re-applies
 * it through setLocale and can restart into MainActivity. init must run before setLocale or
 * WebviewWorkaround, because both call Lingver.getInstance(). getNewCloudLocaleOrNull compares the
 * preferred locale in the stored user detail with the current language.
 */
package com.miravo.manager.localisation

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.ConfigurationCompat
import com.miravo.App
import com.miravo.datarepo.RoutineRepo
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.CrashReporter
import com.miravo.manager.localisation.model.SupportedLanguage
import com.miravo.ui.MainActivity
import com.miravo.ui.personalization.PersonalizationViewModel
import com.yariksoffice.lingver.Lingver
import java.util.Locale

/**
 * All behaviour lives in the companion object, so callers use it without an instance.
 */
class LocaleManager(base: Context) : ContextWrapper(base) {
    companion object {

        const val LANGUAGE_CODE_ENGLISH = "en-US"
        const val LANGUAGE_CODE_CHINESE = "zh-CN"
        const val LANGUAGE_CODE_FRENCH = "fr-FR"
        const val LANGUAGE_CODE_GERMAN = "de-DE"
        const val LANGUAGE_CODE_JAPANESE = "ja-JP"
        const val LANGUAGE_CODE_RUSSIAN = "ru-RU"
        const val LANGUAGE_CODE_SPANISH = "es-ES"
        const val LANGUAGE_CODE_ITALIAN = "it-IT"

        /**
         * forceRestartApp sets this to true before restarting, and nothing in this object sets it
         * back.
         */
        var isLanguageChanged = false
        private var isWebViewWorkaroundComplete = false

        /**
         * Renames the JVM getter so it does not clash with the getSupportedLanguages() function
         * declared below.
         */
        @get:JvmName("supportedLanguageList")
        val supportedLanguages: List<SupportedLanguage> by lazy{
            supportedLanguages()
        }

        /**
         * Returns a new mutable copy, so callers can edit it without changing the lazily built
         * list.
         */
        fun getSupportedLanguages(): MutableList<SupportedLanguage> = supportedLanguages.toMutableList()

        val isWebviewWorkaroundComplete: Boolean
            get() = isWebViewWorkaroundComplete

        /**
         * Initialization of the Lingver library, this should be called at first
         */
        fun init(app: App) {
            val locale = getCurrentLocale(app.applicationContext)
            Lingver.init(app, getLocale(locale))
        }

        /**
         * return the list of the all supported languages here
         */
        fun supportedLanguages(): List<SupportedLanguage> {
            val supportList: MutableList<SupportedLanguage> = ArrayList()
            // English must stay first, because getCurrentLocale falls back to index 0 when no code
            // matches.
            supportList.add(SupportedLanguage("English - US", "English", LANGUAGE_CODE_ENGLISH, "en-US"))
            supportList.add(SupportedLanguage("Chinese - Simplified", "简体中文", LANGUAGE_CODE_CHINESE, "zh-Hans"))
            // A China build offers only English and Chinese.
            if (!AppConstant.IS_CHINA_BUILD) {
                supportList.add(SupportedLanguage("French", "Français", LANGUAGE_CODE_FRENCH, "fr-FR"))
                supportList.add(SupportedLanguage("German", "Deutsch", LANGUAGE_CODE_GERMAN, "de-DE"))
                supportList.add(SupportedLanguage("Japanese", "日本語", LANGUAGE_CODE_JAPANESE, "ja-JP"))
                supportList.add(SupportedLanguage("Russian", "Русский язык", LANGUAGE_CODE_RUSSIAN, "ru-RU"))
                supportList.add(SupportedLanguage("Spanish", "Español", LANGUAGE_CODE_SPANISH, "es-ES"))
                supportList.add(SupportedLanguage("Italian", "Italiano", LANGUAGE_CODE_ITALIAN, "it-IT"))
            }
            return supportList
        }


        /**
         * Sets locale to app resources and updates locale in SharedPreferences.
         *
         * @param activity activity
         */

        fun setNewLocale(language: SupportedLanguage, activity: AppCompatActivity, restartApp: Boolean = false) {
            // The choice is stored first, because setLocale reads it back through
            // getCurrentLocale.
            storeLanguageDataLocally(language)

            val baseContext =  activity.baseContext
            setLocale(baseContext)

            if (restartApp){
                forceRestartApp(activity)
            }
        }





        private fun storeLanguageDataLocally(language: SupportedLanguage){
            val editor = PrefManager.preferences.edit()
            editor.putString("app_language", language.languageCode)
            // commit writes synchronously, so the value is saved before a possible restart.
            editor.commit()
        }

        fun getCurrentLocale(context: Context? = null): SupportedLanguage {
            // Get selected language code from SharedPreferences
            var savedLanguageCode: String = PrefManager.preferences.getString("app_language", "")!!
            // The device locale is used only when nothing is saved yet and a context is given;
            // calls without a context skip this branch.
            if (savedLanguageCode.isEmpty() && context != null) {
                val locales = ConfigurationCompat.getLocales(context.resources.configuration)
                val currentLocale = locales[0] as Locale
                // For example, a device locale en_GB gives "en-GB", which has no match, so English
                // is chosen and stored.
                savedLanguageCode = "${currentLocale.language}-${currentLocale.country}"
                var languageFound = getLocaleByCode(savedLanguageCode)

                if (languageFound == null)
                    languageFound = supportedLanguages[0] 

                storeLanguageDataLocally(languageFound)

                return languageFound
            }

            val locale = getLocaleByCode(savedLanguageCode)
            // If no language by current code found, return first in the list by default
            return locale ?: supportedLanguages[0]
        }

        // languageCode should consist of RFC3066 language and country codes, connected with dash, e.g. "en-US"
        fun getLocaleByCode(languageCode: String): SupportedLanguage? {
            return supportedLanguages.find {
                it.languageCode == languageCode
            }
        }


        private fun getLocaleByCMSCode(languageCode: String): SupportedLanguage? {
            return supportedLanguages.find {
                it.cmsLanguageCode == languageCode
            }
        }

        // Creates a WebView once and re-applies the current Lingver locale afterwards
        fun WebviewWorkaround(context: Context) {
            // The flag limits this to one success per process; if an exception is thrown, the flag
            // stays false and the next call tries again.
            if (!isWebViewWorkaroundComplete) {
                try {
                    WebView(context).destroy()
                    val lingver = Lingver.getInstance()
                    // Re-applies the locale Lingver already holds, after the WebView has been
                    // created and destroyed.
                    lingver.setLocale(context, lingver.locale)
                    isWebViewWorkaroundComplete = true
                } catch (e: Exception) {
                    CrashReporter.notify(e)
                }
            }
        }

        /**
         * Resolves the saved or device language and hands it to Lingver for the given context.
         */
        fun setLocale(contexts: Context) {
            val currentLocale = getCurrentLocale(contexts)
            val locale = getLocale(currentLocale)
            Lingver.getInstance().setLocale(contexts, locale)
        }

        private fun getLocale(locale: SupportedLanguage): Locale {
            // For example, "zh-CN" becomes Locale("zh", "CN"), and a code without a dash gets an
            // empty country.
            return Locale(getLanguageCode(locale.languageCode),getCountryCode(locale.languageCode))
        }

        private fun getCountryCode(languageCode: String): String{
            val strArray = languageCode.split("-")
            return if (strArray.size > 1) strArray[1] else ""
        }

        private fun getLanguageCode(languageCode: String): String{
            val strArray = languageCode.split("-")
            return if (strArray.any()) strArray[0] else ""

        }
        private fun forceRestartApp(activity: AppCompatActivity) {
            // The routine library cache and recommendations are cleared before the new
            // MainActivity starts.
            RoutineRepo.clearLibraryCache()
            PersonalizationViewModel.resetRecommendation()
            isLanguageChanged = true
            activity.startActivity(Intent(activity, MainActivity::class.java))
            // finishAffinity closes this activity and the activities below it in the task, so only
            // the new MainActivity remains.
            activity.finishAffinity()
        }

        /**
         * Returns the supported language whose CMS code equals the user's preferredLocale when
         * that differs from the current one, ignoring case. It returns null when the two match,
         * the field is empty, the code is unknown, or the JSON cannot be read.
         */
        fun getNewCloudLocaleOrNull(): SupportedLanguage? {
            var userDetail = UserDetail()
            try {
                val json = PrefManager.preferences.getString("user_detail", "")
                val storedDetail: UserDetail? =
                    PrefManager.obj_gson.fromJson(
                        json ?: "",
                        UserDetail::class.java
                    )
                if (storedDetail != null)
                    userDetail = storedDetail
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!userDetail.preferredLocale.isNullOrEmpty() &&
                !userDetail.preferredLocale.equals(getCurrentLocale().cmsLanguageCode, true)){
                val newLocale = getLocaleByCMSCode(userDetail.preferredLocale!!)
                if (newLocale != null)
                    return newLocale
            }

            return null
        }


    }


}
