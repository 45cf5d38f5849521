/*
 * Describes a category, its adult flag, count and channels.
 */
package com.elrolix.app

data class TvCat(val name: String = "", val adult: Boolean = false, val count: Int = 0, val channels: List<TvChannel> = emptyList())
