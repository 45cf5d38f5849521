/*
 * Waits for the DownloadManager broadcast for one download id, then unregisters itself and hands
 * the downloaded file to the owning activity's installApk.
 */
package com.elrolix.app

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

import java.io.File

class DownloadCompleteReceiver(
    private val id: Long,
    private val activity: AppCompatActivity,   // MainActivity o TvMainActivity
    private val dest: File
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts for other downloads, or with no id extra (-1), are ignored.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != id) return
        try {
            activity.unregisterReceiver(this)
        } catch (_: Exception) {
        }
        when (activity) { is MainActivity -> activity.installApk(dest); is TvMainActivity -> activity.installApk(dest) }
    }
}
