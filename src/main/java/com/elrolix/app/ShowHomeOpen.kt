/*
 * Forwards each index it receives straight to MainActivity.open, unchanged.
 */
package com.elrolix.app

class ShowHomeOpen(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.open(index)
    }
}
