/*
 * Holds the server's version reply, which the updater compares and downloads.
 */
package com.elrolix.app

data class AppVersion(val versionCode: Int = 0, val versionName: String? = null, val url: String? = null, val mandatory: Boolean = false)
