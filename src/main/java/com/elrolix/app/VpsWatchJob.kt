/*
 * Sends a watch notice to the server and swallows any exception.
 */
package com.elrolix.app

suspend fun vpsWatchJob(activity: PlayerActivity) {
    try { Api.svc.vpsWatch(VpsWatchBody(Prefs.token(activity), activity.titleId, activity.profile)) } catch (e: Exception) {}
}
