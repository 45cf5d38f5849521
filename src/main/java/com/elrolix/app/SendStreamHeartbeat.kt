package com.elrolix.app

/**
 * Sends a keep-alive for the activity's current provider stream; any failure is silently dropped.
 */
internal suspend fun sendStreamHeartbeat(activity: TvPlayerActivity) {
    try {
        Api.svc.streamHeartbeat(StreamBody(Prefs.token(activity), activity.provId, activity.provType))
    } catch (_: Exception) {}
}
