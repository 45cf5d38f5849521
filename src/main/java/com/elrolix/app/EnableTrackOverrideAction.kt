/*
 * Makes text tracks selectable again and pins selection to one track of a group.
 */
package com.elrolix.app

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

// Re-enables text tracks and selects the given track
fun enableTrackOverride(player: ExoPlayer, group: Tracks.Group, index: Int) {
    // Both changes are applied together in one assignment.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
        .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index)).build()
}
