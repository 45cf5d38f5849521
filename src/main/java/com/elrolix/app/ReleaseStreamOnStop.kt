/*
 * Asks the server to release the stream for provId under the activity's provider type, ignoring
 * errors.
 */
package com.elrolix.app

internal suspend fun releaseStreamOnStop(activity: TvPlayerActivity, token: String, provId: Int) {
    try {
        Api.svc.streamRelease(StreamBody(token, provId, activity.provType))
    } catch (_: Exception) {}
}
