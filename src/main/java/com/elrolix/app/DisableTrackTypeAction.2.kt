package com.elrolix.app

internal class DisableTrackTypeAction(
    private val player: androidx.media3.exoplayer.ExoPlayer,
) : () -> Unit {
    override fun invoke() {
        // Only the text track type is turned off; other parameters carry over.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, true).build()
    }
}
