/*
 * Holds the category list together with a PIN string.
 */
package com.elrolix.app

data class TvAll(val categories: List<TvCat> = emptyList(), val adult_pin: String = "0000")
