/*
 * Passes every index it is given directly to MainActivity.open.
 */
package com.elrolix.app

class ShowMyListGridOpen(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.open(index)
    }
}
