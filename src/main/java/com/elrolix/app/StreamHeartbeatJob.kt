/*
 * Sends a stream heartbeat for the current provider and ignores failures.
 */
package com.elrolix.app

suspend fun streamHeartbeatJob(activity: PlayerActivity) {
    try { Api.svc.streamHeartbeat(StreamBody(Prefs.token(activity), activity.provId, activity.provType)) } catch (e: Exception) {}
}
