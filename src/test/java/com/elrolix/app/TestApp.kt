/*
 * Shared helpers for the Robolectric tests: the application, faking a phone or TV through the
 * touchscreen feature, signing in to the demo account with profile 11, launching activities, and
 * reading RecyclerView rows once they are laid out.
 */
package com.elrolix.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.stub.host.Host
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app get() = RuntimeEnvironment.getApplication()

fun phone() = shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true)
fun tv() = shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)

/** Extends the demo account on the stand-in, logs in through Api and picks its first profile (11). */
fun signIn() {
    Host.server.extendAccount("demo", 30)
    val r = runBlocking { Api.svc.login(LoginBody("demo", "demo123")) }
    Prefs.setAccount(app, r.token, r.cuenta)
    Prefs.setProfile(app, 11, "Papá", "#E50914")
}

fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

/**
 * Peeks without consuming, so repeated calls return the same queued intent.
 */
fun started(a: Activity): Intent? = shadowOf(a).peekNextStartedActivity()

/**
 * A list with no adapter yet counts as 0 items, so polling on it never throws.
 */
fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: 0

/** Scrolls [rv] to [pos] and answers the view shown there. */
fun at(rv: RecyclerView, pos: Int): android.view.View {
    rv.scrollToPosition(pos)
    // scrollToPosition only requests a layout, so this waits until layout and adapter updates have
    // finished and a holder is bound at pos.
    Host.await { !rv.isLayoutRequested && !rv.hasPendingAdapterUpdates() && rv.findViewHolderForAdapterPosition(pos) != null }
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}
