/*
 * Lets the user switch transition sound and haptics on or off and set the music stream volume,
 * with a tone preview. onCreateView builds the view model and the tone player and routes volume
 * keys to the music stream. onViewCreated fills the controls from the stored common preference and
 * then attaches listeners. A toggle change is sent through the view model, and the checkbox flips
 * back if the request fails. The volume bar is kept in sync with the system volume between
 * onResume and onPause, and onDestroy frees the player and audio focus.
 */
package com.miravo.ui.home.profile.routinepreferences.transitions

import android.content.res.ColorStateList
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentRpTransitionBinding
import com.miravo.datarepo.RoutinePreferenceRepo
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.AudioFocusManager

class TransitionsFragment : BaseFragment() {

    lateinit var binding: FragmentRpTransitionBinding
    private lateinit var viewModel: TransitionVM
    val audioFocusManager = AudioFocusManager()
    private var stepChangeTonePlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(TransitionVM::class.java)

        // MediaPlayer.create can return null, so the player is nullable and a null player just
        // means no preview plays.
        stepChangeTonePlayer =
            MediaPlayer.create(activity, R.raw.routine_step)

        audioFocusManager.setVolumeControlStream(activity, AudioManager.STREAM_MUSIC)
        binding = FragmentRpTransitionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        setListeners()
    }

    private fun setListeners() {
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // The isPressed check lets only a user tap send an update; the revert below and the values
        // set in setUpViews fire this listener too but are skipped while the box isn't pressed.
        binding.chkSound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                updateTransitionPreference(
                    isChecked,
                    binding.chkHaptic.isChecked
                ) { isSuccessful ->
                    if (isSuccessful) {
                        // The volume bar is enabled or disabled only after the request succeeds,
                        // so it stays in line with the saved sound flag.
                        setSoundVolumeProgressEnabled(isChecked)
                    } else {
                        // Flipping back the current state restores the value from before the
                        // failed tap.
                        binding.chkSound.isChecked = !binding.chkSound.isChecked
                    }
                }
            }
        }

        binding.chkHaptic.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                updateTransitionPreference(
                    binding.chkSound.isChecked,
                    isChecked
                ) { isSuccessful ->
                    if (!isSuccessful) {
                        binding.chkHaptic.isChecked = !binding.chkHaptic.isChecked
                    }
                }
            }
        }

        binding.seekBarVolume.setOnMinMaxSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // A drag is applied to the stream once, when the finger lifts, instead of on every
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                audioFocusManager.setStreamVolume(seekBar.progress)
                playSoundPreview()
            }

            // Progress changes not marked fromUser, such as those set by
            // updateSoundVolumeProgress, are written to the stream and previewed here.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) {
                    audioFocusManager.setStreamVolume(progress)
                    playSoundPreview()
                }
            }
        })
    }

    /**
     * If there is no context, only the enabled state changes and the tint is left as it was.
     */
    fun setSoundVolumeProgressEnabled(isEnabled: Boolean) {
        binding.seekBarVolume.isEnabled = isEnabled
        context?.let {
            if (isEnabled) {
                binding.seekBarVolume.progressTintList = ColorStateList.valueOf(it.getColor(com.miravo.R.color.bluetooth))
            } else {
                binding.seekBarVolume.progressTintList = ColorStateList.valueOf(it.getColor(com.miravo.R.color.battleshipGrey))
            }
        }
    }

    private fun setUpViews() {
        RoutinePreferenceRepo.getCommonRoutinePreference().apply {
            binding.chkSound.isChecked = soundEnabled
            // The range is set before updateSoundVolumeProgress sets the progress, so the current
            // volume lands inside the stream's min and max.
            binding.seekBarVolume.setMinMaxValue(
                audioFocusManager.getMinimumStreamVolume(),
                audioFocusManager.getMaximumStreamVolume()
            )
            setSoundVolumeProgressEnabled(soundEnabled)
            updateSoundVolumeProgress()

            binding.chkHaptic.isChecked = vibrationEnabled
        }
    }

    /**
     * Nothing plays while sound is unchecked. The tone starts only once audio focus is granted, a
     * tone that is still playing is rewound so it restarts, and focus is given up when it ends.
     */
    private fun playSoundPreview() {
        if (binding.chkSound.isChecked) {
            stepChangeTonePlayer?.let { player ->
                audioFocusManager.requestForAudioFocus {
                    if (player.isPlaying) {
                        player.seekTo(0)
                    }
                    player.start()
                    player.setOnCompletionListener {
                        audioFocusManager.abandonCurrentAudioFocusRequest()
                    }
                }
            }
        }
    }

    private fun updateSoundVolumeProgress() {
        binding.seekBarVolume.progress = audioFocusManager.getCurrentStreamVolume()
    }

    /**
     * The volume may have changed while the screen was paused, so the bar is read again and then
     * follows changes until onPause removes the listener.
     */
    override fun onResume() {
        super.onResume()
        updateSoundVolumeProgress()
        audioFocusManager.setVolumeChangeListener {
            updateSoundVolumeProgress()
        }
    }

    override fun onPause() {
        super.onPause()
        audioFocusManager.removeVolumeChangeListener()
    }

    override fun onDestroy() {
        super.onDestroy()

        audioFocusManager.abandonCurrentAudioFocusRequest()
        stepChangeTonePlayer?.let {
            it.release()
        }
        audioFocusManager.setVolumeControlStream(activity)
    }

    /**
     * Both flags are always sent together, with the value that didn't change read from the other
     * checkbox. Loading is hidden on every emission; Success reports true, Error reports false and
     * shows the message, and other states report nothing. The observer is tied to
     * viewLifecycleOwner, so no callback arrives after the view is destroyed.
     */
    private fun updateTransitionPreference(
        isSoundEnabled: Boolean,
        isVibrateEnabled: Boolean,
        onCompleteListener: ((isSuccessful: Boolean) -> Unit) = {}
    ) {
        showLoading()
        viewModel.updateRoutineBreakPeriod(
            isSoundEnabled,
            isVibrateEnabled
        ).observe(viewLifecycleOwner) {
            hideLoading()
            when (it) {
                is ApiResponse.Success -> {
                    onCompleteListener(true)
                }
                is ApiResponse.Error -> {
                    onCompleteListener(false)
                    showSnackbarMessage(
                        it.message,
                        true
                    )
                }
                else -> {}
            }
        }
    }
}
