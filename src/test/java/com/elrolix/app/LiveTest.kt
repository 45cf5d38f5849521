/*
 * Robolectric tests for live channels against Host.server, whose recorded open reports, releases
 * and heartbeats are JSON objects matched by field. The phone test plays one channel, switches to
 * the next, then backgrounds and returns. It expects a release on stop and a new heartbeat after
 * resume. The TV test browses categories by focus and checks the channel handed to LiveActivity.
 */
package com.elrolix.app

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.stub.host.Host
import com.google.gson.JsonObject
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveTest {
    @Before fun setUp() = signIn()

    /**
     * A getter, so every use fetches all categories again for profile 11 with the current token.
     */
    private val cats get() = runBlocking { Api.svc.tvAll(Prefs.token(app), 11) }.categories

    @Test fun liveOpensChannelAndSwitchesToTheNext() {
        phone()
        val chs = cats.first { !it.adult }.channels
        // The channel extras are parallel arrays of ids, names and numbers. ch_index 0 selects the
        // first channel.
        val c = Robolectric.buildActivity(LiveActivity::class.java, Intent(app, LiveActivity::class.java)
            .putExtra("ch_sids", chs.map { it.stream_id }.toIntArray())
            .putExtra("ch_names", chs.map { it.name }.toTypedArray())
            .putExtra("ch_nums", chs.map { it.numero }.toIntArray())
            .putExtra("ch_index", 0).putExtra("profile", 11)).setup()
        val s = Host.server
        // Playback counts as open only when the server holds a report for channel 0 with ok true.
        assertTrue(Host.await(15000) { s.openReports.any { it.get("channel").asInt == chs[0].stream_id && it.get("ok").asBoolean } })
        c.get().findViewById<View>(R.id.btnNextCh).performClick()
        // Next must release the first channel's slot and report an open for the second.
        assertTrue(Host.await(15000) {
            s.releases.any { it.get("id").asInt == chs[0].stream_id } && s.openReports.any { it.get("channel").asInt == chs[1].stream_id }
        })
        // Home and back: the slot released on stop is taken again, playback and the heartbeat resume.
        fun live(l: List<JsonObject>) = l.count { it.get("id").asInt == chs[1].stream_id && it.get("type").asString == "live" }
        // Counts taken before leaving, so later checks look only for new releases and heartbeats
        // of channel 1.
        val released = live(s.releases); val beats = live(s.heartbeats)
        c.pause().stop()
        assertTrue(Host.await { live(s.releases) > released })
        c.restart().resume()
        // Moving the main looper ahead 46 seconds lets delayed work due in that span run, such as
        // the heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46))
        val player = c.get().findViewById<PlayerView>(R.id.playerView).player!!
        assertTrue(Host.await { live(s.heartbeats) > beats && player.playWhenReady })
        c.pause().stop().destroy()
    }

    @Test fun tvLiveBrowsesCategoriesAndOpensAChannel() {
        tv()
        // The TV list is expected to hide adult categories and ones without channels. Indexes
        // below refer to this filtered list.
        val shown = cats.filter { !it.adult && it.channels.isNotEmpty() }
        val a = start(TvLiveActivity::class.java, Intent(app, TvLiveActivity::class.java).putExtra("profile", 11))
        val rvCats = a.findViewById<RecyclerView>(R.id.rvCats)
        val rvChannels = a.findViewById<RecyclerView>(R.id.rvChannels)
        assertTrue(Host.await { count(rvCats) == shown.size && count(rvChannels) == shown[0].channels.size })
        // Focus alone, with no click, must swap the channel list to the second category.
        at(rvCats, 1).requestFocus()
        assertTrue(Host.await { count(rvChannels) == shown[1].channels.size })
        at(rvChannels, 0).performClick()
        val i = started(a)!!
        assertEquals(LiveActivity::class.java.name, i.component!!.className)
        // The started intent's ch_index must point into ch_sids at the first channel of that
        // category.
        assertEquals(shown[1].channels[0].stream_id, i.getIntArrayExtra("ch_sids")!![i.getIntExtra("ch_index", -1)])
    }
}
