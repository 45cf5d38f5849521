package com.elrolix.app

internal class TvMainActivityShowMyList1Grid1(
            private val activity: TvMainActivity,
        ) : (Int) -> Unit {
            /**
             * Forwards the Int to open unchanged, keeping only the activity reference.
             */
            override fun invoke(i: Int) = activity.open(i)
        }
