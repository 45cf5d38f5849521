package com.elrolix.app

suspend fun releasePreview(t: String, prev: Int) {
    // Best effort: exceptions are swallowed, so the caller always carries on.
    try { Api.svc.streamRelease(StreamBody(t, prev, "live")) } catch (_: Exception) {}
}
