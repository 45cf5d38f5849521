/*
 * Fetches search results after a pause and shows them in a four-column grid.
 */
package com.elrolix.app

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.coroutines.delay

suspend fun TvMainActivity.runSearch(t: String) {
    // Debounce while the query is being typed
    delay(300)
    // A failed request returns quietly, so the grid keeps its previous results.
    val list = try { Api.svc.buscar(t) } catch (_: Exception) { return }
    try {
        b.rvResults.layoutManager = GridLayoutManager(this, 4)
        b.rvResults.adapter = TvGridAdapter(list) { i -> open(i) }
    } catch (_: Exception) { }
}
