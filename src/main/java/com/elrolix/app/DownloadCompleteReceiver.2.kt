package com.elrolix.app

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.io.File

class DownloadCompleteReceiver(
    private val id: Long,
    private val activity: TvMainActivity,
    private val dest: File,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Ignore completions of other downloads
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
        try {
            // Unregister first so a repeated broadcast can't install twice; unregistering an
            // already removed receiver throws, so that is ignored.
            activity.unregisterReceiver(this)
        } catch (_: Exception) { }
        activity.installApk(dest)
    }
}
