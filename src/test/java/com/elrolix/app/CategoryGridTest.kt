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
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryGridTest {
    @Test fun gridFiltersByLetter() {
        signIn(); phone()
        val genre = runBlocking { Api.svc.categorias("movie", 11) }[0]
        val all = runBlocking { Api.svc.categoriaGrid(genre, "movie", null, 0, 11) }
        val a = start(CategoryGridActivity::class.java, Intent(app, CategoryGridActivity::class.java).putExtra("cat", genre).putExtra("type", "movie"))
        val rv = a.findViewById<RecyclerView>(R.id.rvGrid)
        val letters = a.findViewById<LinearLayout>(R.id.letterBar)
        assertTrue(Host.await { count(rv) == all.items.size && letters.childCount == all.letras.size + 1 })
        val l = all.letras[0]
        val some = runBlocking { Api.svc.categoriaGrid(genre, "movie", l, 0, 11) }
        (letters.getChildAt(1) as TextView).performClick()
        assertTrue(Host.await { count(rv) == some.items.size && some.items.all { it.name!!.startsWith(l, ignoreCase = true) } })
    }
}
