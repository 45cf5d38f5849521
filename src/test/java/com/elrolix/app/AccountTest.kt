/*
 * Robolectric tests for the account screen, the request page, and the app-update flow, run against
 * Host.server. acceptAndDownload confirms the newest dialog, finds the queued DownloadManager
 * request, fetches the file from its URL, marks the request successful and broadcasts completion.
 * installs then waits for an APK view intent served through the app's file provider. The
 * mandatory-update test sets a server flag and clears it in finally, so later tests see the
 * optional dialog.
 */
package com.elrolix.app

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.elrolix.stub.host.Host
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Each test starts signed in before any screen is built.
     */
    @Before fun setUp() {
        signIn()
        // FileProvider keeps its roots in a static cache; each test has its own files folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Depth-first search that returns the first TextView whose text matches exactly. Labels inside
     * buttons are found the same way.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Presses the positive button of the newest dialog, answers the download it queued, and lets it finish successfully. */
    private fun acceptAndDownload(dest: File) {
        assertTrue(Host.await { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Both dialog classes are handled, so the helper works whichever AlertDialog the screen
        // builds.
        when (val d = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Only download ids 0 through 4 are polled. The first id holding a request is taken as the
        // update download.
        assertTrue(Host.await { (0L..4L).any { dm.getRequest(it) != null } })
        val id = (0L..4L).first { dm.getRequest(it) != null }
        val req = shadowOf(dm.getRequest(id))
        val uri = req.uri.toString()
        // The download must point under the server's app/ path. An update from any other place
        // fails the test here.
        assertTrue(uri.startsWith(Host.server.baseUrl + "app/"))
        dest.parentFile!!.mkdirs()
        // The file is copied from the request URL to dest before the status is set. Anything
        // reacting to the completion broadcast then finds the file already written.
        URL(uri).openStream().use { i -> dest.outputStream().use { i.copyTo(it) } }
        req.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    /**
     * True once the activity has started an ACTION_VIEW with the APK MIME type whose data
     * authority is the package name plus .fileprovider.
     */
    private fun installs(a: android.app.Activity) = Host.await {
        started(a)?.let { it.action == Intent.ACTION_VIEW && it.type == "application/vnd.android.package-archive"
            && it.data?.authority == "${app.packageName}.fileprovider" } == true
    }

    @Test fun accountShowsTheServersCuenta() {
        phone()
        val a = start(AccountActivity::class.java)
        assertEquals("Usuario:  demo", text(a, R.id.rowUsuario))
        assertEquals("Estado:  Activa", text(a, R.id.rowEstado))
        // Checks only that the seller row is filled, not its value.
        assertTrue(text(a, R.id.rowVendedor) != "Vendedor:  —")
    }

    @Test fun pedirOpensTheRequestPageOfTheAccount() {
        phone()
        val a = start(PedirActivity::class.java)
        find(a.window.decorView, "Abrir aquí en este celular")!!.performClick()
        // The request page is opened by a started intent. Its URL is then fetched for real, and
        // the page must mention the demo user.
        val url = started(a)!!.data.toString()
        assertTrue(url.startsWith(Host.server.baseUrl + "cuenta/pedir-ir"))
        assertTrue(URL(url).readText().contains("demo"))
    }

    @Test fun accountUpdateDownloadsAndInstalls() {
        phone()
        val a = start(AccountActivity::class.java)
        a.findViewById<View>(R.id.btnActualizar).performClick()
        acceptAndDownload(File(a.getExternalFilesDir(null), "actualizacion.apk"))
        assertTrue(installs(a))
    }

    @Test fun phoneMainUpdateInstallsItsOwnPackage() {
        phone()
        val a = start(MainActivity::class.java)
        // MainActivity raises the update dialog on its own at start, with no button press. It
        // saves to a different file name than the account screen.
        acceptAndDownload(File(a.getExternalFilesDir(null), "elrolix-update.apk"))
        assertTrue(installs(a))
    }

    @Test fun closedAccountScreenShowsNoUpdateDialog() {
        phone()
        val c = Robolectric.buildActivity(AccountActivity::class.java).setup()
        // The stand-in answers only once the screen is closed.
        synchronized(Host.server.lock) { c.get().findViewById<View>(R.id.btnActualizar).performClick(); c.pause().stop().destroy() }
        // After settling, the absence of any dialog shows that the late answer did not open one on
        // the destroyed screen.
        Host.settle(2000)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test fun mandatoryUpdateCannotBePutOff() {
        Host.server.setMandatoryUpdate(true)
        try {
            // The same checks run on the phone and the TV main screen, switching the device mode
            // before each start.
            for (cls in listOf(MainActivity::class.java, TvMainActivity::class.java)) {
                if (cls == MainActivity::class.java) phone() else tv()
                start(cls)
                assertTrue(Host.await { ShadowDialog.getLatestDialog()?.isShowing == true })
                val d = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
                assertFalse(shadowOf(d).isCancelable)
                assertTrue(d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).visibility != View.VISIBLE)
                // Dismissing keeps this dialog from being seen as the latest one when the next
                // class is checked.
                d.dismiss()
            }
        } finally { Host.server.setMandatoryUpdate(false) }
    }

    @Test fun tvMainUpdateInstallsThroughItsReceiver() {
        tv()
        val a = start(TvMainActivity::class.java)
        acceptAndDownload(File(a.getExternalFilesDir(null), "elrolix-update.apk"))
        assertTrue(installs(a))
    }
}
