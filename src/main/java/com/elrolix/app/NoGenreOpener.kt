/*
 * Genre-string callback with an empty body, so every call does nothing.
 */
package com.elrolix.app

internal class NoGenreOpener : (String) -> Unit {
        override fun invoke(it: String) {
        }
    }
