package com.elrolix.app

import android.view.View

/** Foco visible en TV: la vista enfocada crece a `scale` y pasa al frente; al perder el foco vuelve. */
object TvFocus {
    fun bind(v: View, scale: Float = 1.06f) {
        v.isFocusable = true
        v.setOnFocusChangeListener { x, has ->
            val s = if (has) scale else 1f
            x.animate().scaleX(s).scaleY(s).setDuration(120).start()
            x.translationZ = if (has) 8f else 0f
        }
    }
}
