/*
 * Shows the welcome screen with a looping background video, a staggered entrance animation for the
 * logo, welcome text and two buttons, and navigation to sign-up or login. The views and the
 * entrance animation are set up in onViewCreated. The video player is built in onResume and
 * stopped and released in onPause, so a new player is created on every resume. Each resume also
 * refreshes feature flags and runs the force-update check.
 */
package com.miravo.ui.auth.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.miravo.R
import com.miravo.databinding.FragmentWelcomeBinding
import com.miravo.manager.featureflag.FeatureFlagManager
import com.miravo.ui.base.BaseFragment
import com.miravo.utils.TheraBodyUtils
import com.miravo.utils.setGlideResourceImage
import com.miravo.utils.toPx
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

class WelcomeFragment : BaseFragment() {
    private lateinit var binding: FragmentWelcomeBinding
    /**
     * Kept on the fragment, not the view, so a view rebuilt after returning from the back stack
     * skips the entrance animation and shows its elements at full opacity.
     */
    private var isAnimationPlayed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWelcomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        binding.imgLandingBG.setGlideResourceImage(R.mipmap.ic_welcome_bg)

        if (!isAnimationPlayed) {
            playFadeInElimentAnimation()
            isAnimationPlayed = true
        }

        binding.btnGetStart.setOnClickListener {
            WelcomeFragmentDirections.actionWelcomeFragmentToSignUpFragment()
                .also { action ->
                    findNavController().navigate(action)
                }
        }

        binding.btnLogin.setOnClickListener {
            WelcomeFragmentDirections.actionWelcomeFragmentToLoginFragment().also { action ->
                findNavController().navigate(action)
            }
        }
    }

    private fun setUpViews() {
        // Only the China build swaps the app-name image; other builds keep the image from the
        // layout.
        if (isChinaBuild()) {
            binding.imageAppName.setImageResource(R.drawable.ic_login_theragunlogo)
        }
    }

    private fun playFadeInElimentAnimation() {
        binding.apply {
            // A zero-duration step that hides each element and moves it down by 50.toPx() pixels,
            // giving the start state for the fade-in below.
            btnGetStart.animate().alpha(0f).translationYBy(50.toPx())
                .setDuration(0)
                .start()
            btnLogin.animate().alpha(0f).translationYBy(50.toPx())
                .setDuration(0)
                .start()
            imageAppName.animate().alpha(0f).translationYBy(50.toPx())
                .setDuration(0)
                .start()

            textWelcome.animate().alpha(0f).translationYBy(50.toPx())
                .setDuration(0)
                .start()
        }


        // Start delays are staggered by 200 ms: logo at 400, text at 600, get-started at 800 and
        // login at 1000 ms. Each fades in over 500 ms while moving back up by the same offset.
        var delay: Long = 400

        binding.imageAppName.animate().setStartDelay(delay).alpha(1f).translationYBy(-50.toPx())
            .setDuration(500)
            .start()

        delay += 200

        binding.textWelcome.animate().setStartDelay(delay).alpha(1f).translationYBy(-50.toPx())
            .setDuration(500)
            .start()

        delay += 200

        binding.btnGetStart.animate().setStartDelay(delay).alpha(1f).translationYBy(-50.toPx())
            .setDuration(500)
            .start()

        delay += 200

        binding.btnLogin.animate().setStartDelay(delay).alpha(1f).translationYBy(-50.toPx())
            .setDuration(500)
            .start()
    }

    private fun videoPlayer() {
        binding.videoPlayer.initExoPlayer("welcome_video", 5)
        binding.videoPlayer.playVideo(
            "https://assets.vendor.example/public/v2/videos/app/AppWelcomeVideo.mp4",
            videoMineType = "application/mp4"
        )
        // The first also sets the zoom resize mode and passes the player through unchanged. The
        // second also runs only when the view has a player.
        binding.videoPlayer.getExoPlayerView()?.player.also {
            binding.videoPlayer.getExoPlayerView()?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }?.also { player ->
            player.playWhenReady = true
            player.repeatMode = Player.REPEAT_MODE_ALL

            player.addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(state: Int) {
                    // On STATE_ENDED, playWhenReady is set again so the player is asked to keep
                    // playing.
                    if (state == Player.STATE_ENDED)
                        player.playWhenReady = true
                }
            })
        }
        binding.videoPlayer.setCaptionVisibility(false)
    }

    override fun onResume() {
        // Called before super.onResume because onPause released the previous player.
        videoPlayer()
        super.onResume()
        // The emitted value is not read. Any emission, observed for the view's lifetime, triggers
        // the force-update check on the host activity.
        FeatureFlagManager.refreshFeatureFlags()
            .observe(viewLifecycleOwner) { switch ->
                TheraBodyUtils.forceUpdate(requireActivity())
            }
    }

    override fun onPause() {
        super.onPause()
        // Stop comes before release. After release the player cannot be reused, which is why
        // onResume builds a new one.
        binding.videoPlayer.getExoPlayerView()?.player.also { player ->
            player?.stop()
            player?.release()
        }
    }

}
