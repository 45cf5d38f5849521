/*
 * Keeps the logged-in account, its feature flags, its brand and the chosen profile in one private
 * SharedPreferences file, and each getter falls back to a fixed default when a key is missing.
 * setAccount writes the token and all account fields in a single edit, while setProfile writes the
 * profile fields on their own. logout wipes every key, including the token and the profile. Writes
 * use apply, so later reads see them at once even though the save to disk runs in the background.
 */
package com.elrolix.app

import android.content.Context

object Prefs {
    private fun sp(ctx: Context) = ctx.getSharedPreferences("elrolix", Context.MODE_PRIVATE)
    /**
     * An empty string means no token is stored, for example after logout.
     */
    fun token(ctx: Context) = sp(ctx).getString("token", "") ?: ""
    fun setAccount(ctx: Context, token: String, c: Cuenta) {
        // A blank brand such as "  " trims to "" and is stored as "ESTELAR", the same rule
        // setMarca follows.
        val marca = c.marca?.trim()?.takeIf { it.isNotEmpty() } ?: "ESTELAR"
        // Null fields are stored as "", -1 or true, so a flag the server omits reads as enabled,
        // the same as one never saved.
        sp(ctx).edit()
            .putString("token", token)
            .putString("acc_user", c.username ?: "")
            .putString("acc_vence", c.vence ?: "")
            .putString("acc_vendedor", c.vendedor ?: "")
            .putInt("acc_dias", c.dias_restantes ?: -1)
            .putBoolean("acc_hastv", c.has_tv ?: true)
            .putBoolean("acc_hasvod", c.has_vod ?: true)
            .putBoolean("acc_tvlive", c.tv_live ?: true)
            .putString("acc_marca", marca)
            .apply()
    }
    fun accUser(ctx: Context) = sp(ctx).getString("acc_user", "") ?: ""
    fun accVence(ctx: Context) = sp(ctx).getString("acc_vence", "") ?: ""
    fun accVendedor(ctx: Context) = sp(ctx).getString("acc_vendedor", "") ?: ""
    /**
     * -1 stands for an unknown day count, whether never saved or sent as null.
     */
    fun accDias(ctx: Context) = sp(ctx).getInt("acc_dias", -1)
    fun hasTv(ctx: Context) = sp(ctx).getBoolean("acc_hastv", true)
    fun setHasTv(ctx: Context, v: Boolean) {
        sp(ctx).edit().putBoolean("acc_hastv", v).apply()
    }
    fun hasVod(ctx: Context) = sp(ctx).getBoolean("acc_hasvod", true)
    fun setHasVod(ctx: Context, v: Boolean) {
        sp(ctx).edit().putBoolean("acc_hasvod", v).apply()
    }
    fun tvLive(ctx: Context) = sp(ctx).getBoolean("acc_tvlive", true)
    fun setTvLive(ctx: Context, v: Boolean) {
        sp(ctx).edit().putBoolean("acc_tvlive", v).apply()
    }
    // Marca (branding) de la cuenta/servicio; ESTELAR si no hay ninguna.
    fun marca(ctx: Context) = sp(ctx).getString("acc_marca", "ESTELAR")?.takeIf { it.isNotEmpty() } ?: "ESTELAR"
    /**
     * Null or blank input is stored as "ESTELAR", so marca() never returns an empty string.
     */
    fun setMarca(ctx: Context, v: String?) {
        val marca = v?.trim()?.takeIf { it.isNotEmpty() } ?: "ESTELAR"
        sp(ctx).edit().putString("acc_marca", marca).apply()
    }
    fun profileId(ctx: Context) = sp(ctx).getInt("pid", 0)
    fun profileName(ctx: Context) = sp(ctx).getString("pname", "") ?: ""
    /**
     * This default matches the fallback colour ProfileActivity uses for profiles without a colour.
     */
    fun profileColor(ctx: Context) = sp(ctx).getString("pcolor", "#E50914") ?: "#E50914"
    fun setProfile(ctx: Context, id: Int, name: String, color: String) {
        sp(ctx).edit().putInt("pid", id).putString("pname", name).putString("pcolor", color).apply()
    }
    /**
     * Clearing removes every key, so profileId returns 0 afterwards as well.
     */
    fun logout(ctx: Context) = sp(ctx).edit().clear().apply()
}
