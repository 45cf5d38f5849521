/*
 * Grid response data in which every field has a default of zero, null or an empty list.
 */
package com.elrolix.app

data class GridResp(
    val total: Int = 0,
    val cat: String? = null,
    val letras: List<String> = emptyList(),
    val items: List<Card> = emptyList()
)
