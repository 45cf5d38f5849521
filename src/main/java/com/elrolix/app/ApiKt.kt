@file:JvmName("ApiKt")

package com.elrolix.app

// "20:15" a partir de un timestamp unix (segundos). Vacío si no hay hora.
fun tvHhmm(ts: Long): String =
    if (ts <= 0) "" else java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date(ts * 1000))

// Línea con lo que se emite AHORA + su hora. Sin dato → "En vivo".
fun tvEpgLine(ch: TvChannel): String {
    val ev = ch.epg_now
    return if (ev != null && ev.title.isNotBlank()) "${ev.title}   ${tvHhmm(ev.start)}–${tvHhmm(ev.stop)}"
    else "En vivo"
}
