package com.elrolix.app

import kotlin.jvm.internal.Ref

// Counts down once per second on the "next" button, then plays the next entry
class NextCountdownTick(
    private val secs: Ref.IntRef,
    private val activity: PlayerActivity,
    private val next: Int
) : Runnable {
    override fun run() {
        // Starting at 5, the label shows 5 down to 1, and the next entry plays five seconds after
        // the first tick.
        if (secs.element <= 0) {
            activity.playIndex(next, 0L)
            return
        }
        activity.b.btnNext.text = "\u25b6  Reproducir ahora (" + secs.element + ")"
        secs.element = secs.element - 1
        activity.handler.postDelayed(this, 1000L)
    }
}
