package com.elrolix.app

import androidx.media3.exoplayer.ExoPlayer

// Track type 3 is the text (subtitle) track type
fun disableTracks(player: ExoPlayer) {
    // Existing overrides stay in the parameters; only the text type is switched off.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(3, true).build()
}

internal class DisableTrackTypeAction(
    private val player: androidx.media3.exoplayer.ExoPlayer,
) : () -> Unit {
    override fun invoke() = disableTracks(player)
}
