/*
 * Opens live playback for a tapped channel and passes along the full channel list it was built
 * with.
 */
package com.elrolix.app

internal class MyListChannelOpener(
                        private val activity: TvMainActivity,
                        private val channels: List<TvChannel>,
                    ) : (TvChannel) -> Unit {
                        override fun invoke(ch: TvChannel) = activity.openLive(channels, ch)
                    }
