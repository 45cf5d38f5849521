/*
 * Groups a token, an id and a type that defaults to "movie".
 */
package com.elrolix.app

data class StreamBody(
    val token: String,
    val id: Int,
    val type: String = "movie"
)
