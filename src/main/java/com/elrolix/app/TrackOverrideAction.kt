/*
 * Pins selection for the group's track type to one track index, replacing any override of that
 * type.
 */
package com.elrolix.app

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

fun selectTrack(player: ExoPlayer, group: Tracks.Group, index: Int) {
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index)).build()
}
