/*
 * Holds a channel list that is empty unless channels are supplied.
 */
package com.elrolix.app

data class TvChanList(val channels: List<TvChannel> = emptyList())
