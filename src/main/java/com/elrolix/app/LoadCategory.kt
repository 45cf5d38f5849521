package com.elrolix.app

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.coroutines.delay

suspend fun TvMainActivity.loadCategory(cat: String) {
        // Short delay so quick focus changes don't each trigger a request
        delay(250)
        // On request failure, keep showing the current results.
        val list = try { Api.svc.categoria(cat, null, profile) } catch (_: Exception) { return }
        try {
            // Results show in a four-column grid; UI errors are swallowed.
            b.rvResults.layoutManager = GridLayoutManager(this, 4)
            b.rvResults.adapter = TvGridAdapter(list) { i -> open(i) }
        } catch (_: Exception) { }
    }
