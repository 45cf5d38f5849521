/*
 * Pairs a profile number with a channel number as one value.
 */
package com.elrolix.app

data class TvListBody(val profile: Int, val channel: Int)
