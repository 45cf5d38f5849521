package com.elrolix.app

/**
 * No-op completion callback: invoking it does nothing and returns Unit.
 */
internal class TvMainActivityToggleChannelList1 : () -> Unit {
                        override fun invoke() = Unit
                    }
