/*
 * Login response: the session token plus the Cuenta that Prefs stores alongside it.
 */
package com.elrolix.app

data class LoginResp(val token: String, val cuenta: Cuenta)
