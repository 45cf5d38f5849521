/*
 * Provides a live search screen where every edit of the query field trims the text and calls
 * search, which first cancels the pending job. Queries under two characters clear the grid at
 * once. Longer ones wait 300 ms, fetch results from the API and show them in a three-column grid.
 * Tapping a result opens DetailActivity with that result's id.
 */
package com.elrolix.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elrolix.app.databinding.ActivitySearchBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchActivity : AppCompatActivity() {

    lateinit var b: ActivitySearchBinding
    /**
     * Holds the one pending search coroutine, so a new keystroke can cancel the older search
     * before it shows results.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.rvResults.layoutManager = GridLayoutManager(this, 3)

        b.btnCancel.setOnClickListener { finish() }

        // Búsqueda en directo al teclear (con pequeño anti-rebote). Los
        // resultados caen en la cuadrícula de ahí abajo.
        b.etQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null text becomes an empty query, which clears the grid.
                search(s?.toString()?.trim() ?: "")
            }
        })

        // Foco al campo y abrir el teclado
        b.etQuery.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(b.etQuery, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun search(q: String) {
        job?.cancel()
        // For example, typing "a" clears the results and leaves no search pending.
        if (q.length < 2) { b.rvResults.adapter = null; return }
        job = lifecycleScope.launch {
            delay(300)   // anti-rebote: no disparar por cada pulsación
            // Any failure, such as having no network, leaves the grid as it was.
            try {
                val items = Api.svc.buscar(q)
                b.rvResults.adapter = GridAdapter(items) { id ->
                    startActivity(Intent(this@SearchActivity, DetailActivity::class.java)
                        .putExtra("id", id))
                }
            } catch (e: Exception) { /* sin red */ }
        }
    }
}
