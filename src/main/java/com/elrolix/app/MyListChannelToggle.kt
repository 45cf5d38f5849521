/*
 * Calls toggleChannelList for the tapped channel. The callback it passes calls showMyList, so the
 * screen is rebuilt after each toggle.
 */
package com.elrolix.app

internal class MyListChannelToggle(
                        private val activity: TvMainActivity,
                    ) : (TvChannel) -> Unit {
                        override fun invoke(ch: TvChannel) = activity.toggleChannelList(ch) {
                            // Refresh list
                            activity.showMyList()
                        }
                    }
