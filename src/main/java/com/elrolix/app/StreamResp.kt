/*
 * Every field has a default, so absent values become false or null.
 */
package com.elrolix.app

data class StreamResp(
    val success: Boolean = false,
    val stream_url: String? = null,
    val account_id: Int? = null,
    val message: String? = null
)
