/*
 * Calls streamRelease for a live stream and swallows any exception it throws.
 */
package com.elrolix.app

internal suspend fun releasePreviousPreview(t: String, prev: Int) {
        try { Api.svc.streamRelease(StreamBody(t, prev, "live")) } catch (e: Exception) {}
    }
