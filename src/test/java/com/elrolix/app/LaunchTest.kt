/*
 * Robolectric tests that follow the manifest's launcher intent. Each checks that it names
 * SplashActivity, runs the splash, and starts whatever activity the splash asked for. The result
 * is cast to the expected login or main screen for phone or TV mode, signed in or not.
 */
package com.elrolix.app

import android.app.Activity
import android.widget.EditText
import com.elrolix.stub.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /** The launcher of the real manifest, and the screen that it opens. */
    private fun launch(): Activity {
        val i = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, i.component!!.className)
        // The splash decides the next screen. Its intent is started with the class loaded by name,
        // so a wrong target fails at the cast in each test.
        val next = started(Robolectric.buildActivity(SplashActivity::class.java, i).setup().get())!!
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    @Test fun phoneOpensLogin() {
        phone()
        val a = launch() as LoginActivity
        assertNotNull(a.findViewById<EditText>(R.id.etUser))
    }

    @Test fun tvOpensTvLogin() {
        tv()
        val a = launch() as TvLoginActivity
        assertNotNull(a.findViewById<EditText>(R.id.etUser))
    }

    /**
     * A stored token in TV mode skips login and must show home rows.
     */
    @Test fun tokenAndTvOpenTvMain() {
        signIn(); tv()
        val a = launch() as TvMainActivity
        assertTrue(Host.await { count(a.b.rvHome) > 0 })
    }
}
