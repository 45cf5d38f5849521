/*
 * Reports whether the activity's current title is seekable, using the stored token; failures are
 * ignored.
 */
package com.elrolix.app

internal suspend fun reportSeekableState(activity: TvPlayerActivity, seekable: Boolean) {
    try {
        Api.svc.reportSeekable(SeekBody(Prefs.token(activity), activity.titleId, seekable))
    } catch (_: Exception) {}
}
