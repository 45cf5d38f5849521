/*
 * Robolectric tests for movie and episode playback on phone and TV against Host.server. detailPlay
 * opens a detail screen, waits for the play button to get a listener, presses it, and returns the
 * started intent. playsAndReports runs that player until the server records a seek report for the
 * title and a heartbeat for the stream. After stop it must record a release and a progress call.
 */
package com.elrolix.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.stub.host.Host
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * A getter, so each use reads Host.server at that moment.
     */
    private val s get() = Host.server

    @Before fun setUp() = signIn()

    /**
     * Objects without the key give null, and null never equals v, so they never match.
     */
    private fun has(list: List<JsonObject>, key: String, v: Int) = list.any { it.get(key)?.asInt == v }

    /** Opens a detail screen, presses its play button and answers the player intent. */
    private fun detailPlay(cls: Class<out Activity>, id: Int): Intent {
        val d = start(cls, Intent(app, cls).putExtra("id", id))
        val play = d.findViewById<TextView>(R.id.btnPlay)
        // The listener may be set only after details load, so pressing earlier would do nothing.
        assertTrue(Host.await { play.hasOnClickListeners() })
        play.performClick()
        return started(d)!!
    }

    /** Plays until the server hears the stream is ready, then stops the player; checks heartbeat, progress, release. */
    private fun playsAndReports(cls: Class<out Activity>, intent: Intent, titleId: Int, streamId: Int) {
        val c = Robolectric.buildActivity(cls, intent).setup()
        assertTrue(Host.await(15000) { has(s.seekReports, "title_id", titleId) })
        // Advances the main looper 31 seconds so delayed work due in that span runs before the
        // heartbeat check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        assertTrue(Host.await { has(s.heartbeats, "id", streamId) })
        c.pause().stop()
        // Stopping must release the stream and save progress for the title.
        assertTrue(Host.await { has(s.releases, "id", streamId) && has(s.progressCalls, "title_id", titleId) })
        // Destroyed only after the stop-time reports are checked.
        c.destroy()
    }

    @Test fun phoneMoviePlays() {
        phone()
        val i = detailPlay(DetailActivity::class.java, 1)
        assertEquals(PlayerActivity::class.java.name, i.component!!.className)
        // Movie 1 is expected to play as title 1 with stream id 1.
        playsAndReports(PlayerActivity::class.java, i, 1, 1)
    }

    @Test fun tvMoviePlays() {
        tv()
        val i = detailPlay(TvDetailActivity::class.java, 2)
        assertEquals(TvPlayerActivity::class.java.name, i.component!!.className)
        playsAndReports(TvPlayerActivity::class.java, i, 2, 2)
    }

    @Test fun tvEpisodeAfterOneWithoutUrlPlaysThePickedOne() {
        tv()
        val d = start(TvDetailActivity::class.java, Intent(app, TvDetailActivity::class.java).putExtra("id", 102))
        val chips = d.findViewById<LinearLayout>(R.id.seasonChips)
        assertTrue(Host.await { chips.childCount == 2 })
        val rv = d.findViewById<RecyclerView>(R.id.rvEpisodes)
        // 1112 has no file, nor has 1111 before it: the next episode with a file plays.
        chips.getChildAt(0).performClick()
        at(rv, 1).performClick()
        val next = shadowOf(d).nextStartedActivity
        // ep_ids with ep_index must point at 1121, skipping both episodes without a file.
        assertEquals(1121, next.getIntArrayExtra("ep_ids")!![next.getIntExtra("ep_index", -1)])
        chips.getChildAt(1).performClick()
        // The second season lists three episodes. Picking the third plays 1123 directly.
        assertTrue(Host.await { count(rv) == 3 })
        at(rv, 2).performClick()
        val i = started(d)!!
        assertEquals(1123, i.getIntArrayExtra("ep_ids")!![i.getIntExtra("ep_index", -1)])
        // Reports use the show id 102 as title and the episode id 1123 as stream.
        playsAndReports(TvPlayerActivity::class.java, i, 102, 1123)
    }

    @Test fun phoneEpisodeEndCountsDownToNext() {
        phone()
        val c = Robolectric.buildActivity(PlayerActivity::class.java, detailPlay(DetailActivity::class.java, 103)).setup()
        val p = c.get()
        assertTrue(Host.await(15000) { p.b.nextBox.visibility == View.VISIBLE })
        // The next-episode button counts down from 5.
        assertTrue(p.b.btnNext.text.contains("(5)"))
        assertTrue(p.b.txtNextTitle.text.endsWith("T1:E2"))
        // Once the countdown ends, the player moves to 1212, reports a seek for show 103 and hides
        // the next box.
        assertTrue(Host.await(15000) { p.provId == 1212 && has(s.seekReports, "title_id", 103) && p.b.nextBox.visibility == View.GONE })
        // Moving on must also release the finished episode's stream, 1211.
        assertTrue(has(s.releases, "id", 1211))
        c.pause().stop().destroy()
    }
}
