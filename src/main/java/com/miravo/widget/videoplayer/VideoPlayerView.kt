/*
 * Shows a video in an ExoPlayer wrapped in a ConstraintLayout, with a disk cache, a small load
 * buffer, optional SRT captions and snackbar error messages. initExoPlayer must run before
 * playVideo, updateStartPosition or releasePlayer, because each of them uses the lateinit player.
 * To resume playback, the host calls updateStartPosition; the next playVideo then seeks to the
 * saved window and position instead of starting over, and clearStartPosition drops the saved
 * point. Whether captions are shown is stored under the "caption_state" preference, which sets
 * both the subtitle view's visibility and the caption icon.
 */
package com.miravo.widget.videoplayer

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.miravo.App
import com.miravo.R
import com.miravo.databinding.ViewVideoPlayerBinding
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.utils.debugLog
import com.miravo.utils.toPx
import com.miravo.widget.CustomSnackBar
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.util.MimeTypes
import java.io.IOException
import java.net.UnknownHostException

/**
 * These aliases only label intent; any String is accepted where they are used.
 */
typealias M3U8Url = String
typealias SubTitleUrl = String
typealias CachingFileName = String

class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewVideoPlayerBinding
    /**
     * Reading this before initExoPlayer has run throws UninitializedPropertyAccessException.
     */
    lateinit var simpleExoPlayer: SimpleExoPlayer
        private set

    private var startAutoPlay = false
    /**
     * A value of C.INDEX_UNSET means no resume point is saved, so playVideo neither seeks nor
     * keeps a position.
     */
    private var startWindow = 0
    private var startPosition: Long = 0
    private var playbackLastState = 0
    /**
     * Holds the listener added by the last playVideo so the next call can remove it; without this,
     * every call would stack another listener.
     */
    private var playerListener: Player.EventListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without attaching and then added by hand, so its root becomes a
        // child of this view.
        binding = ViewVideoPlayerBinding.inflate(inflater, this, false)
        addView(binding.root)
        // Starting cleared means the first playVideo plays from the beginning.
        clearStartPosition()
    }

    /**
     * configure the exoplayer and add cache support.
     *
     */
    fun initExoPlayer(cacheFileName: CachingFileName, cacheSize: Int = 100) {
        // cacheSize is in megabytes, so the default of 100 gives a 104,857,600-byte cache.
        simpleExoPlayer = initSimpleExoPlayer(context, cacheFileName, cacheSize)
        binding.exoVideoPlayer.player = simpleExoPlayer
    }

    /**
     * Showing the icon also applies the saved caption state at once; tapping the icon only toggles
     * it once playVideo has been called with a subtitle.
     */
    fun setCaptionVisibility(isShow: Boolean) {
        if (isShow) {
            binding.imgCaption.visibility = View.VISIBLE
            setCaptionState()
        } else binding.imgCaption.visibility = View.GONE
    }

    private fun setCaptionLineVisibility(isShow: Boolean) {
        if (isShow)
            binding.imgCaption.setImageResource(R.drawable.ic_player_caption_on)
        else
            binding.imgCaption.setImageResource(R.drawable.ic_player_caption_off)
    }

    fun getExoPlayerView(): PlayerView = binding.exoVideoPlayer

    /**
     * This method is used to playing the video based on selections.
     *
     */
    fun playVideo(
        videoUrl: M3U8Url = "",
        subTitle: SubTitleUrl = "",
        videoMineType: String = MimeTypes.APPLICATION_M3U8
    ) {
        binding.progressBar.visibility = View.VISIBLE
        // For example, after updateStartPosition has saved window 0 at 42000 ms, this is true, the
        // player seeks to 42000 and setMediaItem is told not to reset that position.
        val haveStartPosition: Boolean = startWindow != C.INDEX_UNSET
        if (haveStartPosition)
            simpleExoPlayer.seekTo(startWindow, startPosition)

        val uri = Uri.parse(videoUrl)

        // An empty subtitle, which is the default, plays the video alone and leaves the caption
        // icon without a click listener.
        if (subTitle != "") {

            setSubtitleSRTStyle()
            setOnCaptionClick()
            // The subtitle is loaded as SubRip, tagged "en" and flagged as the default track, so
            // it is selected without user action.
            val heroesSubtitle = MediaItem.Subtitle(
                Uri.parse(subTitle),
                MimeTypes.APPLICATION_SUBRIP,
                "en",
                C.SELECTION_FLAG_DEFAULT
            )

            val oneTimeMediaItem = MediaItem.Builder()
                .setUri(uri)
                .setSubtitles(listOf(heroesSubtitle))
                .setMimeType(videoMineType)
                .build()

            // resetPosition is the negation of haveStartPosition, so a saved seek survives loading
            // the new item.
            simpleExoPlayer.setMediaItem(oneTimeMediaItem, haveStartPosition.not())
        } else {

            val oneTimeMediaItem = MediaItem.Builder()
                .setUri(uri)
                .setMimeType(videoMineType)
                .build()

            simpleExoPlayer.setMediaItem(oneTimeMediaItem, haveStartPosition.not())
        }

        simpleExoPlayer.prepare()
        playerListener?.let { simpleExoPlayer.removeListener(it) }
        val listener = object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                debugLog("network playbackState   $playbackState")
                when (playbackState) {
                    // Only buffering and ready change the spinner; idle and ended leave it as it
                    // was.
                    Player.STATE_BUFFERING -> binding.progressBar.visibility = View.VISIBLE
                    Player.STATE_READY -> binding.progressBar.visibility = View.GONE
                }

                playbackLastState = playbackState
            }

            // Error types not matched here show no message.
            override fun onPlayerError(error: ExoPlaybackException) {
                when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE ->
                        processSourceError(error.sourceException)
                    ExoPlaybackException.TYPE_RENDERER ->
                        videoPlayerError(App.applicationContext().getString(R.string.something_went_wrong))
                    ExoPlaybackException.TYPE_UNEXPECTED ->
                        videoPlayerError(App.applicationContext().getString(R.string.something_went_wrong))
                }
            }
        }
        playerListener = listener
        simpleExoPlayer.addListener(listener)
    }

    fun hideProgress() {
        binding.progressBar.visibility = GONE
    }

    private fun processSourceError(error: IOException) {
        // Only the direct cause is checked: an UnknownHostException gets the network message, and
        // any other source error gets the generic one.
        if (error.cause is UnknownHostException)
            videoPlayerError(App.applicationContext().getString(R.string.error_message_network))
        else
            videoPlayerError(App.applicationContext().getString(R.string.something_went_wrong))
    }


    private fun videoPlayerError(message: String) {
        hideProgress()
        // The view's context must be a FragmentActivity, otherwise these casts throw
        // ClassCastException.
        CustomSnackBar.showSnackBar(message, isError = true, context as FragmentActivity)
            .show(context as FragmentActivity)
    }


    /**
     * prepare an instance of [SimpleExoPlayer] configured with a [CacheDataSourceFactory],
     * a [DefaultMediaSourceFactory], a [DefaultTrackSelector] and a [DefaultLoadControl].
     */
    private fun initSimpleExoPlayer(
        context: Context,
        cacheFileName: CachingFileName,
        cacheSize: Int
    ): SimpleExoPlayer {

        val trackSelector = DefaultTrackSelector(context)

        // This is 262,144,000 bytes; with the default cacheSize of 100, maxCacheSize is
        // 104,857,600 bytes.
        val maxCacheSizeLimit: Long = 1024L * 1024 * 250 // 250 MB
        val maxCacheSize: Long = 1024L * 1024 * cacheSize
        val cacheDataSourceFactory = CacheDataSourceFactory(
            context,
            maxCacheSize,
            maxCacheSizeLimit,
            cacheFileName
        )


        // Every media item set on the player is loaded through the caching data source factory.
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)

        return SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(getLoadControl())
            .build()

    }


    private fun getLoadControl(): DefaultLoadControl {
        // Memory is allocated in 16 KB segments, and trimOnReset is true, so it is trimmed when
        // the player resets.
        val allocator = DefaultAllocator(true, 16 * 1024)
        // The player keeps between 1 and 5 seconds buffered and starts or resumes playback once 1
        // second is ready.
        val minBufferMs = 1000
        val maxBufferMs = 5000
        val bufferForPlaybackMs = 1000
        val bufferForPlaybackAfterRebufferMs = 1000
        val builder: DefaultLoadControl.Builder = DefaultLoadControl.Builder()
        builder.setAllocator(allocator)
        builder.setBufferDurationsMs(
            minBufferMs,
            maxBufferMs,
            bufferForPlaybackMs,
            bufferForPlaybackAfterRebufferMs
        )
        // With time prioritized, the duration limits above take precedence over the 50 KB byte
        // target.
        builder.setPrioritizeTimeOverSizeThresholds(true)
        builder.setTargetBufferBytes(50 * 1024)
        return builder.build()
    }


    private fun setSubtitleSRTStyle() {
        // Styles and font sizes embedded in the subtitle file are ignored, so the caption style
        // and the fixed size set below apply to every file.
        binding.exoVideoPlayer.subtitleView?.setApplyEmbeddedStyles(false)
        binding.exoVideoPlayer.subtitleView?.setApplyEmbeddedFontSizes(false)
        binding.exoVideoPlayer.subtitleView?.setStyle(
            CaptionStyleCompat(
                Color.WHITE,//text foreground color
                ContextCompat.getColor(context, R.color.black_semi),//background color
                Color.TRANSPARENT,//window
                CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                Color.TRANSPARENT,//EDGE
                null

            )
        )
        // Adds a horizontal inset on each side of the captions: 36 converted with toPx, and no
        // vertical padding.
        binding.exoVideoPlayer.subtitleView?.setPadding(36.toPx().toInt(), 0, 36.toPx().toInt(), 0)
        // The text size is fixed at 8 points and does not follow the user's system caption
        // settings.
        binding.exoVideoPlayer.subtitleView?.setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, 8f)
    }

    // This method will onclick call to open the caption if click then open or close as requirement
    private fun setOnCaptionClick() {
        // Each tap flips the stored flag, and commit writes it synchronously, so the
        // setCaptionState call below reads the new value; since a missing key reads false, the
        // first tap turns captions on.
        binding.imgCaption.setOnClickListener {
            if (PrefManager.getPreferences().getBoolean("caption_state", false)) {
                val editor = PrefManager.getPreferences().edit()
                editor.putBoolean("caption_state", false)
                editor.commit()
            } else {
                val editor = PrefManager.getPreferences().edit()
                editor.putBoolean("caption_state", true)
                editor.commit()
            }
            setCaptionState()
        }

    }

    // This method will set the caption state on or off by prefrence.
    private fun setCaptionState() {
        val exoPlayerView = getExoPlayerView()
        // With no saved value, captions stay hidden and the icon shows the off state.
        if (PrefManager.getPreferences().getBoolean("caption_state", false)) {
            exoPlayerView?.subtitleView?.visibility = View.VISIBLE
            setCaptionLineVisibility(true)
        } else {
            exoPlayerView?.subtitleView?.visibility = View.GONE
            setCaptionLineVisibility(false)
        }
    }

    fun updateStartPosition() {
        startWindow = simpleExoPlayer.currentWindowIndex
        // A negative content position is clamped to 0, so the saved point is never before the
        // start of the item.
        startPosition = Math.max(0L, simpleExoPlayer.contentPosition)
    }

    fun clearStartPosition() {
        startWindow = C.INDEX_UNSET
        // C.TIME_UNSET in startPosition marks that no resume time is saved.
        startPosition = C.TIME_UNSET
    }

    fun releasePlayer() {
        // After release the property still holds the released player, so initExoPlayer must run
        // again before playVideo.
        simpleExoPlayer.stop()
        simpleExoPlayer.release()
        // Detaching the player from the view keeps the view from referencing the released player.
        getExoPlayerView()?.player = null
    }
}
