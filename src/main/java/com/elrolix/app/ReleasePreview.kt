/*
 * Sends a streamRelease request built from t, prev and "live", ignoring any exception.
 */
package com.elrolix.app

suspend fun releasePreview(t: String, prev: Int) {
    try {
        Api.svc.streamRelease(StreamBody(t, prev, "live"))
    } catch (_: Exception) {
    }
}
