/*
 * Holds an optional billboard, a billboard list defaulting to empty, and rows.
 */
package com.elrolix.app

data class HomeResponse(val billboard: Billboard?, val billboards: List<Billboard> = emptyList(), val rows: List<Row>)
