/*
 * Groups a token, title_id and profile into one watch payload.
 */
package com.elrolix.app

data class VpsWatchBody(val token: String, val title_id: Int, val profile: Int)
