// Stand-in for ijkplayer's IjkMediaPlayer, a native media engine that no registry serves: only the
// members IjkPlayerHelper calls. It decodes nothing: prepareAsync reports prepared once a data source is set
// (and is then playing if the player option "start-on-prepared" is 1), else an error; the track list is empty.
package tv.danmaku.ijk.media.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceHolder

/**
 * Imitates a media player without decoding: prepareAsync calls the prepared listener at once,
 * where ijkplayer prepares in the background, or the error listener when no data source is set;
 * the completion, buffering and info listeners and the display are ignored.
 */
class IjkMediaPlayer {
    fun interface OnPreparedListener { fun onPrepared(mp: IjkMediaPlayer) }
    fun interface OnErrorListener { fun onError(mp: IjkMediaPlayer, what: Int, extra: Int): Boolean }
    fun interface OnCompletionListener { fun onCompletion(mp: IjkMediaPlayer) }
    fun interface OnBufferingUpdateListener { fun onBufferingUpdate(mp: IjkMediaPlayer, percent: Int) }
    fun interface OnInfoListener { fun onInfo(mp: IjkMediaPlayer, what: Int, extra: Int): Boolean }

    class IjkTrackInfo(val trackType: Int, val language: String?, val infoInline: String?) {
        fun getFormat(): Bundle? = null
    }

    private val options = HashMap<String, Any?>()
    private var onPrepared: OnPreparedListener? = null
    private var onError: OnErrorListener? = null
    private var source: Uri? = null
    var isPlaying = false
        private set
    var currentPosition = 0L
        private set
    val duration = 0L

    fun setOption(category: Int, name: String, value: Long) { options["$category/$name"] = value }
    fun setOption(category: Int, name: String, value: String?) { options["$category/$name"] = value }
    fun setOnPreparedListener(l: OnPreparedListener?) { onPrepared = l }
    fun setOnErrorListener(l: OnErrorListener?) { onError = l }
    fun setOnCompletionListener(l: OnCompletionListener?) {}
    fun setOnBufferingUpdateListener(l: OnBufferingUpdateListener?) {}
    fun setOnInfoListener(l: OnInfoListener?) {}
    fun setDisplay(holder: SurfaceHolder?) {}
    fun setDataSource(context: Context, uri: Uri) { source = uri }
    fun prepareAsync() {
        if (source == null) { onError?.onError(this, MEDIA_ERROR_UNKNOWN, 0); return }
        isPlaying = options["$OPT_CATEGORY_PLAYER/start-on-prepared"] == 1L
        onPrepared?.onPrepared(this)
    }
    fun start() { isPlaying = source != null }
    fun pause() { isPlaying = false }
    fun seekTo(ms: Long) { currentPosition = ms }
    fun stop() { isPlaying = false }
    fun release() { onPrepared = null; onError = null }
    fun getTrackInfo(): Array<IjkTrackInfo> = emptyArray()
    fun getSelectedTrack(type: Int) = -1
    fun selectTrack(index: Int) {}
    fun deselectTrack(index: Int) {}

    companion object {
        const val OPT_CATEGORY_FORMAT = 1
        const val OPT_CATEGORY_CODEC = 2
        const val OPT_CATEGORY_PLAYER = 4
        const val MEDIA_ERROR_UNKNOWN = 1
        @JvmStatic fun loadLibrariesOnce(loader: Any?) {}
        @JvmStatic fun native_profileBegin(libName: String) {}
    }
}
