/*
 * Passes both see-all strings, in order, to TvMainActivity.openGrid.
 */
package com.elrolix.app

internal class HomeSeeAllOpener(
        private val activity: TvMainActivity,
    ) : (String, String) -> Unit {
        override fun invoke(c: String, ct: String) = activity.openGrid(c, ct)
    }
