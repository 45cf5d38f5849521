/*
 * Holds one title's detail data in read-only properties; every field except id is nullable, and
 * similares and subtitles default to null when omitted.
 */
package com.elrolix.app

data class TitleDetail(
    val id: Int,
    val type: String?,
    val name: String?,
    val year: Int?,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val genre: String?,
    val rating: Double?,
    val runtime: Int?,
    val plot: String?,
    val stream_url: String?,
    val episodes: List<Episode>?,
    val seasons: List<Int>?,
    val in_mylist: Boolean?,
    val resume: Resume?,
    val similares: List<Card>? = null,
    val subtitles: List<Subtitle>? = null
)
