/*
 * One programme entry: a title plus start and stop values.
 */
package com.elrolix.app

data class TvEpg(
    val title: String = "",
    val start: Long = 0,
    val stop: Long = 0
)
