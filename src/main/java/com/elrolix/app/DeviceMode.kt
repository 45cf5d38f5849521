/*
 * Picks TV or phone mode. A value stored under KEY in private preferences wins; otherwise the mode
 * is detected from the UI mode type or a missing touchscreen. setMode stores "tv" or "phone", and
 * isConfigured tells whether a value was stored.
 */
package com.elrolix.app

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration

/**
 * Modo de la app (TV o Teléfono). Si no se ha guardado uno, se auto-detecta.
 */
object DeviceMode {
    private const val PREFS = "estelarplus_app"
    private const val KEY = "device_mode"   // "tv" | "phone"

    fun autoDetectIsTV(ctx: Context): Boolean {
        val uiMode = ctx.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        if (uiMode?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) return true
        return !ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
    }

    fun isConfigured(ctx: Context): Boolean = prefs(ctx).contains(KEY)

    fun isTV(ctx: Context): Boolean {
        // The default argument is evaluated first, so autoDetectIsTV runs on every call even when
        // a value is saved.
        val saved = prefs(ctx).getString(KEY, if (autoDetectIsTV(ctx)) "tv" else "phone")
        return saved == "tv"
    }

    fun setMode(ctx: Context, tv: Boolean) {
        prefs(ctx).edit().putString(KEY, if (tv) "tv" else "phone").apply()
    }

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
