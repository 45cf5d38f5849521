/*
 * Builds a screen in code, with no layout resource, that lets a customer request content by
 * scanning a QR image fetched from the backend with their token. A vertical LinearLayout inside a
 * ScrollView holds a title, instructions, the QR, a fallback hint, a phone-only button that opens
 * the same page in a browser, and a back button. DeviceMode.isTV picks larger text and QR sizes
 * for TV, and on TV the back button gets TvFocus handling. Every size is given in dp and turned
 * into pixels with the screen density.
 */
package com.elrolix.app

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/* Pedir peliculas desde la app. Muestra un QR con la pagina para pedir,
   ya con el token, para abrirla con el celular del cliente. */
class PedirActivity : AppCompatActivity() {
    /**
     * The base comes from a JVM system property, or else a fixed default. Both the QR and the
     * button URLs append a path straight onto it, so it must end with a slash.
     */
    private val base = System.getProperty("elrolix.pedir") ?: "https://pedidos.example/cuenta/"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv = DeviceMode.isTV(this)
        // The token is URL-encoded once and reused in both URLs, so characters like & or = cannot
        // split the query string.
        val tk = Uri.encode(Prefs.token(this))
        // Density turns dp into pixels. For example, 24 dp at density 2.0 gives 48 px.
        val d = resources.displayMetrics.density
        val box = LinearLayout(this); box.orientation = LinearLayout.VERTICAL; box.gravity = Gravity.CENTER_HORIZONTAL
        val p = (24 * d).toInt(); val pv = (28 * d).toInt(); box.setPadding(p, pv, p, pv)

        box.addView(texto(d, "Pide una pel\u00edcula o serie", if (tv) 26f else 22f, Color.WHITE, true))
        box.addView(texto(d, "Escanea este c\u00f3digo con la c\u00e1mara de tu celular. Se abre la p\u00e1gina para pedir, ya con tu cuenta.\nCuando llegue lo que pediste, lo ver\u00e1s ah\u00ed mismo.",
            if (tv) 16f else 14f, Color.parseColor("#B3B3B3")))

        // QR (desde el backend) en un cuadro blanco para que se lea bien
        // desde el tele.
        val qrPx = ((if (tv) 260 else 230) * d).toInt()
        val qr = ImageView(this)
        // The QR is a square of 260 dp on TV or 230 dp on a phone. At density 2.0 the TV square is
        // 520 px, and the 8 dp padding leaves a white border around it.
        val qrLp = LinearLayout.LayoutParams(qrPx, qrPx); qrLp.topMargin = (14 * d).toInt()
        qr.layoutParams = qrLp
        qr.setBackgroundColor(Color.WHITE)
        val pad = (8 * d).toInt(); qr.setPadding(pad, pad, pad, pad)
        box.addView(qr)
        // Disk and memory caching are both turned off, so each time the screen opens it requests
        // the image again instead of reusing an earlier copy.
        Glide.with(this).load(base + "qr-pedir.png?app=estelar&token=" + tk)
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(qr)

        // Link de respaldo para escribirlo a mano.
        box.addView(texto(d, "o entra a  pedidos.example/pedir.html", if (tv) 15f else 13f, Color.parseColor("#808080")))

        // En celular tambien se puede abrir directo ahi mismo.
        if (!tv) {
            // The button reuses the QR's 14 dp top margin as its padding on all four sides.
            val bp = qrLp.topMargin
            val btn = TextView(this).apply {
                text = "Abrir aqu\u00ed en este celular"; textSize = 16f; setTextColor(Color.WHITE)
                gravity = Gravity.CENTER; setTypeface(typeface, Typeface.BOLD)
                background = GradientDrawable().apply { cornerRadius = 10 * d
                    setColor(Color.parseColor("#F20B0B")) }
                setPadding(bp, bp, bp, bp)
            }
            val btnLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT); btnLp.topMargin = (18 * d).toInt(); btn.layoutParams = btnLp
            // runCatching swallows a failure to start the browser, such as no app handling the
            // URL, so a tap then does nothing instead of crashing.
            btn.setOnClickListener { runCatching { startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(base + "pedir-ir?app=estelar&token=" + tk))) } }
            box.addView(btn)
        }

        val volver = TextView(this).apply {
            text = "Volver"; textSize = if (tv) 17f else 15f; setTextColor(Color.WHITE)
            gravity = Gravity.CENTER; isFocusable = true; isClickable = true
            val vp = (12 * d).toInt()
            setPadding(vp * 2, vp, vp * 2, vp)
            background = GradientDrawable().apply { cornerRadius = 10 * d; setColor(Color.parseColor("#2A2A2A")) }
        }
        val volverLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT); volverLp.topMargin = (18 * d).toInt(); volver.layoutParams = volverLp
        volver.setOnClickListener { finish() }
        if (tv) TvFocus.bind(volver, 1.06f)
        // Focus is requested in post so it runs after the view is attached. On TV this gives D-pad
        // focus to Volver first.
        volver.post { volver.requestFocus() }
        box.addView(volver)

        val sc = ScrollView(this); sc.setBackgroundColor(Color.parseColor("#0B0708"))
        // isFillViewport stretches the box to at least the screen height, so short content still
        // fills the screen.
        sc.isFillViewport = true; sc.addView(box)
        setContentView(sc)
    }
    /**
     * Shared builder for centered text lines, bold when b is true, with 6 dp of padding above and
     * below converted using d.
     */
    private fun texto(d: Float, t: String, sp: Float, color: Int, b: Boolean = false) = TextView(this).apply {
        text = t; textSize = sp; setTextColor(color); gravity = Gravity.CENTER
        if (b) setTypeface(typeface, Typeface.BOLD)
        setPadding(0, (6*d).toInt(), 0, (6*d).toInt())
    }
}
