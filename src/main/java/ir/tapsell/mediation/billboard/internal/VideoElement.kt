/*
 * Plays a billboard video element through an ExoPlayer drawn on a TextureView inside an
 * aspect-ratio frame, and fires playback-position waits as the video advances. createView builds
 * the player and a PlayerController, registers a PlayerHost for it with the trigger scheduler
 * under the element id, and routes player events into PlayerController.check. While any wait is
 * pending, the controller also polls every 200 ms, so positions are noticed between events. The
 * lifecycle callbacks play or pause the player alongside the base view behaviour, and onDestroy
 * hands the controller to ClearTimingAction before releasing the player.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.HalfPlayback
import ir.tapsell.mediation.billboard.ad.draw.timing.QuarterPlayback
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarterPlayback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal enum class VolumeMode { GET_DEVICE_VOLUME, GET_VOLUME }

/**
 * The player of a video element: its volume, and the playback positions that triggers wait for.
 */
internal class PlayerController(private val player: ExoPlayer, private val context: Context) {
    /**
     * Pending waits; each one is removed when its position is reached, so a wait fires at most
     * once.
     */
    private val waits = mutableListOf<PlaybackWait>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Polls positions every 200 ms on the main looper and stops reposting itself once no wait is
     * left.
     */
    private val tick = object : Runnable {
        override fun run() {
            check(ended = false)
            if (waits.isNotEmpty()) handler.postDelayed(this, 200)
        }
    }

    var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    /**
     * Device music-stream volume as a fraction of its maximum, so 7 of 15 gives about 0.47. The
     * maximum is raised to at least 1, so a zero maximum cannot divide by zero.
     */
    val deviceVolume: Float
        get() = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).let {
            it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / it.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
        }

    /**
     * Removing any pending tick before posting one keeps a single polling chain however many waits
     * are added, and the new wait is checked on the next main-loop pass.
     */
    fun wait(wait: PlaybackWait) {
        waits += wait
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    /**
     * Fires the waits whose position was reached; the end reaches every position.
     */
    fun check(ended: Boolean) {
        // A duration that is not positive is not known yet. On the end every wait fires; otherwise
        // nothing fires.
        val duration = player.duration.takeIf { it > 0 } ?: return if (ended) fire { true } else Unit
        // Fraction played: 5000 ms of a 20000 ms video gives 0.25, which reaches QuarterPlayback
        // but not HalfPlayback.
        val played = player.currentPosition.toFloat() / duration
        fire {
            // Start is reached once the player is playing or has moved past zero. Positions not
            // matched here fire only at the end.
            ended || when (it) {
                is TriggerTime.VideoRelative.PlaybackPosition.Start -> player.isPlaying || played > 0f
                QuarterPlayback -> played >= 0.25f
                HalfPlayback -> played >= 0.5f
                ThreeQuarterPlayback -> played >= 0.75f
                else -> false
            }
        }
    }

    private fun fire(reached: (TriggerTime.VideoRelative.PlaybackPosition) -> Boolean) {
        // Iterating over a filtered copy means that removing each wait, and any change onReached
        // makes to the list, does not alter the list being iterated.
        waits.filter { reached(it.position) }.forEach {
            waits -= it
            it.onReached()
        }
    }

    /**
     * Drops every pending wait and stops the polling; a later wait call starts polling again.
     */
    fun clear() {
        waits.clear()
        handler.removeCallbacks(tick)
    }
}

internal object TimingCleanup {
    fun clear(playerController: PlayerController) = playerController.clear()
}

/**
 * A video element's player, found by its tag for playback-relative triggers.
 */
internal class PlayerHost(val tag: String, val player: PlayerController) {
    private val volumeController = VolumeController(player)

    fun volumeController(): VolumeController? = volumeController

    class VolumeController(val playerController: PlayerController) {
        /**
         * Null until a caller stores a volume here.
         */
        var savedVolume: Float? = null
        /**
         * Holds only GET_VOLUME, so hasMode returns true for that mode alone.
         */
        private val modes = setOf(VolumeMode.GET_VOLUME)

        fun hasMode(mode: VolumeMode) = mode in modes
    }
}

internal class VideoElement(elementId: String, private val model: ElementModel.Video) : ViewElement(
    ElementType.Video, model.tag, elementId, model.size, model.position, model.visibility,
    model.appearTime, model.hideTime, model.mandatory, model.onClick, model.appearAnimations,
) {
    private var player: ExoPlayer? = null
    private var controller: PlayerController? = null

    override fun getSize(): Size = model.size

    override fun createView(context: Context): View {
        // The frame's resize mode comes from the portrait media size, and the optional shutter
        // color fills it behind the video.
        val frame = AspectRatioFrameLayout(context, null).apply {
            resizeMode = model.size.portrait.resizeMode
            model.shutterBackgroundColor?.let { setBackgroundColor(it.color) }
        }
        val texture = TextureView(context)
        // -1 is MATCH_PARENT, so the texture fills the frame.
        frame.addView(texture, FrameLayout.LayoutParams(-1, -1))
        val exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer.setVideoTextureView(texture)
        val playerController = PlayerController(exoPlayer, context)
        // Ending fires every remaining wait, a change in playing state rechecks positions at once,
        // and a playback error fails the element.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) playerController.check(ended = true)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) = playerController.check(ended = false)

            override fun onPlayerError(error: PlaybackException) {
                showFailed(TapsellException("Video could not be played: ${error.message}"))
            }
        })
        exoPlayer.setMediaItem(MediaItem.fromUri(model.url))
        // prepare starts loading the media; playback begins only when appearWith or onResume calls
        // play.
        exoPlayer.prepare()
        val host = PlayerHost(tag, playerController)
        // Adds the host under this element id, creating the list on first use, so
        // playback-relative triggers can find this player.
        TimingManagerProvider.triggerScheduler().videoTimers.hosts.getOrPut(elementId) { mutableListOf() } += host
        (billboardComponent as BillboardComponentImpl).showHandler().mute.fetchOrCreate(elementId)
            .justDo { MuteToggleAction(host)(Unit) }
        player = exoPlayer
        controller = playerController
        return frame
    }

    override fun appearWith(context: Context, callback: AppearCallback) {
        // Calls made before createView, or after onDestroy, find no player and do nothing to
        // playback.
        player?.play()
        super.appearWith(context, callback)
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        player?.play()
        super.onResume()
    }

    /**
     * Only pauses; unlike ViewElement's other callbacks, nothing else is called here.
     */
    override fun onDisappear() {
        player?.pause()
    }

    override fun onDestroy() {
        controller?.let { ClearTimingAction(it)() }
        // Release follows the timing cleanup, and the player is then dropped so later lifecycle
        // calls no longer reach it.
        player?.release()
        player = null
        super.onDestroy()
    }
}
