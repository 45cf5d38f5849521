package com.elrolix.app

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reporta al servidor los fallos de reproducción: el propio
 * [PlaybackException] —código de ExoPlayer + status HTTP del origen si
 * lo hubo— y el host del flujo (no el token). Si a los [ESPERA_MS]
 * milisegundos no se ha pintado la primera imagen ni ha saltado un
 * error, se manda un NO_ARRANCA (vigilancia, cancelable al llegar la
 * imagen o si ya saltó un error propio).
 *
 * Un solo reporte por reproducción (empezo() lo rearma); detalle
 * acotado a 250 caracteres y nunca rompe la reproducción.
 */
class ReporteError(
    private val ctx: Context,
    private val player: () -> Player?,
) {
    companion object {
        const val ESPERA_MS = 40_000L

        /** "Codigo + causa" legible, acotado. El status HTTP del origen,
         *  si lo hay, cuelga como InvalidResponseCodeException en la
         *  cadena de causas del PlaybackException. */
        fun describir(e: PlaybackException): String {
            // The whole cause chain is searched, so an HTTP status nested at any depth wins over
            // the generic description below.
            var c: Throwable? = e
            while (c != null) {
                if (c is HttpDataSource.InvalidResponseCodeException)
                    return "HTTP ${c.responseCode}"
                c = c.cause
            }
            // When the cause has no message, the exception's own message is used. The joined text
            // is then cut to 250 characters.
            val causa = e.cause
            return listOfNotNull(causa?.javaClass?.simpleName,
                                 causa?.message ?: e.message)
                .joinToString(": ").take(250)
        }

        /**
         * If the package info lookup fails, only the package name is reported.
         */
        private fun version(ctx: Context): String = try {
            "${ctx.packageName} " + ctx.packageManager
                .getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: Exception) {
            ctx.packageName
        }
    }

    /**
     * Bound to the main looper, so the watchdog always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var host: String? = null
    private var arranco = false
    private var avisado = false

    var titleId = 0; var episodeId = 0; var streamId = 0; var profile = 0
    var tipo = "movie"

    private val vigia = Runnable {
        // Without a player there is nothing to check, so no report is sent.
        val p = player() ?: return@Runnable
        // An error already raised by the player is reported through error(), so it is not sent
        // twice here.
        if (!arranco && p.playerError == null)
            enviar("NO_ARRANCA",
                "sin imagen tras ${ESPERA_MS / 1000} s " +
                    "(estado ${p.playbackState})", p.currentPosition)
    }

    /** Empieza a reproducir: (re)arma el host del flujo (para partir
     *  los reportes por origen) y la vigilancia de arranque, así que
     *  cada reproducción nueva rearma el aviso. */
    fun empezo(url: String?) {
        // A null or unparsable URL leaves the host null.
        host = runCatching { Uri.parse(url).host }.getOrNull()
        arranco = false
        avisado = false
        // Removing before posting keeps at most one pending watchdog.
        handler.removeCallbacks(vigia)
        handler.postDelayed(vigia, ESPERA_MS)
    }

    fun listo() {                      // primera imagen pintada
        arranco = true
        handler.removeCallbacks(vigia)
    }

    fun error(e: PlaybackException) {
        handler.removeCallbacks(vigia)
        enviar(e.errorCodeName, describir(e), player()?.currentPosition ?: 0L)
    }

    fun parar() = handler.removeCallbacks(vigia)

    /** Aviso directo (fallos que no pasan por ExoPlayer como error).
     *  Cancela la vigilancia y permite un nuevo reporte. */
    fun avisar(codigo: String, detalle: String?, posMs: Long) {
        handler.removeCallbacks(vigia)
        // Clearing the flag lets a direct notice go out even after an earlier report.
        avisado = false
        enviar(codigo, detalle, posMs)
    }

    private fun enviar(codigo: String, detalle: String?, posMs: Long) {
        // Only the first report per playback is sent, until empezo() or avisar() clears the flag.
        if (avisado) return
        avisado = true
        val body = PlayErrorBody(
            token = Prefs.token(ctx), title_id = titleId,
            episode_id = episodeId, stream_id = streamId, tipo = tipo,
            codigo = codigo, detalle = detalle, host = host,
            pos_ms = posMs, profile = profile, app = version(ctx))
        // Sent without waiting for the result. A failed send is dropped, so playback is
        // unaffected.
        CoroutineScope(Dispatchers.IO).launch {
            try { Api.svc.reportPlayError(body) } catch (e: Exception) { }
        }
    }
}
