package com.elrolix.app

/**
 * Sends the same watch request as the playback variant for the current title and profile; errors
 * are ignored.
 */
internal suspend fun sendVpsWatchHeartbeat(activity: TvPlayerActivity) {
    try {
        Api.svc.vpsWatch(VpsWatchBody(Prefs.token(activity), activity.titleId, activity.profile))
    } catch (_: Exception) {}
}
