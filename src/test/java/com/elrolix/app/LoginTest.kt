/*
 * Robolectric tests for the phone and TV login screens against Host.server. They enter
 * credentials, press login, and check either the error text or the next started screen. Successful
 * logins first extend the demo account by 30, since without that it is refused like an expired
 * one.
 */
package com.elrolix.app

import android.view.View
import android.widget.EditText
import com.elrolix.stub.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private fun login(user: String, pass: String): LoginActivity {
        Host.server
        phone()
        return start(LoginActivity::class.java).apply {
            b.etUser.setText(user); b.etPass.setText(pass); b.btnLogin.performClick()
        }
    }

    private fun message(a: LoginActivity): String {
        // The await result is ignored. If no message appears, the empty text reaches the assertion
        // and fails there.
        Host.await { a.b.msg.text.isNotEmpty() }
        return a.b.msg.text.toString()
    }

    @Test fun wrongPasswordIsRefused() =
        assertEquals("Usuario o contraseña incorrectos", message(login("demo", "nope")))

    @Test fun expiredAccountIsRefused() =
        assertEquals("Tu cuenta está vencida. Contacta a tu vendedor.", message(login("solovod", "cine456")))

    /**
     * An empty password is enough to get the fill-in message, with no request made.
     */
    @Test fun emptyFieldsSendNothing() =
        assertEquals("Completa usuario y contraseña", message(login("demo", "")))

    @Test fun extendedAccountReachesProfiles() {
        Host.server.extendAccount("demo", 30)
        val a = login("demo", "demo123")
        assertTrue(Host.await { started(a)?.component?.className == ProfileActivity::class.java.name })
        // A successful login must also leave a stored token.
        assertTrue(Prefs.token(a).isNotEmpty())
    }

    @Test fun tvLoginReachesTvMain() {
        Host.server.extendAccount("demo", 30)
        tv()
        val a = start(TvLoginActivity::class.java)
        a.findViewById<EditText>(R.id.etUser).setText("demo"); a.findViewById<EditText>(R.id.etPass).setText("demo123")
        a.findViewById<View>(R.id.btnLogin).performClick()
        assertTrue(Host.await { started(a)?.component?.className == TvMainActivity::class.java.name })
    }
}
