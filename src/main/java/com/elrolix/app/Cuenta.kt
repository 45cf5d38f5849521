/*
 * Every field is nullable, and the plan flags after activa default to null, so a Cuenta can be
 * built without them.
 */
package com.elrolix.app

data class Cuenta(
    val username: String?,
    val vence: String?,
    val vendedor: String?,
    val dias_restantes: Int?,
    val activa: Boolean?,
    // Flags de plan, opcionales:
    val has_tv: Boolean? = null,
    val has_vod: Boolean? = null,
    val tv_live: Boolean? = null,
    val tv_quality: String? = null,
    val tv_adults: Boolean? = null,
    val marca: String? = null
)
