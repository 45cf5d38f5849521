/*
 * Playback helpers shared by the player screens: full-screen window setup, an ExoPlayer factory
 * with fixed HTTP timeouts and buffer settings, and parsing of subtitle JSON into media3 subtitle
 * configurations. Two AlertDialog pickers list episodes and audio/text tracks; both take
 * callbacks, so each caller decides what choosing a row does. showTracks labels its rows through
 * trackName.
 */
package com.elrolix.app

import android.content.Context
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.gson.Gson
import java.util.Locale

/** Pantalla siempre encendida y a pantalla completa (las barras del sistema salen al deslizar). */
internal fun playerFullScreen(w: Window) {
    // Keeps the screen on while this window is shown.
    w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    WindowInsetsControllerCompat(w, w.decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
    // Content draws behind the system bars, so layouts cannot count on inset padding.
    WindowCompat.setDecorFitsSystemWindows(w, false)
}

/** ExoPlayer con BufferConfig; mismos tiempos que el player en vivo, redirecciones http↔https permitidas. */
internal fun buildPlayer(ctx: Context): ExoPlayer {
    // Connect timeout 8 s, read timeout 60 s, and the same fixed user agent on every HTTP request.
    val http = DefaultHttpDataSource.Factory().setUserAgent("Dalvik/2.1.0")
        .setConnectTimeoutMs(8000).setReadTimeoutMs(60000).setAllowCrossProtocolRedirects(true)
    // DefaultDataSource wraps the HTTP factory, so local and content URIs load as well as http and
    // https.
    return ExoPlayer.Builder(ctx, BufferConfig.renderersFactory(ctx))
        .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(ctx, http)))
        .setLoadControl(BufferConfig.loadControl()).build()
}

/** Subtítulos externos (JSON de List<Subtitle>) como pistas de texto. */
internal fun subtitles(json: String?): List<MediaItem.SubtitleConfiguration> {
    // Null or malformed JSON ends as an empty list rather than an exception.
    val list = runCatching { Gson().fromJson(json, Array<Subtitle>::class.java)?.toList() }.getOrNull() ?: emptyList()
    // Entries without a url are dropped before any parsing.
    return list.filter { !it.url.isNullOrEmpty() }.map { s ->
        val path = Uri.parse(s.url).path?.lowercase() ?: ""
        val mime = when {
            path.endsWith(".srt") -> MimeTypes.APPLICATION_SUBRIP
            path.endsWith(".ass") || path.endsWith(".ssa") -> MimeTypes.TEXT_SSA
            else -> MimeTypes.TEXT_VTT
        }
        // The label falls back to the language code when none is given.
        MediaItem.SubtitleConfiguration.Builder(Uri.parse(s.url)).setMimeType(mime)
            .setLanguage(s.lang).setLabel(s.label ?: s.lang).build()
    }
}

/** Diálogo de episodios; la temporada y el número salen del título ("Serie · T1:E2"). */
internal fun showEpisodes(ctx: Context, titles: List<String>, n: Int, epIds: IntArray, urls: List<String>,
        exts: List<String>, idx: Int, play: (Int) -> Unit) {
    // Example: "Serie · T2:E10" gives season 2 and episode 10; a title without the pattern leaves
    // both null.
    val rx = Regex("""T(\d+):E(\d+)""")
    // Only indices below n are kept, so titles beyond the entry count add no rows.
    val eps = titles.indices.filter { it < n }.map { i ->
        val m = rx.find(titles[i])
        i to Episode(epIds.getOrElse(i) { 0 }, m?.groupValues?.get(1)?.toIntOrNull(), m?.groupValues?.get(2)?.toIntOrNull(),
            titles[i], urls.getOrNull(i), null, null, null, null, exts.getOrNull(i))
    }.sortedWith(compareBy(EpisodeSeasonSortKey, EpisodeNumberSortKey))
    if (eps.isEmpty()) return
    // A null season shows as 1 and a null episode as 0; the playing entry gets a play marker.
    val names = eps.map { (i, e) -> (if (i == idx) "▶  " else "") + "Temporada ${e.season ?: 1} · Episodio ${e.episode ?: 0}" }
    AlertDialog.Builder(ctx, R.style.Theme_ELROLIX).setTitle("Episodios")
        .setItems(names.toTypedArray()) { _, w -> play(eps[w].first) }.show()
}

/** Diálogo de pistas de audio y subtítulos; cada activity da sus acciones (elegir, activar, desactivar). */
internal fun showTracks(ctx: Context, p: ExoPlayer, select: (ExoPlayer, Tracks.Group, Int) -> () -> Unit,
        enable: (ExoPlayer, Tracks.Group, Int) -> () -> Unit, disable: (ExoPlayer) -> () -> Unit) {
    // Each row pairs its label with the action built for it while listing.
    val audio = mutableListOf<Pair<String, () -> Unit>>()
    val text = mutableListOf<Pair<String, () -> Unit>>()
    var textOn = false
    // Unsupported tracks are skipped, and only audio and text groups produce rows.
    for (g in p.currentTracks.groups) for (t in 0 until g.length) {
        if (!g.isTrackSupported(t)) continue
        val mark = if (g.isTrackSelected(t)) "✓  " else ""
        when (g.type) {
            // audio.size before the add numbers unnamed tracks, so the first becomes "Pista 1".
            C.TRACK_TYPE_AUDIO -> audio.add("${mark}Audio: ${trackName(g.getTrackFormat(t), audio.size)}" to select(p, g, t))
            C.TRACK_TYPE_TEXT -> {
                if (g.isTrackSelected(t)) textOn = true
                text.add("${mark}Subtítulos: ${trackName(g.getTrackFormat(t), text.size)}" to enable(p, g, t))
            }
        }
    }
    // The "off" row exists only when there are text tracks, and it is checked when none of them is
    // selected.
    if (text.isNotEmpty()) text.add("${if (textOn) "" else "✓  "}Subtítulos: desactivados" to disable(p))
    val items = audio + text
    // With no rows a short toast replaces the dialog.
    if (items.isEmpty()) { Toast.makeText(ctx, "Sin pistas de audio ni subtítulos", Toast.LENGTH_SHORT).show(); return }
    AlertDialog.Builder(ctx, R.style.Theme_ELROLIX).setTitle("Audio y subtítulos")
        .setItems(items.map { it.first }.toTypedArray()) { _, w -> items[w].second() }.show()
}

/** Nombre de una pista: su etiqueta, su idioma en español o "Pista n". */
internal fun trackName(f: Format, n: Int) = f.label
    ?: f.language?.takeIf { it != C.LANGUAGE_UNDETERMINED }?.let { Locale.forLanguageTag(it).getDisplayLanguage(Locale.forLanguageTag("es")) }
    ?: "Pista ${n + 1}"
