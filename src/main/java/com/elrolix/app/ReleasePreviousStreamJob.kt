/*
 * Asks the server to release a series stream and ignores failures.
 */
package com.elrolix.app

suspend fun releasePreviousStreamJob(token: String, prev: Int) {
    try { Api.svc.streamRelease(StreamBody(token, prev, "series")) } catch (e: Exception) {}
}
