/*
 * Asks the server to release the stream for prev as a series, discarding any exception.
 */
package com.elrolix.app

internal suspend fun releaseStreamForSeries(token: String, prev: Int) {
    try {
        Api.svc.streamRelease(StreamBody(token, prev, "series"))
    } catch (_: Exception) {}
}
