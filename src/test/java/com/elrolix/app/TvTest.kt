/*
 * Robolectric tests of the TV screens against the server, each run signed in with profile 11 and
 * in TV mode. Expected counts and items are taken from the same Api calls the screens make, and
 * server-side effects such as list changes, recent channels and released slots are polled through
 * Api or Host.server, because the activities apply them asynchronously.
 */
package com.elrolix.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.stub.host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvTest {
    @Before fun setUp() { signIn(); tv() }

    /**
     * Returns only once the home list holds items, so tests that switch tabs start from a loaded
     * screen.
     */
    private fun main(): TvMainActivity = start(TvMainActivity::class.java).also { a -> Host.await { count(a.b.rvHome) > 0 } }
    private fun opened(a: android.app.Activity) = started(a)?.component?.className

    @Test fun homeTabShowsServerRows() {
        val a = main()
        val h = runBlocking { Api.svc.home(11) }
        assertTrue(a.b.rvHome.adapter is TvHomeAdapter)
        // The home list shows one item beyond the server's rows.
        assertEquals(h.rows.size + 1, count(a.b.rvHome))
    }

    @Test fun catalogueGenreChipOpensCategory() {
        val a = main()
        a.b.tabPelis.performClick()
        val genres = runBlocking { Api.svc.categorias("movie", 11) }
        val c = runBlocking { Api.svc.catalogo("movie", 11) }
        // The movie tab lists the catalogue rows plus two more items, and the genre chip bar sits
        // at position 1.
        assertTrue(Host.await { count(a.b.rvHome) == c.rows.size + 2 })
        // The chip bar is itself a RecyclerView, so at is applied twice: first to reach row 1,
        // then to reach its first chip, which must open genres[0].
        at(at(a.b.rvHome, 1).findViewById(R.id.chipBar), 0).performClick()
        val next = started(a)!!
        assertEquals(CategoryActivity::class.java.name, next.component!!.className)
        assertEquals(genres[0], next.getStringExtra("cat"))
        assertEquals("movie", next.getStringExtra("type"))
    }

    @Test fun categoryShowsItsLanding() {
        val genre = runBlocking { Api.svc.categorias("movie", 11) }[0]
        val l = runBlocking { Api.svc.categoriaLanding(genre, "movie", 11) }
        val a = start(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java).putExtra("cat", genre).putExtra("type", "movie"))
        val rv = a.findViewById<RecyclerView>(R.id.rvGrid)
        // The landing screen reuses TvHomeAdapter with one item beyond its rows; position 0
        // carries the list and play buttons.
        assertTrue(Host.await { rv.adapter is TvHomeAdapter && count(rv) == l.rows.size + 1 })
        at(rv, 0).findViewById<View>(R.id.btnList).performClick()
        // The list button must add the landing's billboard title to profile 11's list, which is
        // checked through the server.
        assertTrue(Host.await { runBlocking { Api.svc.mylist(11) }.any { it.id == l.billboard!!.id } })
        at(rv, 0).findViewById<View>(R.id.btnPlay).performClick()
        assertEquals(TvDetailActivity::class.java.name, opened(a))
    }

    @Test fun liveTabTunesPreviewAndKeepsFavourites() {
        val a = main()
        a.b.tabTV.performClick()
        assertTrue(Host.await { count(a.b.rvChannels) > 0 })
        val row = at(a.b.rvChannels, 0)
        assertTrue(row.findViewById<TextView>(R.id.chNum).text.isNotEmpty())
        // Tuning the channel must enter it into the profile's recent channels.
        row.performClick()
        val name = row.findViewById<TextView>(R.id.chName).text.toString()
        assertTrue(Host.await { runBlocking { Api.svc.tvRecent(Prefs.token(app), 11) }.channels.any { it.name == name } })
        // The star toggles, so the expected result is the opposite of this state, whatever state
        // earlier tests left behind.
        val before = runBlocking { Api.svc.tvMylist(11) }.any { it.name == name }
        row.findViewById<View>(R.id.chStar).performClick()
        assertTrue(Host.await { runBlocking { Api.svc.tvMylist(11) }.any { it.name == name } != before })
        a.b.fltLive.performClick()
        assertEquals(TvLiveActivity::class.java.name, opened(a))
        val sid = runBlocking { Api.svc.tvRecent(Prefs.token(app), 11) }.channels.first { it.name == name }.stream_id
        a.b.tabInicio.performClick()
        // Leaving the live tab must release the previewed channel's slot, recorded by the server
        // with its stream_id and type live.
        assertTrue(Host.await { Host.server.releases.any { it.get("id").asInt == sid && it.get("type").asString == "live" } })
    }

    @Test fun myListTabShowsSavedTitle() {
        val id = runBlocking { Api.svc.home(11) }.rows[0].items[0].id
        // Adds the first home title only when it is missing, so the saved list contains it without
        // a duplicate add.
        runBlocking { if (Api.svc.mylist(11).none { it.id == id }) Api.svc.addList(ListBody(11, id)) }
        val a = main()
        a.b.tabLista.performClick()
        // Expected count is the saved titles plus one item when the profile has any favourite
        // channels.
        val n = runBlocking { Api.svc.mylist(11).size + if (Api.svc.tvMylist(11).isEmpty()) 0 else 1 }
        assertTrue(Host.await { a.b.rvHome.adapter is ConcatAdapter || a.b.rvHome.adapter is TvGridAdapter })
        assertTrue(Host.await { count(a.b.rvHome) == n })
    }

    @Test fun searchTabFindsTitles() {
        val a = main()
        a.b.tabBuscar.performClick()
        // The search tab only queues an intent, so the test starts the search activity from that
        // intent itself.
        val s = start(TvSearchActivity::class.java, started(a))
        "la".forEach { s.findViewById<View>(R.id.kbContainer).findViewWithTag<View>(it.toString()).performClick() }
        val rv = s.findViewById<RecyclerView>(R.id.rvResults)
        val n = runBlocking { Api.svc.buscar("la") }.size
        // Results count must equal buscar("la") once the title has switched to "Resultados".
        assertTrue(Host.await { s.findViewById<TextView>(R.id.tvTitle).text == "Resultados" && count(rv) == n })
    }

    @Test fun profileTabOpensAccount() {
        val a = main()
        a.b.tabPerfil.performClick()
        val acc = start(TvAccountActivity::class.java, started(a))
        // The expected label has two spaces after the colon.
        assertEquals("Usuario:  demo", acc.findViewById<TextView>(R.id.rowUsuario).text.toString())
    }
}
