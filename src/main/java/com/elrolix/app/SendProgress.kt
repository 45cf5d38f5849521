package com.elrolix.app

/**
 * Posts a playback progress body to the server, discarding any exception so callers never see a
 * failure.
 */
internal suspend fun sendProgress(body: ProgressBody) {
    try { Api.svc.progress(body) } catch (_: Exception) {}
}
