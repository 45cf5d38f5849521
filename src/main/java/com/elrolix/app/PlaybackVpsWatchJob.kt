/*
 * Sends a watch notice to the server and ignores any failure.
 */
package com.elrolix.app

suspend fun playbackVpsWatchJob(activity: PlayerActivity) {
    try { Api.svc.vpsWatch(VpsWatchBody(Prefs.token(activity), activity.titleId, activity.profile)) } catch (e: Exception) {}
}
