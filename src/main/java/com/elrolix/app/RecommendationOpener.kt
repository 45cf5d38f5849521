/*
 * Forwards an integer to the activity's open, the same way ItemOpener does.
 */
package com.elrolix.app

class RecommendationOpener(private val activity: TvMainActivity) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        activity.open(i)
    }
}
