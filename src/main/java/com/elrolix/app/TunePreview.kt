/*
 * Sends the same live streamRelease request as releasePreview, ignoring any exception.
 */
package com.elrolix.app

suspend fun tunePreview(t: String, prev: Int) {
    try {
        Api.svc.streamRelease(StreamBody(t, prev, "live"))
    } catch (_: Exception) {
    }
}
