/*
 * Like the home payload, plus an optional cat string and a total defaulting to zero.
 */
package com.elrolix.app

data class Landing(val billboard: Billboard?, val billboards: List<Billboard> = emptyList(), val rows: List<Row>, val cat: String?, val total: Int = 0)
