/*
 * Forwards a home-screen item's integer to TvMainActivity.open unchanged.
 */
package com.elrolix.app

internal class HomeItemOpener(
        private val activity: TvMainActivity,
    ) : (Int) -> Unit {
        override fun invoke(i: Int) = activity.open(i)
    }
