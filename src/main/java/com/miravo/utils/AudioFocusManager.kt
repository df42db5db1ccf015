/*
 * Wraps the system AudioManager, reached through the application context, for the music stream. It
 * requests and abandons transient, duckable audio focus, reads and sets the music volume, and
 * watches system settings for volume changes. The focus request and its attributes are built on
 * the first request and then reused, so abandoning only has an effect after a request has been
 * made. The volume listener is a ContentObserver on Settings.System. Only one is kept at a time,
 * and it stays registered until removeVolumeChangeListener is called. Focus changes are only
 * logged.
 */
package com.miravo.utils

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.miravo.App

class AudioFocusManager : AudioManager.OnAudioFocusChangeListener {
    /**
     * Stays null if the system returns no audio service; the volume getters then return their
     * fallback values.
     */
    private var audioManager: AudioManager? = null

    private var focusRequest: AudioFocusRequestCompat? = null
    private var playbackAttributes: AudioAttributesCompat? = null

    init {
        if (audioManager == null) {
            audioManager =
                App.applicationContext()
                    .getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }

    /**
     * onFocusReceived runs synchronously and only when the result is GRANTED; any other result
     * invokes nothing.
     */
    fun requestForAudioFocus(onFocusReceived: () -> Unit) {
        if (playbackAttributes == null) {
            playbackAttributes = AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .build()
        }

        // Built once and kept, so abandonCurrentAudioFocusRequest releases the same request object
        // that was granted.
        if (focusRequest == null) {
            focusRequest =
                AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .setAudioAttributes(playbackAttributes ?: return)
                    .setWillPauseWhenDucked(false)
                    .setOnAudioFocusChangeListener(this)
                    .build()
        }
        val res =
            AudioManagerCompat.requestAudioFocus(audioManager!!, focusRequest!!)
        when (res) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
            }
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                onFocusReceived.invoke()
            }
        }
    }

    /**
     * Flags of 0 show no volume UI and play no sound. Any exception from the platform call is
     * swallowed, so a refused change leaves the volume as it was, without notice.
     */
    fun setStreamVolume(volume: Int) {
        audioManager?.let {
            runCatching {
                it.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            }
        }
    }


    fun getMaximumStreamVolume(): Int {
        audioManager?.let {
            return it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }
        // Returned when no AudioManager exists.
        return 1
    }

    /**
     * getStreamMinVolume exists only from API 28 (P); older versions and a missing manager both
     * give 0.
     */
    fun getMinimumStreamVolume(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            audioManager?.let {
                return it.getStreamMinVolume(AudioManager.STREAM_MUSIC)
            }
        return 0
    }


    private var mSettingsContentObserver: SettingsContentObserver? = null

    /**
     * Any earlier observer is unregistered first, so only one is active. Handler() binds to the
     * calling thread's Looper, so this must run on a thread that has one. Descendant URIs are
     * watched, so any Settings.System change fires the callback, which reports the current music
     * volume even if that volume did not change.
     */
    fun setVolumeChangeListener(
        onVolumeChange: (Int) -> Unit
    ) {
        if (mSettingsContentObserver != null) {
            removeVolumeChangeListener()
        }
        mSettingsContentObserver =
            SettingsContentObserver(
                Handler()
            ) {
                onVolumeChange(getCurrentStreamVolume())
            }
        App.applicationContext().contentResolver
            .registerContentObserver(
                Settings.System.CONTENT_URI, true, mSettingsContentObserver!!
            )
    }


    /**
     * Does nothing when no observer is registered. Clearing the field lets a later
     * setVolumeChangeListener register a new observer.
     */
    fun removeVolumeChangeListener() {
        mSettingsContentObserver?.let {
            App.applicationContext().contentResolver
                .unregisterContentObserver(it)
            mSettingsContentObserver = null
        }
    }

    fun getCurrentStreamVolume(): Int {
        audioManager?.let {
            return it.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
        return 0
    }

    /**
     * Does nothing until requestForAudioFocus has built a request.
     */
    fun abandonCurrentAudioFocusRequest() {
        audioManager?.let { aM ->
            focusRequest?.let { focusReq ->
                AudioManagerCompat.abandonAudioFocusRequest(aM, focusReq)
            }
        }
    }

    /**
     * Only logs; nothing here pauses or ducks playback.
     */
    override fun onAudioFocusChange(focusState: Int) {
        when (focusState) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                debugLog("Audio Focus obtained")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                debugLog("Audio Focus lost")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                debugLog("Audio Focus transient loss - can duck")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                debugLog("Audio Focus transient loss - cannot duck")
            }
        }
    }


    /**
     * A null activity is ignored; the default USE_DEFAULT_STREAM_TYPE lets the system choose which
     * stream the volume keys control.
     */
    fun setVolumeControlStream(activity: FragmentActivity?, streamType: Int = AudioManager.USE_DEFAULT_STREAM_TYPE) {
        activity?.volumeControlStream = streamType
    }


    /**
     * Forwards every onChange to the lambda without checking which URI changed.
     */
    class SettingsContentObserver(
        handler: Handler?,
        val onVolumeChange: () -> Unit
    ) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            onVolumeChange.invoke()
        }
    }

}
