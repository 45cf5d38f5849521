/*
 * Callback that returns Unit and does nothing else.
 */
package com.elrolix.app

internal class ToggleChannelListNoop : () -> Unit {
                        override fun invoke() = Unit
                    }
