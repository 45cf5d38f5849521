/*
 * Fetches a genre landing page from the API and shows its billboard and rows in the home list,
 * hiding the progress indicator whether or not the request succeeds.
 */
package com.elrolix.app

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

suspend fun MainActivity.loadGenre(genero: String) {
    try {
        val landing = Api.svc.categoriaLanding(genero, catType, profile)
        b.rvHome.layoutManager = LinearLayoutManager(this)
        b.rvHome.adapter = HomeAdapter(
            landing.billboard,
            landing.rows,
            { cat, type -> openGrid(cat, type) },
            { open(it) }
        )
        b.rvHome.scrollToPosition(0)
    } catch (e: Exception) {
        // Errors are shown only if the coroutine is still active, so a cancelled load shows
        // nothing.
        if (currentCoroutineContext().isActive) Toast.makeText(this, "Error: " + e.message, Toast.LENGTH_LONG).show()
    } finally {
        b.progress.visibility = View.GONE
    }
}
