/*
 * Holds the home screen as a list of TvRail entries, empty by default.
 */
package com.elrolix.app

data class TvHome(val rails: List<TvRail> = emptyList())
