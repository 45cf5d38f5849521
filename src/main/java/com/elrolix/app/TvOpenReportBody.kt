/*
 * Data class that holds a token and a channel, plus a millisecond count and an ok flag.
 */
package com.elrolix.app

data class TvOpenReportBody(val token: String, val channel: Int, val ms: Int, val ok: Boolean)
