/*
 * Plays a movie or a run of episodes on TV through ExoPlayer, holding the playlist in parallel
 * lists that are all read at the current index idx. onCreate fills those lists from intent extras,
 * builds the player, listener and custom controls, then calls playIndex. playIndex either starts a
 * direct URL or asks Api.svc.stream for one, and loadSeq drops replies that arrive after a later
 * switch. While the screen is visible, a ticker sends heartbeats and progress. onEnded offers the
 * next entry with a countdown, onStop frees the stream slot, and onDestroy releases the player.
 */
package com.elrolix.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.elrolix.app.databinding.TvActivityPlayerBinding
import com.elrolix.app.databinding.TvCustomControlsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Reproductor de películas y episodios (TV). Una película es una lista de
 * una entrada; una serie trae ep_* en paralelo y ep_index. Con prov_series o sin
 * URL, el stream de cada episodio se pide al servidor al reproducirlo.
 */
class TvPlayerActivity : AppCompatActivity() {
    lateinit var b: TvActivityPlayerBinding
    private lateinit var c: TvCustomControlsBinding
    val handler = Handler(Looper.getMainLooper())
    private var player: ExoPlayer? = null
    /**
     * The lambda reads the player field each time it is called, so it returns the current
     * instance, or null once onDestroy has cleared it.
     */
    private val rep = ReporteError(this) { player }

    var titleId = 0; private set
    var profile = 0; private set
    /**
     * Stays 0 until playIndex runs. playIndex reads the old value as prevSid before overwriting
     * it, and onStop releases whatever value is set when the screen is left.
     */
    var provId = 0; private set          // id del stream: el título, o ep_sids[i]
    var provType = "movie"; private set  // "movie" | "series"

    // Listas paralelas (una sola entrada para una película).
    private var epIds = IntArray(0)
    /**
     * The size of sids bounds idx, the next-episode button and the episode list. The other lists
     * are read with getOrNull, so a shorter list gives an empty title, no extension or no
     * subtitles instead of failing.
     */
    private var sids = IntArray(0)
    private var urls: List<String> = emptyList()
    private var exts: List<String> = emptyList()
    private var subs: List<String> = emptyList()
    private var titles: List<String> = emptyList()
    private var provSeries = false
    /**
     * -1 means nothing has been started. The ticker, saveProgress and onStop skip their stream
     * work while it stays -1.
     */
    private var idx = -1
    /**
     * playIndex increments this on every call. Each server reply compares it with the value
     * captured at launch, so only the newest request can start playback or show an error.
     */
    private var loadSeq = 0
    /**
     * Reset by playIndex, so the seekable state is reported once for each stream, not once per
     * activity.
     */
    private var seekSent = false
    private var countdown: Runnable? = null

    // Mientras la pantalla está visible: slot del stream siempre; vps-watch y progreso si se reproduce.
    private val ticker = object : Runnable {
        override fun run() {
            if (idx >= 0) {
                lifecycleScope.launch { sendStreamHeartbeat(this@TvPlayerActivity) }
                if (player?.isPlaying == true) { lifecycleScope.launch { sendVpsWatchHeartbeat(this@TvPlayerActivity) }; saveProgress() }
            }
            // The ticker reposts itself every TICK_MS while the screen is visible. onStart removes
            // any pending copy before posting, so only one chain runs.
            handler.postDelayed(this, TICK_MS)
        }
    }

