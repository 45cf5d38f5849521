package com.elrolix.app

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.app.databinding.ActivityCategoryBinding
import kotlinx.coroutines.launch

/** Página de una categoría: hero + filas del backend, montadas con TvHomeAdapter.
 * OK navega a Detalle. */
class CategoryActivity : AppCompatActivity() {
    private lateinit var b: ActivityCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(b.root)

        // A missing "cat" extra is sent as an empty string, while a missing "type" is sent as
        // null.
        val cat = intent.getStringExtra("cat") ?: ""
        val type = intent.getStringExtra("type")
        b.rvGrid.layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch {
            b.progress.visibility = View.VISIBLE
            try {
                val l = Api.svc.categoriaLanding(cat, type, Prefs.profileId(this@CategoryActivity))
                // Only the billboard, rows and total come from the response. The list slot is
                // always empty and its callback does nothing.
                b.rvGrid.adapter = TvHomeAdapter(
                    l.billboard, l.billboards, l.rows, emptyList(), {},
                    l.total,
                    { c, ct -> openGrid(c, ct) },
                    { open(it) }
                )
                b.txtEmpty.visibility = if (l.rows.isEmpty()) View.VISIBLE else View.GONE
                // Focus is posted so the rows are laid out before they take focus.
                if (l.rows.isNotEmpty()) b.rvGrid.post { b.rvGrid.requestFocus() }
            } catch (e: Exception) {
                // Any failure shows the empty message, and finally hides the spinner either way.
                b.txtEmpty.visibility = View.VISIBLE
            } finally {
                b.progress.visibility = View.GONE
            }
        }
    }

    /**
     * Flecha ARRIBA: si el foco está en el grid, sube por los títulos (scroll
     * primero y recién entonces foco, para que no se vaya por huecos). En el primer
     * título (o si el foco está en Reproducir/Mi lista del hero) cierra la pantalla.
     */
    override fun dispatchKeyEvent(e: KeyEvent): Boolean {
        // Only key down is handled. Key up and every other key go to the default handling.
        if (e.action == KeyEvent.ACTION_DOWN && e.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            val cur = currentFocus
            // foco en Reproducir / Mi lista -> cerrar
            if (cur?.id == R.id.btnPlay || cur?.id == R.id.btnList) { finish(); return true }
            // fila del grid que contiene el foco
            val v = generateSequence(cur) { it.parent as? View }
                .firstOrNull { it.parent === b.rvGrid }
            // Walks up from the focused view to the grid's direct child. NO_POSITION means nothing
            // is focused or the focus is outside the grid.
            val pos = if (v != null) b.rvGrid.getChildAdapterPosition(v) else RecyclerView.NO_POSITION
            if (pos > 0) {
                // Scrolling first binds the previous row. It is focused after the layout pass so
                // focus does not drop into an unbound gap.
                b.rvGrid.scrollToPosition(pos - 1)
                b.rvGrid.post { b.rvGrid.findViewHolderForAdapterPosition(pos - 1)?.itemView?.requestFocus() }
                return true
            }
            // NO_POSITION falls through to the default handling.
            if (pos == 0) { finish(); return true }                       // primera fila -> cerrar
        }
        return super.dispatchKeyEvent(e)
    }

    private fun open(id: Int) = startActivity(Intent(this, TvDetailActivity::class.java).putExtra("id", id))

    private fun openGrid(cat: String, type: String) =
        startActivity(Intent(this, CategoryGridActivity::class.java)
            .putExtra("cat", cat).putExtra("type", type))
}
