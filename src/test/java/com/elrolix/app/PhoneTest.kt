/*
 * Robolectric tests for phone screens, run signed in against Host.server. Each opens a screen,
 * waits for server data, and checks item counts and positions against what Api.svc returns
 * directly for profile 11 or 12. Index offsets account for items that are not server rows. The PIN
 * test replays backgrounding through the activity controller, and the my-list test resets server
 * state before it starts.
 */
package com.elrolix.app

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.stub.host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PhoneTest {
    @Before fun setUp() { signIn(); phone() }

    /**
     * Waits until the home list has items, without asserting, before the test touches it.
     */
    private fun main(): MainActivity = start(MainActivity::class.java).also { a -> Host.await { count(a.b.rvHome) > 0 } }

    @Test fun profilesComeFromServer() {
        val a = start(ProfileActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvProfiles)
        assertTrue(Host.await { count(rv) == 3 })
        at(rv, 1).performClick()
        assertEquals(MainActivity::class.java.name, started(a)!!.component!!.className)
        // Clicking the second of the three profiles stores profile 12.
        assertEquals(12, Prefs.profileId(a))
    }

    @Test fun homeShowsServerRows() {
        val a = main()
        val h = runBlocking { Api.svc.home(11) }
        // The home list holds one item before the server rows, so row i sits at position i + 1.
        assertEquals(h.rows.size + 1, count(a.b.rvHome))
        assertEquals(h.rows[0].name, at(a.b.rvHome, 1).findViewById<TextView>(R.id.txtRowTitle).text.toString())
    }

    @Test fun seeAllOpensCategoryGrid() {
        val a = main()
        val rows = runBlocking { Api.svc.home(11) }.rows
        val i = rows.indexOfFirst { it.type == "seeall" }
        val rv = at(a.b.rvHome, i + 1).findViewById<RecyclerView>(R.id.rvRow)
        // The see-all entry is the extra item after the row's last item, at position items.size.
        at(rv, rows[i].items.size).performClick()
        val next = started(a)!!
        assertEquals(CategoryGridActivity::class.java.name, next.component!!.className)
        assertEquals(rows[i].cat, next.getStringExtra("cat"))
    }

    @Test fun pickedGenreShowsItsLanding() {
        val a = main()
        a.b.navPelis.performClick()
        Host.await { a.b.catSelector.isShown && count(a.b.rvHome) > 0 }
        // The selector is clicked again on every poll until an AlertDialog with a list shows,
        // since it may not respond before the categories load.
        assertTrue(Host.await { a.b.catSelector.performClick(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null })
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val genre = runBlocking { Api.svc.categorias("movie", 11) }[0]
        // List position 1 holds the first genre, so position 0 is some other entry.
        d.listView.performItemClick(d.listView, 1, 1)
        val landing = runBlocking { Api.svc.categoriaLanding(genre, "movie", 11) }
        // The landing shows one item per row, plus one when it has a billboard.
        assertTrue(Host.await { a.b.catSelector.text.startsWith(genre) && count(a.b.rvHome) == landing.rows.size + (if (landing.billboard != null) 1 else 0) })
        assertTrue(a.b.rvHome.adapter is HomeAdapter)
    }

    @Test fun searchShowsResults() {
        val a = start(SearchActivity::class.java)
        a.b.etQuery.setText("la")
        val n = runBlocking { Api.svc.buscar("la") }.size
        assertTrue(n > 0)
        assertTrue(Host.await { count(a.b.rvResults) == n })
    }

    @Test fun adultCategoryAsksThePinAgainAfterLeavingTheApp() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        a.b.navTv.performClick()
        val all = runBlocking { Api.svc.tvAll(Prefs.token(app), 11) }
        val cats = all.categories.filter { it.channels.isNotEmpty() }
        val adult = cats.indexOfFirst { it.adult }
        // The TV category list has 3 items before the categories, so category k is at 3 + k.
        assertTrue(Host.await { count(a.b.rvTvCats) == 3 + cats.size })
        at(a.b.rvTvCats, 3 + adult).performClick()
        fun pin() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        val d = pin()!!
        // Finds the first EditText in the dialog's view tree, depth first.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(d.window!!.decorView)!!.setText(all.adult_pin)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Host.await { count(a.b.rvTvList) == cats[adult].channels.size })
        c.pause().stop().restart().resume()
        // Returning from the background must raise a new PIN dialog and leave the channel list
        // empty until it is answered.
        assertTrue(Host.await { pin() != null && pin() !== d })
        assertEquals(0, count(a.b.rvTvList))
        c.pause().stop().destroy()
    }

    @Test fun removedRailChannelLeavesMyList() {
        Prefs.setProfile(app, 12, "Mamá", "#1E88E5")
        val ch = runBlocking { Api.svc.tvAll(Prefs.token(app), 12) }.categories[0].channels[0]
        runBlocking {
            // Toggling every entry empties profile 12's list. One toggle then makes ch its only
            // entry.
            Api.svc.tvMylist(12).forEach { Api.svc.tvMylistToggle(TvListBody(12, it.stream_id)) }
            Api.svc.tvMylistToggle(TvListBody(12, ch.stream_id))
        }
        val a = main()
        a.b.navLista.performClick()
        assertTrue(Host.await { a.b.rvHome.adapter is ConcatAdapter })
        at(at(a.b.rvHome, 0).findViewById(R.id.railRv), 0).performLongClick()
        // With the only entry removed, the home list drops its ConcatAdapter and the server list
        // is empty.
        assertTrue(Host.await { a.b.rvHome.adapter !is ConcatAdapter })
        assertTrue(runBlocking { Api.svc.tvMylist(12) }.isEmpty())
    }
}
