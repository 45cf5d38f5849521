package com.elrolix.app

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

// Una sola forma de pintar el nombre de la marca en cualquier pantalla.
// Si el nombre es muy largo se reduce el tamaño para que siga cabiendo.
object Marca {
    const val POR_DEFECTO = "ESTELAR"

    /** Nombre activo de la marca, según Prefs. */
    fun de(ctx: Context) = Prefs.marca(ctx)

    /**
     * Escribe la marca en [tv] con un tamaño en sp, reducido si el nombre es largo.
     *
     * @param tv        la etiqueta de la marca (cualquier pantalla)
     * @param spDiseño  tamaño de texto de diseño, en sp
     * @param nombre    marca literal; por defecto la activa (`Marca.de(ctx)`).
     *                  Si queda vacía tras recortar, se usa [POR_DEFECTO].
     */
    fun aplicar(
        tv: TextView,
        spDiseño: Float,
        nombre: String = de(tv.context)
    ) {
        // Blank or whitespace-only names fall back to POR_DEFECTO, so the label is never empty.
        val etiqueta = nombre.trim().ifEmpty { POR_DEFECTO }
        tv.text = etiqueta
        // Nombres de más de 8 caracteres se reducen en proporción a su longitud.
        val escala = if (etiqueta.length > 8) {
            (8f / etiqueta.length).coerceAtLeast(0.55f)   // tope de contracción
        } else 1f
        // Example: 10 characters give scale 0.8; 15 or more stay at 0.55. Sizing in sp keeps the
        // user's font scale on top.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, spDiseño * escala)
    }
}
