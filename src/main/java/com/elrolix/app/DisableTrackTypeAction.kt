/*
 * Disables text-track selection on an ExoPlayer, either directly or through a callable object.
 */
package com.elrolix.app

import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

fun disableTracks(player: ExoPlayer) {
    // Rebuilds from the current parameters, so other selection settings are kept.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
}

internal class DisableTrackTypeAction(
    private val player: ExoPlayer,
) : () -> Unit {
    override fun invoke() = disableTracks(player)
}
