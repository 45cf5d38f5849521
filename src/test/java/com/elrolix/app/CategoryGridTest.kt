/*
 * Robolectric tests for CategoryGridActivity against Host.server. Expected content is fetched
 * directly through Api.svc with profile 11 and compared with the RecyclerView and letter bar. The
 * paging test shrinks the server page size and breaks the second-page request with an unknown
 * profile. It then checks that a later scroll fetches it again.
 */
package com.elrolix.app

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.stub.host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryGridTest {
    @Test fun gridFiltersByLetter() {
        signIn(); phone()
        // The first genre returned for movies is used, so the test depends on the server listing
        // at least one.
        val genre = runBlocking { Api.svc.categorias("movie", 11) }[0]
        val all = runBlocking { Api.svc.categoriaGrid(genre, "movie", null, 0, 11) }
        val a = start(CategoryGridActivity::class.java, Intent(app, CategoryGridActivity::class.java).putExtra("cat", genre).putExtra("type", "movie"))
        val rv = a.findViewById<RecyclerView>(R.id.rvGrid)
        val letters = a.findViewById<LinearLayout>(R.id.letterBar)
        // The letter bar holds one child more than letras. Child 0 is not a letter, so letras[0]
        // is child 1.
        assertTrue(Host.await { count(rv) == all.items.size && letters.childCount == all.letras.size + 1 })
        val l = all.letras[0]
        val some = runBlocking { Api.svc.categoriaGrid(genre, "movie", l, 0, 11) }
        (letters.getChildAt(1) as TextView).performClick()
        assertTrue(Host.await { count(rv) == some.items.size && some.items.all { it.name!!.startsWith(l, ignoreCase = true) } })
    }

    @Test fun failedNextPageIsFetchedOnTheNextScroll() {
        signIn(); phone()
        val s = Host.server
        val all = runBlocking { Api.svc.categoriaGrid("", null, null, 0, 11) }
        // A page size of 6 forces a second page. It is reset to 30 in finally so other tests get
        // the usual size.
        s.pageSize = 6
        try {
            val c = Robolectric.buildActivity(CategoryGridActivity::class.java).create()
            // The first page went out in onCreate; the second is asked for an unknown profile, which the server refuses.
            Prefs.setProfile(app, 999, "Nadie", "#E50914")
            val rv = c.start().resume().visible().get().findViewById<RecyclerView>(R.id.rvGrid)
            // The 6 from the first page arrive. Settling then lets the refused second-page request
            // finish failing before the valid profile is restored.
            assertTrue(Host.await { count(rv) == 6 })
            Host.settle(500)
            Prefs.setProfile(app, 11, "Papá", "#E50914")
            rv.scrollBy(0, 200)
            // Scrolling must request the failed page again. The grid then reaches the server's
            // total, not just 6.
            assertTrue(Host.await { count(rv) == all.total })
        } finally { s.pageSize = 30 }
    }
}
