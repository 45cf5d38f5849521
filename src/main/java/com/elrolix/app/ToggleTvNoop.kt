/*
 * A shared zero-argument callback whose invocation does nothing at all.
 */
package com.elrolix.app

object ToggleTvNoop : () -> Unit {
    override fun invoke() {
    }
}
