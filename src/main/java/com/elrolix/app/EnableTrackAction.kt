/*
 * Callback that turns text tracks back on and pins selection for the group's track type to the
 * given track, replacing any earlier override of that type.
 */
package com.elrolix.app

internal class EnableTrackAction(
    private val player: androidx.media3.exoplayer.ExoPlayer,
    private val group: androidx.media3.common.Tracks.Group,
    private val trackIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Rebuilds from the current parameters, so all other selection settings carry over.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, false)
            .setOverrideForType(
                androidx.media3.common.TrackSelectionOverride(
                    group.mediaTrackGroup, trackIndex)).build()
    }
}
