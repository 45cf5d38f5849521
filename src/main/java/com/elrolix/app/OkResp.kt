/*
 * Generic success reply, false by default, with optional list-membership flag.
 */
package com.elrolix.app

data class OkResp(val ok: Boolean = false, val in_mylist: Boolean? = null)
