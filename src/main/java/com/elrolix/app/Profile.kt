/*
 * Profile entry shown in the grid, tapped to become the active profile.
 */
package com.elrolix.app

data class Profile(val id: Int, val name: String, val color: String?, val is_kids: Int? = 0)
