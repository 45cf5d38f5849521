/*
 * Request body holding two integers: a profile number and a title_id.
 */
package com.elrolix.app

data class ListBody(val profile: Int, val title_id: Int)