    override fun onCreate(s: Bundle?) {
        super.onCreate(s); b = TvActivityPlayerBinding.inflate(layoutInflater); setContentView(b.root)
        playerFullScreen(window)
        profile = intent.getIntExtra("profile", 0)
        val epSids = intent.getIntArrayExtra("ep_sids")
        if (epSids != null && epSids.isNotEmpty()) {
            titleId = intent.getIntExtra("series_id", 0); provType = "series"; sids = epSids
            // If ep_ids is missing, the stream ids also serve as episode ids for progress and
            // error reports.
            epIds = intent.getIntArrayExtra("ep_ids") ?: epSids
            urls = intent.getStringArrayListExtra("ep_urls") ?: emptyList()
            exts = intent.getStringArrayListExtra("ep_exts") ?: emptyList()
            subs = intent.getStringArrayListExtra("ep_subs") ?: emptyList()
            titles = intent.getStringArrayListExtra("ep_titles") ?: emptyList()
            provSeries = intent.getBooleanExtra("prov_series", false)
        } else {
            titleId = intent.getIntExtra("title_id", 0); provType = "movie"
            // prov_id 0 = URL directa: el stream es del propio título.
            sids = intArrayOf(intent.getIntExtra("prov_id", 0).takeIf { it != 0 } ?: titleId)
            epIds = intArrayOf(intent.getIntExtra("episode_id", 0))
            urls = listOf(intent.getStringExtra("url") ?: "")
            subs = listOf(intent.getStringExtra("sub_json") ?: "")
            titles = listOf(intent.getStringExtra("title") ?: "")
        }

        player = buildPlayer(this).also { b.playerView.player = it }
        player!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // Una vez por stream: ¿se puede adelantar/retroceder?
                if (state == Player.STATE_READY && !seekSent) {
                    seekSent = true
                    val sk = player?.isCurrentMediaItemSeekable == true
                    lifecycleScope.launch { reportSeekableState(this@TvPlayerActivity, sk) }
                }
                if (state == Player.STATE_ENDED) onEnded()
            }
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) lifecycleScope.launch { sendVpsWatchFromPlayback(this@TvPlayerActivity) }
            }
            override fun onRenderedFirstFrame() = rep.listo()
            override fun onPlayerError(error: PlaybackException) {
                rep.error(error)
                Toast.makeText(this@TvPlayerActivity, "No se pudo reproducir (${error.errorCodeName})", Toast.LENGTH_LONG).show()
            }
        })

        // The custom controls are looked up inside the player view's controller. This must happen
        // before playIndex, which writes c.txtTitle and the button visibility.
        c = TvCustomControlsBinding.bind(ViewCompat.requireViewById(b.playerView, androidx.media3.ui.R.id.exo_controller))
        c.btnRestart.setOnClickListener { player?.seekTo(0) }
        c.btnNextEp.setOnClickListener { if (idx + 1 < sids.size) playIndex(idx + 1, 0L) }
        c.btnEpisodes.setOnClickListener { showEpisodes(this, titles, sids.size, epIds, urls, exts, idx) { playIndex(it, 0L) } }
        c.btnTracks.setOnClickListener { showTracks(this, player ?: return@setOnClickListener,
            ::SelectTrackAction, ::EnableTrackAction, ::DisableTrackTypeAction) }
        for ((v, t) in listOf(c.btnRestart to "Desde el inicio", c.btnNextEp to "Siguiente episodio",
                c.btnEpisodes to "Episodios", c.btnTracks to "Audio y subtítulos"))
            v.setOnFocusChangeListener { _, f -> c.txtActionLabel.text = if (f) t else "" }

        if (sids.isEmpty()) { finish(); return }
        // An out-of-range ep_index is clamped: with 3 episodes, an index of 7 plays entry 2 and -1
        // plays entry 0.
        playIndex(intent.getIntExtra("ep_index", 0).coerceIn(0, sids.size - 1), intent.getLongExtra("resume", 0L))
    }

    /** Reproduce la entrada i desde resumeMs; libera antes el stream del episodio anterior. */
    fun playIndex(i: Int, resumeMs: Long) {
        countdown?.let { handler.removeCallbacks(it) }; countdown = null
        b.nextBox.visibility = View.GONE
        // Captured before provId is overwritten below, so the previous entry's stream can still be
        // released.
        val prevSid = if (idx >= 0) provId else 0
        if (idx >= 0) saveProgress()
        val tok = Prefs.token(this)
        // The release is sent only when the stream id actually changes. Replaying the same id, or
        // starting the first entry (prevSid 0), sends nothing.
        val released = if (prevSid != 0 && prevSid != sids[i])
            // The release runs in its own IO scope and its Job is kept, so the server request
            // below can wait for it.
            CoroutineScope(Dispatchers.IO).launch { releaseStreamForSeries(tok, prevSid) } else null
        rep.parar(); player?.stop()
        idx = i; provId = sids[i]; seekSent = false
        val seq = ++loadSeq
        c.txtTitle.text = titles.getOrNull(i) ?: ""
        c.btnNextEp.visibility = if (i + 1 < sids.size) View.VISIBLE else View.GONE
        c.btnEpisodes.visibility = if (sids.size > 1) View.VISIBLE else View.GONE
        val raw = urls.getOrNull(i) ?: ""
        // A failed decrypt gives an empty URL, which falls through to the server request below.
        val url = if (raw.startsWith("ENC:")) StreamCipher.decrypt(raw) ?: "" else raw
        // Only a non-empty direct URL without prov_series skips the server. Every other case asks
        // Api.svc.stream.
        if (!provSeries && url.isNotEmpty()) { start(url, resumeMs); return }
        lifecycleScope.launch {
            // Primero se libera el anterior: el límite de pantallas aún lo cuenta.
            released?.join()
            try {
                val r = Api.svc.stream(tok, sids[i], profile, provType,
                    exts.getOrNull(i), titles.getOrNull(i))
                // Una respuesta vieja (el usuario ya cambió de episodio) se descarta.
                if (seq != loadSeq) return@launch
                val u = r.stream_url?.let { if (it.startsWith("ENC:")) StreamCipher.decrypt(it) else it }
                if (r.success && !u.isNullOrEmpty()) start(u, resumeMs)
                else Toast.makeText(this@TvPlayerActivity, r.message ?: "No se pudo reproducir", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                // Failures from a stale request are swallowed silently, just like stale replies.
                if (seq == loadSeq) Toast.makeText(this@TvPlayerActivity, "No se pudo reproducir (límite de conexiones o proveedor ocupado)", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun start(url: String, resumeMs: Long) {
        val p = player ?: return
        // Subtitles come from the subs entry at the same index, passed to the subtitles helper.
        val item = MediaItem.Builder().setUri(url).setSubtitleConfigurations(subtitles(subs.getOrNull(idx))).build()
        // The report fields are filled before empezo, so the start is reported with the current
        // title, episode and stream.
        rep.titleId = titleId; rep.episodeId = epIds.getOrElse(idx) { 0 }; rep.streamId = provId
        rep.profile = profile; rep.tipo = provType
        rep.empezo(url)
        // A resumeMs of 0 or less starts at the item's default position.
        if (resumeMs > 0) p.setMediaItem(item, resumeMs) else p.setMediaItem(item)
        p.prepare(); p.playWhenReady = true
    }

    private fun onEnded() {
        saveProgress()
        val next = idx + 1
        // After the last entry, the activity closes instead of showing the countdown.
        if (next >= sids.size) { finish(); return }
        // Cuenta atrás de 5 s en btnNext; tocarlo reproduce ya.
        b.playerView.hideController()
        b.txtNextTitle.text = titles.getOrNull(next) ?: ""
        b.btnNext.setOnClickListener { playIndex(next, 0L) }
        b.nextBox.visibility = View.VISIBLE
        b.btnNext.requestFocus()
        // The countdown starts at 5 and is kept in the countdown field, so playIndex and onStop
        // can cancel it.
        countdown = NextCountdownTask(Ref.IntRef().apply { element = 5 }, this, next).also { handler.post(it) }
    }

    private fun saveProgress() {
        val p = player ?: return
        val dur = p.duration
        // Nothing is sent before anything has played, or while the duration is unknown or not
        // positive, such as before the player is prepared.
        if (idx < 0 || dur == C.TIME_UNSET || dur <= 0) return
        val body = ProgressBody(profile, titleId, epIds.getOrElse(idx) { 0 }, p.currentPosition, dur)
        // The send runs in a separate IO scope, not lifecycleScope, so it is not cancelled when
        // the activity stops or finishes.
        CoroutineScope(Dispatchers.IO).launch { sendProgress(body) }
    }

    // Control remoto: sin nada enfocado, las flechas/OK muestran los controles
    // (salvo con la cuenta atrás visible, donde OK es "Reproducir ahora").
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        (b.nextBox.visibility != View.VISIBLE && b.playerView.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event)

    override fun onStart() {
        super.onStart()
        // The first tick comes TICK_MS (30 s) after the screen becomes visible, not right away.
        handler.removeCallbacks(ticker); handler.postDelayed(ticker, TICK_MS)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(ticker)
        // Cancelling the countdown here stops it from moving to the next entry while the screen is
        // hidden.
        countdown?.let { handler.removeCallbacks(it) }; countdown = null
        rep.parar()
        saveProgress()
        // Liberar el slot del stream al salir de la pantalla (scope propio: sobrevive al finish).
        if (idx >= 0 && provId != 0) {
            val tok = Prefs.token(this); val sid = provId
            // The token and stream id are copied first, so the release uses the values from the
            // moment of stopping.
            CoroutineScope(Dispatchers.IO).launch { releaseStreamOnStop(this@TvPlayerActivity, tok, sid) }
        }
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending callback on the handler, including the ticker and the
        // countdown.
        handler.removeCallbacksAndMessages(null)
        rep.parar()
        // Clearing the field makes the report lambda and the click handlers see null after
        // release.
        player?.release(); player = null
    }

    companion object { const val TICK_MS = 30_000L }
}
