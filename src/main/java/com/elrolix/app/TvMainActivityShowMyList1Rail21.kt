package com.elrolix.app

private class TvMainActivityShowMyList1Rail21(
                        private val activity: TvMainActivity,
                    ) : () -> Unit {
                        /**
                         * Calls showMyList again on each invocation; it takes no arguments.
                         */
                        override fun invoke() = activity.showMyList()
                    }
