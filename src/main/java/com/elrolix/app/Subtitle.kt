/*
 * Describes one subtitle track; each field is nullable and defaults to null.
 */
package com.elrolix.app

data class Subtitle(
    val lang: String? = null,
    val label: String? = null,
    val url: String? = null
)
