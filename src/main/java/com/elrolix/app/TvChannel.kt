/*
 * One channel record, with logo and both programme entries defaulting to null.
 */
package com.elrolix.app

data class TvChannel(
    val numero: Int = 0,
    val name: String = "",
    val stream_id: Int = 0,
    val logo: String? = null,
    val epg_now: TvEpg? = null,
    val epg_next: TvEpg? = null
)
