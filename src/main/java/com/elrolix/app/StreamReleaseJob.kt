/*
 * Releases a stream under the activity's provider type and ignores failures.
 */
package com.elrolix.app

suspend fun streamReleaseJob(token: String, prevId: Int, activity: PlayerActivity) {
    try { Api.svc.streamRelease(StreamBody(token, prevId, activity.provType)) } catch (e: Exception) {}
}
