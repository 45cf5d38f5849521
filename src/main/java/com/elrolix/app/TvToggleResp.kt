/*
 * Wraps the in_list flag of a toggle response, defaulting to false.
 */
package com.elrolix.app

data class TvToggleResp(val in_list: Boolean=false)
