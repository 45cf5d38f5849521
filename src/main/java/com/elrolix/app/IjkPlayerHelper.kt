/*
 * Wraps an IjkMediaPlayer bound to a SurfaceView and builds a fresh, fully configured player for
 * each URL. play holds the URL back until the surface callback reports a surface. startPlayback
 * then releases any previous player, sets player, format and codec options (with buffering that
 * depends on vod), wires the native listeners to the public callback properties and prepares
 * asynchronously. The surface callback keeps surfaceReady and the player's display in step with
 * the surface lifecycle. Transport and track methods act on whichever player is current and fall
 * back to no-ops or defaults when there is none.
 */
package com.elrolix.app

import android.content.Context
import android.net.Uri
import android.view.SurfaceHolder
import android.view.SurfaceView
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Engine player riêng dùng IjkMediaPlayer, bật hardware decode (MediaCodec) qua option "mediacodec".
 */
class IjkPlayerHelper(
    private val context: Context,
    private val surfaceView: SurfaceView,
    private val userAgent: String = "Dalvik/2.1.0",
    private val vod: Boolean = false   // VOD (phim/tập TV) hay LIVE/KÊNH
) {
    /**
     * The current engine, replaced on every startPlayback and nulled by release, so a reference
     * taken from it goes stale after the next play.
     */
    var player: IjkMediaPlayer? = null
        private set

    /**
     * Set only by the surface callback; while false, play queues instead of starting.
     */
    private var surfaceReady = false
    /**
     * Keeps only the latest URL asked for before the surface exists, because each play call
     * overwrites it.
     */
    private var pendingUrl: String? = null

    /**
     * The listeners read these properties when an event fires, so they can be assigned before or
     * after play.
     */
    var onPrepared: (() -> Unit)? = null
    var onError: ((Int, Int) -> Unit)? = null
    var onCompletion: (() -> Unit)? = null
    var onBufferingUpdate: ((Int) -> Unit)? = null
    var onInfo: ((Int, Int) -> Unit)? = null

    init {
        // Errors while loading the native libraries are ignored so that construction itself never
        // throws.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null)
            IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        } catch (t: Throwable) {
            // ignore
        }

        // Registered once per helper; it handles both a surface that appears after play and one
        // that is recreated later.
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceReady = true
                player?.setDisplay(holder)
                // pendingUrl is cleared before starting so a later surfaceCreated does not replay
                // the same URL.
                pendingUrl?.let { url ->
                    pendingUrl = null
                    startPlayback(url)
                }
            }
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            // Only the display is detached and the player keeps existing; with surfaceReady false,
            // later play calls queue again.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceReady = false
                player?.setDisplay(null)
            }
        })
    }

    fun play(url: String) {
        // Surface chưa sẵn sàng → giữ URL, phát khi surfaceCreated
        if (!surfaceReady) {
            pendingUrl = url
            return
        }
        startPlayback(url)
    }

    private fun startPlayback(url: String) {
        // Stops and frees the previous player first, so a helper holds at most one native player.
        release()
        val p = IjkMediaPlayer()

        // Hardware decode
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", 1)

        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1)
        // Đệm: bật packet-buffering, tắt infbuf
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 67108864L)  // 64MB
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 100L)
        // Cached duration is 30000 for VOD and 60000 otherwise; the high-water marks below are set
        // only when vod is false.
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", if (vod) 30000L else 60000L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L)
        if (!vod) {
            // LIVE/KÊNH: mốc đệm 15s
            p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "first-high-water-mark-ms", 15000L)
            p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "next-high-water-mark-ms", 15000L)
            p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "last-high-water-mark-ms", 15000L)
        }
        // Đọc/HTTP: tự nối lại khi kết nối bị đóng giữa chừng
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_streamed", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_delay_max", 5)
        // Tắt range probe
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30_000_000L)  // 30s
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", userAgent)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "+discardcorrupt")
        // Đẩy packet xuống decoder ngay
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0)

        p.setOnPreparedListener { onPrepared?.invoke() }
        // Returning true marks the error as handled by this listener.
        p.setOnErrorListener { _, what, extra -> onError?.invoke(what, extra); true }
        p.setOnCompletionListener { onCompletion?.invoke() }
        p.setOnBufferingUpdateListener { _, percent -> onBufferingUpdate?.invoke(percent) }
        // Returning false leaves info events unconsumed.
        p.setOnInfoListener { _, what, extra -> onInfo?.invoke(what, extra); false }

        // The display is attached before prepare; surfaceCreated sets it again on whichever player
        // is current at that time.
        p.setDisplay(surfaceView.holder)
        p.setDataSource(context, Uri.parse(url))
        p.prepareAsync()
        // The player is published only after prepareAsync, but the listeners are already set on p,
        // so early events still reach the callbacks.
        player = p
    }

    /**
     * Each of these forwards to the current player; with no player, the getters return 0 or false
     * and the others do nothing.
     */
    fun start() { player?.start() }
    fun pause() { player?.pause() }
    fun isPlaying() = player?.isPlaying == true
    fun getCurrentPosition(): Long = player?.currentPosition ?: 0L
    fun getDuration(): Long = player?.duration ?: 0L
    fun seekTo(ms: Long) { player?.seekTo(ms) }

    fun release() {
        // Exceptions from stop or release are swallowed and player is nulled regardless, so
        // release can be called repeatedly, even with no player.
        try {
            player?.stop()
            player?.setDisplay(null)
            player?.release()
        } catch (t: Throwable) {
        }
        player = null
    }

    /** Track audio + phụ đề (dùng để chọn ngôn ngữ) */
    data class TrackOption(
        val globalIndex: Int,
        val trackType: Int,          // 2 = audio, 3 = subtitle
        val language: String?,
        val title: String?,
        val codec: String?,
        val isSelected: Boolean,
    )

    /**
     * The type codes 2 and 3 match the values noted on TrackOption.trackType.
     */
    fun audioTracks(): List<TrackOption> = collectTracks(2)
    fun subtitleTracks(): List<TrackOption> = collectTracks(3)

    private fun collectTracks(type: Int): List<TrackOption> {
        /**
         * Returns an empty list when there is no player or no track info; if getSelectedTrack
         * throws, the -1 fallback leaves every option unselected.
         */
        val p = player ?: return emptyList()
        val infos = try { p.getTrackInfo() } catch (t: Throwable) { null } ?: return emptyList()
        val selected = try { p.getSelectedTrack(type) } catch (t: Throwable) { -1 }
        val result = ArrayList<TrackOption>()
        /**
         * globalIndex is the position in the full track list, not the filtered one; for tracks
         * [video, audio, audio], the audio options get indices 1 and 2.
         */
        for (i in infos.indices) {
            val ti = infos[i]
            if (ti.trackType != type) continue
            val fmt = ti.getFormat()
            // Blank or missing language tags become null.
            val lang = ti.language.takeIf { !it.isNullOrBlank() }
            result.add(
                TrackOption(
                    globalIndex = i,
                    trackType = type,
                    language = lang,
                    title = fmt?.getString("title"),
                    codec = ti.infoInline,
                    isSelected = (i == selected),
                )
            )
        }
        return result
    }

    /**
     * A missing player or an exception from the engine leaves the selection unchanged without
     * reporting anything.
     */
    fun selectTrack(globalIndex: Int) {
        try { player?.selectTrack(globalIndex) } catch (t: Throwable) {}
    }

    fun deselectTrack(globalIndex: Int) {
        try { player?.deselectTrack(globalIndex) } catch (t: Throwable) {}
    }

    companion object {
        // Mã info nhận qua onInfo
        const val MEDIA_INFO_BUFFERING_START = 701
        const val MEDIA_INFO_BUFFERING_END = 702
        const val MEDIA_INFO_VIDEO_RENDERING_START = 3
    }
}
