/*
 * Robolectric checks of app rules that cut across screens: the TV/phone mode choice, account and
 * logout handling, the live EPG line with no guide, and the screen-limit message in the player.
 * Each test sets up its own device kind and sign-in through the shared helpers, and the stream
 * test drives the server through Api before it opens the real activity.
 */
package com.elrolix.app

import android.content.Intent
import com.elrolix.stub.host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test fun savedModeOverridesTheDetectedOne() {
        tv()
        // tv() drops the touchscreen feature, so with nothing saved the detected mode is TV; the
        // saved false must then win over that detection.
        assertTrue(DeviceMode.isTV(app))
        DeviceMode.setMode(app, false)
        assertFalse(DeviceMode.isTV(app))
    }

    @Test fun accountWithoutMarcaKeepsTheDefaultAndLogoutClearsAll() {
        signIn()
        // A blank marca, here only spaces, must still leave Marca.de at the default.
        Prefs.setMarca(app, "  ")
        assertEquals(Marca.POR_DEFECTO, Marca.de(app))
        Prefs.logout(app)
        assertEquals("", Prefs.token(app))
        assertEquals(0, Prefs.profileId(app))
    }

    @Test fun channelWithoutEpgShowsEnVivo() = assertEquals("En vivo", tvEpgLine(TvChannel(name = "X", stream_id = 1)))

    @Test fun streamOverTheLimitShowsTheServersMessage() {
        signIn(); phone()
        val tk = Prefs.token(app)
        val held = mutableListOf<Pair<Int, String>>()
        // Takes up to three slots in order and stops at the first refusal, so held lists only the
        // slots the server actually granted.
        for (t in listOf(4 to "movie", 6 to "movie", 1211 to "series")) {
            if (!runBlocking { Api.svc.stream(tk, t.first, 11, t.second) }.success) break
            held += t
        }
        val c = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)
            .putExtra("series_id", 103).putExtra("ep_ids", intArrayOf(1222)).putExtra("ep_sids", intArrayOf(1222))
            .putStringArrayListExtra("ep_urls", arrayListOf("")).putStringArrayListExtra("ep_titles", arrayListOf("Ruta Andina · T2:E2"))
            .putExtra("prov_series", true).putExtra("profile", 11)).setup()
        // The player's own stream request must be refused with the server's limit text, which
        // reaches the user only as a toast.
        assertTrue(Host.await { ShadowToast.getTextOfLatestToast()?.startsWith("Límite de 2") == true })
        // Gives back every slot taken above so they are not left occupied for the tests that
        // follow.
        runBlocking { held.forEach { Api.svc.streamRelease(StreamBody(tk, it.first, it.second)) } }
        c.pause().stop().destroy()
    }
}
