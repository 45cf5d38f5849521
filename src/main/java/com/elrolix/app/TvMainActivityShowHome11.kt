package com.elrolix.app

/**
 * Callback that ignores the string it receives; invoking it does nothing.
 */
internal class TvMainActivityShowHome11 : (String) -> Unit {
        override fun invoke(it: String) {
        }
    }
