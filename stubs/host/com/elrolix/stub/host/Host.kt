// The app's host on this machine: Robolectric stands in for the device. It starts the stand-in backend
// (stubs/backend), points the app's settings at it, lets the main looper run while calls are answered,
// and reads a screen back as a PNG and as its visible texts.
package com.elrolix.stub.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrolix.stub.backend.StubServer
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

object Host {
    private val started by lazy { StubServer().also { it.start(0) } }
    /** The running stand-in; each call points the settings at it again (Robolectric restores system properties after a test). */
    val server: StubServer get() = started.also {
        System.setProperty("elrolix.api", it.baseUrl)
        System.setProperty("elrolix.pedir", it.baseUrl + "cuenta/")
    }

    /** Runs the main looper, its clock 50 ms a step, until [cond] holds or [ms] pass; answers whether it held. */
    fun await(ms: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    fun settle(ms: Long) { await(ms) { false } }

    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    fun save(a: Activity, name: String) {
        val root = a.window.decorView
        val dir = File("target/screens").apply { mkdirs() }
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File(dir, "$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "$name.txt").writeText(texts(root).joinToString("\n"))
    }
}
