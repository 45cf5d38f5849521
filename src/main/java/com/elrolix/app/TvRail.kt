/*
 * Holds one category name with its channel list, both defaulting to empty.
 */
package com.elrolix.app

data class TvRail(val categoria: String="", val canales: List<TvChannel> = emptyList())
