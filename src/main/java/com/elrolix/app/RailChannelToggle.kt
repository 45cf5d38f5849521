/*
 * Calls toggleTv for a channel, passing showMyList as its callback.
 */
package com.elrolix.app

class RailChannelToggle(private val activity: MainActivity) : (TvChannel) -> Unit {
    override fun invoke(ch: TvChannel) {
        activity.toggleTv(ch) { activity.showMyList() }
    }
}
