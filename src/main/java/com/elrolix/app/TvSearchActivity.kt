package com.elrolix.app

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.elrolix.app.databinding.TvActivitySearchBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Búsqueda TV:
 * - Izquierda: campo + teclado + categorías (el foco en una categoría muestra sus títulos).
 * - Derecha: títulos en grilla de 4 columnas.
 * - Sin query: muestra recomendaciones.
 * - Categoría activa: su pill queda marcado mientras el foco está en resultados;
 *   LEFT desde la primera columna vuelve a la categoría (o al teclado).
 * - Sin resultados: ofrece pedir la película.
 *
 * Búsqueda en vivo (300 ms de calma + cancelación): sin Buscar/Enter.
 */
class TvSearchActivity : AppCompatActivity() {
    private lateinit var b: TvActivitySearchBinding
    private var profile = 0
    private val query = StringBuilder()
    private var searchJob: Job? = null
    private var catJob: Job? = null

    /** TextView de la categoría cuya hilera se está enfocando (para marcarla). */
    private var selectedCatView: TextView? = null

    /** Cache de recomendaciones (una sola llamada a home). */
    private var recsCache: List<Card>? = null

    private val KEYS = listOf(
        "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
        "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
        "u", "v", "w", "x", "y", "z", "1", "2", "3", "4",
        "5", "6", "7", "8", "9", "0"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = TvActivitySearchBinding.inflate(layoutInflater)
        setContentView(b.root)
        profile = Prefs.profileId(this)
        b.rvResults.layoutManager = GridLayoutManager(this, 4)

        buildKeyboard()
        loadCategories()
        loadRecommendations()

        // foco inicial en la tecla "a"
        b.kbContainer.post {
            // Posting waits until the keys are attached, so requestFocus can take effect.
            b.kbContainer.findViewWithTag<View>("a")?.requestFocus()
        }

        // realce permanente de la categoría seleccionada cuando el foco está en resultados
        b.root.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus != null && isInResults(newFocus)) markSelectedPill()
        }
    }

    private fun isInResults(v: View): Boolean {
        var p: ViewParent? = v.parent
        while (p != null) {
            if (p === b.rvResults) return true
            p = p.parent
        }
        return false
    }

    override fun dispatchKeyEvent(e: KeyEvent): Boolean {
        if (e.action == KeyEvent.ACTION_DOWN && e.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            val focused = currentFocus
            if (focused != null && isInResults(focused)) {
                val pos = b.rvResults.getChildAdapterPosition(focused)
                // The fallback of 4 matches the grid set in onCreate.
                val spanCount = (b.rvResults.layoutManager as? GridLayoutManager)?.spanCount ?: 4
                // LEFT solo si está en la primera columna → ir a la categoría seleccionada
                if (pos >= 0 && pos % spanCount == 0) {
                    val target = selectedCatView
                        ?: b.kbContainer.findViewWithTag<View>("a")
                    target?.requestFocus()
                    // Consuming the key stops the default focus search from moving focus as well.
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(e)
    }

    /** Teclado de 6 columnas: 26 letras + 10 números, más espacio y ⌫. */
    private fun buildKeyboard() {
        val d = resources.displayMetrics.density
        val keyH = dpToPx(d, 28)

        // fila especial: espacio y ⌫ primero para tenerlos accesibles
        val specialRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, keyH
            )
        }
        specialRow.addView(makeKey("espacio", 3f, keyH) { onSpace() })
        specialRow.addView(makeKey("⌫", 3f, keyH) { onDelete() })
        b.kbContainer.addView(specialRow)

        var row: LinearLayout? = null
        KEYS.forEachIndexed { i, key ->
            if (i % 6 == 0) {
                row = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, keyH
                    ).apply { topMargin = dpToPx(d, 3) }
                }
                b.kbContainer.addView(row)
            }
            // row is never null here: index 0 creates it first. 36 keys make 6 rows of 6.
            row!!.addView(makeKey(key, 1f, keyH) { onChar(key) })
        }
    }

    private fun makeKey(label: String, weight: Float, h: Int, onTap: () -> Unit): TextView {
        val d = resources.displayMetrics.density
        val margin = (2 * d).toInt()
        return TextView(this).apply {
            text = label
            // The label doubles as the tag that findViewWithTag("a") uses to find the first key.
            tag = label
            gravity = Gravity.CENTER
            textSize = if (label.length > 1) 13f else 16f
            setTextColor(ContextCompat.getColorStateList(this@TvSearchActivity, R.color.key_text))
            setBackgroundResource(R.drawable.key_bg)
            isFocusable = true
            isFocusableInTouchMode = false
            layoutParams = LinearLayout.LayoutParams(0, h, weight).apply {
                marginStart = margin; marginEnd = margin
            }
            TvFocus.bind(this, 1.08f)
            setOnClickListener { onTap() }
        }
    }

    // ── Edición de texto ─────────────────────────────────────────────────────

    private fun onChar(c: String) {
        query.append(c); onQueryChanged()
    }

    private fun onSpace() {
        // A space is never added to an empty query, so the query cannot start with one.
        if (query.isNotEmpty()) { query.append(" "); onQueryChanged() }
    }

    private fun onDelete() {
        if (query.isNotEmpty()) { query.deleteCharAt(query.length - 1); onQueryChanged() }
    }

    private fun onQueryChanged() {
        val q = query.toString()
        b.tvQuery.text = q

        // si el usuario teclea, apagamos la categoría seleccionada
        if (q.isNotEmpty()) {
            selectedCatView?.let { tv ->
                tv.background = null
                tv.setTextColor(0xFFB3B3B3.toInt())
                tv.setTypeface(null, android.graphics.Typeface.NORMAL)
            }
            selectedCatView = null
        }

        // Every change cancels pending work, so only the latest query or category can replace the
        // grid.
        searchJob?.cancel()
        catJob?.cancel()
        // The request link belongs to an empty search only; a new query sets it again if needed.
        b.tvTitle.setOnClickListener(null); b.tvTitle.isFocusable = false

        val text = q.trim()
        // Fewer than 2 characters after trimming goes back to recommendations, e.g. "a " trims to
        // "a".
        if (text.length < 2) {
            b.tvTitle.text = "Recomendaciones según tus búsquedas"
            loadRecommendations()
            return
        }
        b.tvTitle.text = "Resultados"

        searchJob = lifecycleScope.launch {
            // Each keystroke cancels the previous job during this wait, so only a query left alone
            // for 300 ms reaches the network.
            delay(300) // calma: evita llamar en cada tecla
            try {
                val r = Api.svc.buscar(text)
                // The adapter is replaced even for an empty result, so old titles don't stay on
                // screen.
                b.rvResults.adapter = TvGridAdapter(r) { id -> openTitle(id) }

                if (r.isEmpty()) {
                    b.tvTitle.text = "No encontramos «$text». Toca aquí para pedirla"
                    // The title is focusable only when there are no results, so the D-pad can
                    // reach the request link.
                    b.tvTitle.isFocusable = true
                    b.tvTitle.setOnClickListener {
                        startActivity(Intent(this@TvSearchActivity, PedirActivity::class.java))
                    }
                } else {
                    b.tvTitle.setOnClickListener(null)
                    b.tvTitle.isFocusable = false
                }
            } catch (e: Exception) {
                // si falla, se deja la vista como está
            }
        }
    }

    /**
     * Recomendaciones = títulos de los carruseles del home, sin repetir,
     * hasta 40 (cache única).
     */
    private fun loadRecommendations() {
        val cached = recsCache
        if (cached != null) {
            // The query may have changed since this load started, so recommendations must not
            // replace search results.
            if (query.toString().trim().length < 2) {
                b.rvResults.adapter = TvGridAdapter(cached) { openTitle(it) }
            }
            return
        }
        // Held as searchJob, so a category or a new query cancels it.
        searchJob = lifecycleScope.launch {
            try {
                val home = Api.svc.home(profile)
                val all = mutableListOf<Card>()
                val seen = HashSet<Int>()
                // Cards keep the first occurrence of each id in row order, and the 40-card cap
                // applies after removing duplicates.
                home.rows.forEach { row ->
                    row.items.forEach { c -> if (seen.add(c.id)) all += c }
                }
                // The cache is set only on success, so a failed load is retried on the next call.
                recsCache = all.take(40)
                if (query.toString().trim().length < 2) {
                    b.rvResults.adapter = TvGridAdapter(recsCache!!) { openTitle(it) }
                }
            } catch (e: Exception) {
                // si falla, se deja la vista como está
            }
        }
    }

    private fun loadCategories() {
        lifecycleScope.launch {
            try {
                val cats = Api.svc.categorias(null, profile)
                cats.forEach { b.catContainer.addView(makeCatRow(it)) }
            } catch (e: Exception) {
                // si falla, la columna queda sin categorías
            }
        }
    }

    private fun makeCatRow(cat: String): TextView {
        val d = resources.displayMetrics.density
        return TextView(this).apply {
            text = cat
            gravity = Gravity.CENTER_VERTICAL
            setPadding((14 * d).toInt(), (4 * d).toInt(),
                (14 * d).toInt(), (4 * d).toInt())
            textSize = 14f
            setTextColor(0xFFB3B3B3.toInt())
            isFocusable = true
            isFocusableInTouchMode = false
            // RIGHT from any category goes to the results grid.
            nextFocusRightId = R.id.rvResults
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = (4 * d).toInt() }

            // cuando la hilera se enfoca, aplica el realce manualmente
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setBackgroundResource(R.drawable.cat_pill_focus)
                    setTextColor(0xFF000000.toInt())
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    focusCategory(cat, this)
                } else {
                    background = null
                    setTextColor(0xFFB3B3B3.toInt())
                    setTypeface(null, android.graphics.Typeface.NORMAL)
                }
            }
            // también al hacer click
            setOnClickListener {
                // If the row already has focus, no focus change fires and the category does not
                // reload.
                requestFocus() // activa el onFocusChangeListener → mismo flujo
            }
        }
    }

    /** Mantiene visible el pill de la categoría seleccionada cuando el foco está en resultados. */
    private fun markSelectedPill() {
        selectedCatView?.let { tv ->
            if (!tv.hasFocus()) {
                tv.setBackgroundResource(R.drawable.cat_pill_selected)
                tv.setTextColor(0xFFFFFFFF.toInt())
                tv.setTypeface(null, android.graphics.Typeface.BOLD)
            }
        }
    }

    /** Limpia el query, muestra los títulos de esa categoría y guarda la referencia. */
    private fun focusCategory(cat: String, view: TextView) {
        // The query is cleared directly instead of through onQueryChanged, which would null
        // selectedCatView again when the query was not empty.
        selectedCatView = view
        query.setLength(0)
        b.tvQuery.text = ""
        b.tvTitle.text = cat
        b.tvTitle.setOnClickListener(null); b.tvTitle.isFocusable = false
        // Cancelling both jobs keeps a late search, recommendations or earlier category response
        // from overwriting this category's grid.
        searchJob?.cancel()
        catJob?.cancel()
        catJob = lifecycleScope.launch {
            delay(250) // pequeña calma para que no dispare en pasadas rápidas
            try {
                val r = Api.svc.categoria(cat, null, profile)
                b.rvResults.adapter = TvGridAdapter(r) { id -> openTitle(id) }
            } catch (e: Exception) {
                // si falla, se deja la vista como está
            }
        }
    }

    fun openTitle(id: Int) {
        startActivity(Intent(this, TvDetailActivity::class.java).putExtra("id", id))
    }

    /**
     * The result is truncated, e.g. density 1.5 and 3 dp give 4 px.
     */
    private fun dpToPx(d: Float, dp: Int) = (dp * d).toInt()
}
