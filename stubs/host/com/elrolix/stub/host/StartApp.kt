// The app's start on this machine (README): `mvn test -Dtest=StartApp -Dmode=phone|tv`. Starts the
// stand-in backend, launches the manifest's launcher activity in Robolectric as a phone (touchscreen)
// or a TV (none), follows the activities it starts and saves each screen under target/screens/.
package com.elrolix.stub.host

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        val mode = System.getProperty("mode") ?: "phone"
        Host.server
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, mode == "phone")
        RuntimeEnvironment.setQualifiers(if (mode == "phone") "w400dp-h800dp-port" else "w960dp-h540dp-land")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null && n < 8) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val a = Robolectric.buildActivity(cls, intent).setup().get()
            Host.settle(2500)
            Host.save(a, "$mode-${++n}-${cls.simpleName}")
            println("$mode ${n}: ${cls.simpleName}")
            intent = shadowOf(a).nextStartedActivity
        }
    }
}
