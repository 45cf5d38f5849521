/*
 * Fetches the catalog and its genres for one type and profile, then puts a new TvHomeAdapter with
 * a vertical layout on rvHome and scrolls to the top.
 */
package com.elrolix.app

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal suspend fun TvMainActivity.loadCatalog(type: String, focusContent: Boolean) {
        // Errors show a toast only while the coroutine is still active, so a cancelled load stays
        // silent. The finally block hides the progress bar on success, failure or cancellation.
        try {
            val c = Api.svc.catalogo(type, profile)
            // If the genre fetch fails, only the genre list is dropped and the catalog still
            // shows.
            val genres = runCatching { Api.svc.categorias(type, profile) }.getOrNull().orEmpty()
            b.rvHome.layoutManager = LinearLayoutManager(this)
            b.rvHome.adapter = TvHomeAdapter(
                c.billboard,
                c.billboards,
                c.rows,
                genres,
                CategoryOpener(this, type), 0,
                GridOpener(this),
                ItemOpener(this)
            )
            b.rvHome.scrollToPosition(0)
            if (focusContent) focusContentSoon()
        } catch (e: Exception) { if (currentCoroutineContext().isActive) Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
        finally { b.progress.visibility = View.GONE }
    }
