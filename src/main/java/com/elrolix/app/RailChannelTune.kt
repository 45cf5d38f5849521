/*
 * Calls openLive with the held channel list and the given channel.
 */
package com.elrolix.app

class RailChannelTune(
    private val activity: MainActivity,
    private val channels: List<TvChannel>
) : (TvChannel) -> Unit {
    override fun invoke(ch: TvChannel) {
        activity.openLive(channels, ch)
    }
}
