/*
 * Adapts an index callback to MainActivity.open, passing the index unchanged.
 */
package com.elrolix.app

class LoadRowedOpen(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.open(index)
    }
}
