/*
 * Callback that pins the player's selection for the group's track type to one track, replacing any
 * earlier override of that type.
 */
package com.elrolix.app

internal class SelectTrackAction(
    private val player: androidx.media3.exoplayer.ExoPlayer,
    private val group: androidx.media3.common.Tracks.Group,
    private val trackIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // A track type that is disabled stays disabled here, unlike in the text-enabling variant.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setOverrideForType(
                androidx.media3.common.TrackSelectionOverride(
                    group.mediaTrackGroup, trackIndex)).build()
    }
}
