/*
 * Wraps the app's default SharedPreferences in one object that stores primitives by their reified
 * type and any other object as a Gson JSON string. Both the preferences and the Gson instance are
 * created lazily on first use, so App.applicationContext() must already be available by then.
 * Every write goes through commit, which writes synchronously. Saving a UserDetail under the
 * user-detail key also passes it to UserDetailRepo, so the repo's copy follows what was stored.
 */
package com.miravo.datarepo.prefrences

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.miravo.App
import com.miravo.datarepo.UserDetailRepo
import com.miravo.datarepo.prefrences.model.UserDetail
import com.google.gson.Gson

object PrefManager {

    /**
     * The JvmName keeps this property's generated getter from clashing with the explicit
     * getPreferences() function, which would otherwise have the same JVM signature.
     */
    @get:JvmName("preferencesValue")
    val preferences: SharedPreferences by lazy { initPrefrences() }

    fun getPreferences() = preferences

    val obj_gson : Gson by lazy { Gson() }

    object KEYS {
        const val APP_LANGUAGE = "app_language"
        const val USER_AUTH_DETAIL = "user_auth_detail"
        const val USER_DETAIL = "user_detail"
        const val CAPTION_STATE = "caption_state"
        const val FOR_YOU_INTRO = "for_you_into"
        const val GOOGLE_FIT_SYNC = "google_fit_sync"
        const val STRAVA_SYNC = "strava_sync"
        const val ACTIVITY_ADDED = "activity_added"
        const val RA_MODE_PREFERENCE = "ra_mode_preference"
        const val CN_PRIVACY_POLICY_CONFIRMATION = "cn_privacy_conf"
    }

    private fun initPrefrences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(App.applicationContext())
    }

    /**
     * Picks the typed SharedPreferences getter by matching T's class; any other type throws a
     * plain Throwable, which a catch of Exception will not stop.
     */
    inline fun <reified T : Any> get(key: String, defaultValue: T) : T {
        return (if (T::class == Boolean::class) {
            preferences.getBoolean(key , defaultValue as Boolean)
        } else if (T::class == Float::class) {
            preferences.getFloat(key , defaultValue as Float)
        } else if (T::class == Int::class) {
            preferences.getInt(key, defaultValue as Int)
        } else if (T::class == Long::class) {
            preferences.getLong(key, defaultValue as Long)
        } else if (T::class == String::class) {
            preferences.getString(key ,defaultValue as String)
        } else {
            throw Throwable("no such type exist to get data")
        }) as T
    }

    /**
     * A missing key reads as an empty string, which Gson parses to null, so the default is
     * returned; malformed JSON is printed and also yields the default.
     */
    inline fun <reified T : Any> getObject(key: String, defaultValue: T) : T {
        return try {
            obj_gson.run {
                fromJson(
                    preferences.getString(key, "") ?: "", T::class.java
                )
            } ?: defaultValue
        }catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }


    /**
     * If serialization throws, nothing is put but commit still runs, so the key keeps its previous
     * value; the UserDetailRepo update happens only after the commit.
     */
    fun <T> putObject(key: String, value: T) {
        val editor = preferences.edit()
        try {
            editor.putString(key, obj_gson.toJson(value))
        } catch (e: Exception) {

        }
        editor.commit()
        if (key == KEYS.USER_DETAIL && value is UserDetail) {
            UserDetailRepo.setUserPreferenceDetail(value)
        }
    }

    /**
     * Storing under USER_DETAIL means putObject also forwards obj to UserDetailRepo.
     */
    fun insert(obj: UserDetail) = putObject(KEYS.USER_DETAIL, obj)

    fun containsKey(key: String): Boolean {
        return preferences.contains(key)
    }


    /**
     * Mirrors get; for an unsupported type the throw happens before commit, so nothing is written.
     */
    inline fun <reified T : Any> put(key: String, value: T) {
        val editor = preferences.edit()
        if (T::class == Boolean::class) {
            editor.putBoolean(key, value as Boolean)
        } else if (T::class == Float::class) {
            editor.putFloat(key, value as Float)
        } else if (T::class == Int::class) {
            editor.putInt(key, value as Int)
        } else if (T::class == Long::class) {
            editor.putLong(key, value as Long)
        } else if (T::class == String::class) {
            editor.putString(key, value as String)
        } else {
            throw Throwable("no such type exist to put data")
        }

        editor.commit()
    }

    /**
     * Only USER_DETAIL has a reaction here, and only when value is a UserDetail; other keys are
     * ignored.
     */
    fun <T> onObjectSaved(key: String, value: T) {
        when(key) {
            KEYS.USER_DETAIL -> {
                if(value is  UserDetail) {
                    UserDetailRepo.setUserPreferenceDetail(value)
                }
            }
        }
    }


}
