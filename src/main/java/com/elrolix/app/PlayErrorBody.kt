package com.elrolix.app

/* Reporta fallas de reproduccion al backend. */
data class PlayErrorBody(
    val token: String, val title_id: Int, val episode_id: Int, val stream_id: Int,
    val tipo: String,
    val codigo: String,
    val detalle: String?,
    val host: String?,
    val pos_ms: Long,
    val profile: Int,
    val app: String
)
