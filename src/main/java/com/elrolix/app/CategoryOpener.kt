/*
 * Forwards a chosen category, plus the fixed type, to the activity's openCategory.
 */
package com.elrolix.app

class CategoryOpener(
    private val activity: TvMainActivity,
    private val type: String,
) : Function1<String, Unit> {
    override fun invoke(c: String) {
        activity.openCategory(c, type)
    }
}
