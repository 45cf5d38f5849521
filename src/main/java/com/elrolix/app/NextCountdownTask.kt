/*
 * Self-rescheduling countdown that updates the next button's label each second, then plays index
 * next from position 0.
 */
package com.elrolix.app

internal class NextCountdownTask(
    private val secs: kotlin.jvm.internal.Ref.IntRef,
    private val activity: TvPlayerActivity,
    private val next: Int,
) : Runnable {
    override fun run() {
        if (secs.element <= 0) activity.playIndex(next, 0L)
        else {
            activity.b.btnNext.text = "▶  Reproducir ahora (${secs.element})"
            // The count is shown before it drops, so a start of 5 shows 5 down to 1 and then
            // plays.
            secs.element--
            activity.handler.postDelayed(this, 1000)
        }
    }
}
