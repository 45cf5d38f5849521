/*
 * Two-argument callback passing a title and endpoint to the activity's openGrid.
 */
package com.elrolix.app

class GridOpener(private val activity: TvMainActivity) : Function2<String, String, Unit> {
    override fun invoke(title: String, endpoint: String) {
        activity.openGrid(title, endpoint)
    }
}
