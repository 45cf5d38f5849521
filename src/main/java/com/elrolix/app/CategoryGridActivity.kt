/*
 * Shows a paged grid of cards for one category, optionally narrowed by content type, a starting
 * letter and, on phones, a typed search. Every filter change goes through load, which cancels the
 * running request and fetches page 0 into the shared items list. Scrolling near the end calls
 * loadMore, which appends the next page while the loading flag blocks further requests. The letter
 * bar and the header total come from the first response only. Search input is debounced through
 * one reused Runnable on the main-thread Handler.
 */
package com.elrolix.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrolix.app.databinding.ActivityCategoryGridBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CategoryGridActivity : AppCompatActivity() {
    private lateinit var b: ActivityCategoryGridBinding
    private lateinit var gridAdapter: TvGridAdapter
    private var cat: String = ""
    private var type: String? = null
    private var letra: String? = null
    private var page = 0
    private var loading = false
    private var loadJob: Job? = null                   // la carga en curso (página 0 o siguiente)
    /**
     * This is the total for the current filters, and loadMore stops once items reach it; fullTotal
     * keeps the total from the first, unfiltered load and is what the title shows when no search
     * is active.
     */
    private var filteredTotal = 0
    private var fullTotal = 0
    private val items = arrayListOf<Card>()
    private var selectedLetter = "TODAS"
    private val letterViews = HashMap<String, TextView>()
    // ── Búsqueda por nombre (solo móvil) ──
    private var query: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private var pendingQuery: String? = null           // evita capturar `s` en un Runnable reusado
    private var suppressWatcher = false                // evita re-disparar al limpiar el texto por código
    private var lettersSet = false                     // construir la barra de letras una sola vez
    /**
     * Runs 300 ms after the last edit and reads pendingQuery, so an emptied box sets query to null
     * and reloads the unsearched grid.
     */
    private val searchRunnable = Runnable {
        query = pendingQuery
        if (lettersSet) setSelected("TODAS")           // nueva búsqueda global → resetea el filtro de letra
        load(null, false)                              // recargar SOLO la grilla (la barra de letras no cambia)
    }

    /**
     * Noun used in the title; any type other than movie or series, including null, reads as the
     * generic word.
     */
    private val label get() = when (type) { "movie" -> "películas"; "series" -> "series"; else -> "títulos" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait and TV to landscape.
        requestedOrientation = if (!DeviceMode.isTV(this))
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        b = ActivityCategoryGridBinding.inflate(layoutInflater)
        setContentView(b.root)

        cat = intent.getStringExtra("cat") ?: ""
        type = intent.getStringExtra("type")

        val tv = DeviceMode.isTV(this)
        gridAdapter = TvGridAdapter(items) { id ->
            startActivity(Intent(this, if (tv) TvDetailActivity::class.java else DetailActivity::class.java).putExtra("id", id))
        }
        // Six columns on TV, three on phones.
        val lm = GridLayoutManager(this, if (tv) 6 else 3)
        b.rvGrid.layoutManager = lm
        b.rvGrid.adapter = gridAdapter
        b.rvGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Prefetch threshold: with 30 items loaded, the last visible position reaching 18
                // (30 - 12) asks for more; loadMore drops the call if a load is running or
                // everything is fetched.
                if (lm.findLastVisibleItemPosition() >= items.size - 12) loadMore()
            }
        })

        // ── Búsqueda en vivo (con debounce) — solo móvil ──
        if (!tv) {
            val dp = resources.displayMetrics.density
            b.root.setPadding((10 * dp).toInt(), (14 * dp).toInt(), (10 * dp).toInt(), 0)
            b.etSearch.visibility = View.VISIBLE
            b.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // setText("") from a letter click fires this synchronously; the flag keeps it
                    // from scheduling a search.
                    if (suppressWatcher) return
                    val q = s?.toString()?.trim().orEmpty()
                    pendingQuery = if (q.isNotEmpty()) q else null
                    // Removing the pending run before posting restarts the 300 ms wait on each
                    // edit, so only a pause in typing triggers a request.
                    handler.removeCallbacks(searchRunnable)
                    handler.postDelayed(searchRunnable, 300)
                }
            })
        }

        load(letter = null, firstTime = true)
    }

    private fun load(letter: String?, firstTime: Boolean) {
        // Every fresh load restarts at page 0, and loading = true blocks loadMore until it
        // finishes. It cancels the load still running, so no older page or response lands on it.
        letra = letter; page = 0; loading = true; b.progress.visibility = View.VISIBLE
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            try {
                val m = Api.svc.categoriaGrid(cat, type, letter, 0, Prefs.profileId(this@CategoryGridActivity), query)
                filteredTotal = m.total
                // Only the call from onCreate passes firstTime, so later letter or search loads
                // change filteredTotal but leave fullTotal and the letter bar as they were.
                if (firstTime) {
                    fullTotal = m.total
                    if (!lettersSet) { buildLetters(m.letras); lettersSet = true }  // ← letras NO se recargan al buscar
                }
                b.txtTitle.text = if (query.isNullOrEmpty())
                    "${m.cat ?: cat} · $fullTotal $label"
                else
                    "${m.cat ?: cat} · ${m.total} resultados"
                items.clear(); items.addAll(m.items)   // hace scroll tras cargar la PRIMERA página (arriba)
                gridAdapter.notifyDataSetChanged()
                // Posted so the jump to the top follows the data-set change, instead of the new
                // first page keeping the old scroll offset.
                if (items.isNotEmpty()) b.rvGrid.post { b.rvGrid.scrollToPosition(0) }
            } catch (e: Exception) {
                // The old results are not this filter's: the grid is emptied and the error shown.
                if (isActive) {
                    items.clear(); filteredTotal = 0; gridAdapter.notifyDataSetChanged()
                    Toast.makeText(this@CategoryGridActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            } finally { if (isActive) { loading = false; b.progress.visibility = View.GONE } }
        }
    }

    private fun buildLetters(letras: List<String>) {
        val all = listOf("TODAS") + letras
        b.letterBar.removeAllViews(); letterViews.clear()
        for (l in all) {
            val v = layoutInflater.inflate(R.layout.item_letter, b.letterBar, false) as TextView
            v.text = l
            v.setTextColor(if (l == selectedLetter) Color.parseColor("#E50914") else Color.WHITE)
            TvFocus.bind(v, scale = 1.08f)
            v.setOnClickListener {
                // Tapping the letter that is already selected does nothing, so it causes no
                // duplicate reload.
                if (l != selectedLetter) {
                    // Tocar una letra resetea cualquier búsqueda activa del móvil.
                    if (query != null) {
                        query = null
                        suppressWatcher = true
                        b.etSearch.setText("")
                        suppressWatcher = false
                    }
                    setSelected(l)
                    // TODAS maps to a null letter, which sends no letter filter.
                    load(if (l == "TODAS") null else l, false)
                }
            }
            b.letterBar.addView(v); letterViews[l] = v
        }
    }

    /**
     * Moves the highlight from the old letter to the new one; the safe calls skip letters that
     * have no view in letterViews.
     */
    private fun setSelected(l: String) {
        letterViews[selectedLetter]?.setTextColor(Color.WHITE)
        selectedLetter = l
        letterViews[l]?.setTextColor(Color.parseColor("#E50914"))
    }

    private fun loadMore() {
        // For example, with filteredTotal 50, 48 loaded items allow another page and 50 do not.
        if (loading || items.size >= filteredTotal) return
        // loading is set before the launch, so scroll events that arrive before the response
        // return early.
        loading = true; page++
        loadJob = lifecycleScope.launch {
            try {
                val m = Api.svc.categoriaGrid(cat, type, letra, page, Prefs.profileId(this@CategoryGridActivity), query)
                // Appends at the current end and notifies only that range, so existing cells and
                // the scroll position stay put.
                val start = items.size; items.addAll(m.items)
                gridAdapter.notifyItemRangeInserted(start, m.items.size)
            } catch (_: Exception) {
                if (isActive) page--   // la página se vuelve a pedir en el próximo scroll
            } finally { if (isActive) loading = false }
        }
    }
}
