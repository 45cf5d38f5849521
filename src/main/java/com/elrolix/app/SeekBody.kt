/*
 * Groups a token, a title id and a seekable flag that may be null.
 */
package com.elrolix.app

data class SeekBody(
    val token: String,
    val title_id: Int,
    val seekable: Boolean?
)
