/*
 * Checks the installed app version against the server's and offers to download and install a new
 * APK, or to reinstall the same version. The flow runs actualizarAhora, then the dialog's positive
 * button calls descargarEInstalar, which queues the file with DownloadManager. A broadcast
 * receiver then waits for that download's id and hands the file to instalar, which opens the
 * system package installer. The download and the install share the fixed file actualizacion.apk in
 * the app's external files directory.
 */
package com.elrolix.app

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Actualizador {

    /**
     * Returns the version name and numeric code; on API 28+ the long code is cut to Int. Any
     * failure gives ("?", 0), so any server code above 0 then counts as newer.
     */
    fun versionInstalada(ctx: Context): Pair<String, Int> = try {
        val pi = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode.toInt() else @Suppress("DEPRECATION") pi.versionCode
        Pair(pi.versionName ?: "?", code)
    } catch (_: Exception) { Pair("?", 0) }

    /**
     * Gives, for example, "1.4.2 (42)".
     */
    fun textoVersion(ctx: Context): String {
        val (name, code) = versionInstalada(ctx)
        return "$name ($code)"
    }

    fun actualizarAhora(act: AppCompatActivity, plataforma: String = "tvplus") {
        // Read before the request, so the comparison uses the version installed when the user
        // tapped.
        val (nombreActual, codigoActual) = versionInstalada(act)
        // Ligada a la pantalla: si se cierra antes de la respuesta, no muestra nada sobre ella.
        act.lifecycleScope.launch {
            val info = try {
                withContext(Dispatchers.IO) { Api.svc.appVersion(plataforma) }
            } catch (_: Exception) {
                // The toast is shown only while the coroutine is still active.
                if (isActive) Toast.makeText(act, "No se pudo conectar con el servidor", Toast.LENGTH_LONG).show()
                return@launch
            }
            val url = info.url
            if (url.isNullOrEmpty()) {
                Toast.makeText(act, "El servidor no tiene una descarga disponible", Toast.LENGTH_LONG).show()
                return@launch
            }
            // Strictly greater: with server code 42 and installed code 42 the dialog offers a
            // reinstall instead.
            val hayNueva = info.versionCode > codigoActual
            // Se ofrece siempre, también si ya está la más nueva, para poder reinstalar.
            val mensaje = if (hayNueva)
                "Tienes la $nombreActual y hay una más nueva (${info.versionName ?: ""}).\n\n¿Descargar e instalar?"
            else
                "Ya tienes la última versión ($nombreActual).\n\nPuedes reinstalarla igual: sirve cuando la aplicación quedó a medias o falla sin motivo."
            AlertDialog.Builder(act)
                .setTitle(if (hayNueva) "Actualización disponible" else "Reinstalar la aplicación")
                .setMessage(mensaje)
                .setPositiveButton(if (hayNueva) "Actualizar" else "Reinstalar") { _, _ -> descargarEInstalar(act, url, plataforma) }
                .setNegativeButton("Cancelar", null).show()
        }
    }

    fun descargarEInstalar(act: AppCompatActivity, url: String, plataforma: String = "tvplus") {
        try {
            val dm = act.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val apk = File(act.getExternalFilesDir(null), "actualizacion.apk")
            // Removes any file left by an earlier run, so a failed download is not mistaken for a
            // finished one when instalar checks the file.
            if (apk.exists()) apk.delete()
            // Adds a timestamp so each request has a unique URL: a url without a query gets
            // ?t=<millis>, and one that already has ?v=2 gets &t=<millis>.
            val busqueda = if (url.contains("?")) "&t=${System.currentTimeMillis()}" else "?t=${System.currentTimeMillis()}"
            val req = DownloadManager.Request(Uri.parse(url + busqueda))
                .setTitle("Actualizando ${Marca.de(act)}").setDescription("Descargando…")
                .setDestinationUri(Uri.fromFile(apk))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // This id is the only link between the queued download and its completion broadcast.
            val id = dm.enqueue(req)
            Toast.makeText(act, "Descargando…", Toast.LENGTH_SHORT).show()
            val rec = object : BroadcastReceiver() {
                override fun onReceive(c: Context, i: Intent) {
                    // The completion broadcast is sent for every download, so other ids are
                    // ignored.
                    if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                    // Unregisters on the first match, so the install step runs once per download.
                    try { act.unregisterReceiver(this) } catch (_: Exception) {}
                    // No download status is read here; instalar's size check is the only test of
                    // the result.
                    instalar(act, apk)
                }
            }
            // Exported so the system's download service, running outside this app, can deliver the
            // broadcast.
            ContextCompat.registerReceiver(act, rec, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED)
            // Si la pantalla se destruye antes de que termine la descarga, suelta el receptor.
            act.lifecycle.addObserver(LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_DESTROY) try { act.unregisterReceiver(rec) } catch (_: Exception) {}
            })
        } catch (e: Exception) {
            // Any failure while setting up the download is shown with the exception's message.
            Toast.makeText(act, "No se pudo descargar: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun instalar(act: Activity, apk: File) {
        try {
            // A missing file, or one smaller than 1024 bytes, is treated as a failed download.
            if (!apk.exists() || apk.length() < 1024) {
                Toast.makeText(act, "La descarga falló. Intenta de nuevo.", Toast.LENGTH_LONG).show(); return
            }
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider with that authority covers the file, and the catch below then reports it.
            val uri = FileProvider.getUriForFile(act, "${act.packageName}.fileprovider", apk)
            val i = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI. NEW_TASK starts the
                // installer as its own task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            act.startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(act, "No se pudo instalar: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
