package com.elrolix.app

/**
 * Request body sending the saved token, a profile id and a name.
 */
data class ProfileEditBody(val token: String, val profile: Int, val name: String)
