/*
 * Groups a named list of cards with an optional category, type and total.
 */
package com.elrolix.app

data class Row(
    val id: String,
    val name: String,
    val type: String?,
    val items: List<Card>,
    val cat: String? = null,
    val ctype: String? = null,
    val total: Int = 0,
)
