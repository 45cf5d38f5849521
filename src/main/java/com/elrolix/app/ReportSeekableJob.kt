/*
 * Reports a possibly null seekable flag for the title and ignores failures.
 */
package com.elrolix.app

suspend fun reportSeekableJob(activity: PlayerActivity, sk: Boolean?) {
    try { Api.svc.reportSeekable(SeekBody(Prefs.token(activity), activity.titleId, sk)) } catch (e: Exception) {}
}
