/*
 * One-argument callback passing an integer to the activity's open method.
 */
package com.elrolix.app

class ItemOpener(private val activity: TvMainActivity) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        activity.open(i)
    }
}
