/*
 * Holds one title's display data; every field except id may be null.
 */
package com.elrolix.app

data class Billboard(
    val id: Int,
    val type: String?,
    val name: String?,
    val year: Int?,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val rating: Double?,
    val genre: String?,
    val plot: String?
)
