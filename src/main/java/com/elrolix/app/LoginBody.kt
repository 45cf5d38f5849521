/*
 * Immutable pair of user and password strings with value-based equality.
 */
package com.elrolix.app

data class LoginBody(val user: String, val password: String)
