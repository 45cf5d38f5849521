package com.elrolix.app

internal class TvMainActivityShowHome13(
        private val activity: TvMainActivity,
    ) : (Int) -> Unit {
        /**
         * Forwards the Int to open unchanged; it does nothing else.
         */
        override fun invoke(i: Int) = activity.open(i)
    }
