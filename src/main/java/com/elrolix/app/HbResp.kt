/*
 * Two-flag response in which both flags default to false.
 */
package com.elrolix.app

data class HbResp(val alive: Boolean = false, val ok: Boolean = false)
