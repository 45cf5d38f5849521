/*
 * Every field except id is nullable, and subtitles and ext default to null.
 */
package com.elrolix.app

data class Episode(
    val id: Int,
    val season: Int?,
    val episode: Int?,
    val name: String?,
    val stream_url: String?,
    val still: String?,
    val overview: String?,
    val runtime: Int?,
    val subtitles: List<Subtitle>? = null,
    val ext: String? = null
)
