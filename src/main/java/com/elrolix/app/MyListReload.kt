/*
 * Callback, private to this file, that redraws the list through TvMainActivity.showMyList.
 */
package com.elrolix.app

private class MyListReload(
                        private val activity: TvMainActivity,
                    ) : () -> Unit {
                        override fun invoke() = activity.showMyList()
                    }
