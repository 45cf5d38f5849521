/*
 * Forwards a my-list item's integer to TvMainActivity.open unchanged.
 */
package com.elrolix.app

internal class MyListItemOpener(
            private val activity: TvMainActivity,
        ) : (Int) -> Unit {
            override fun invoke(i: Int) = activity.open(i)
        }
