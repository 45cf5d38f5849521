/*
 * Signs a user in on a TV screen. If Prefs already holds a token, it opens TvMainActivity straight
 * away. Otherwise it reads the user and password and calls Api.svc.login in a coroutine. On
 * success it saves the token and account and opens the main screen. On failure it shows the error
 * in msg, and the spinner and button are reset either way.
 */
package com.elrolix.app

import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elrolix.app.databinding.TvActivityLoginBinding
import kotlinx.coroutines.launch
import retrofit2.HttpException

class TvLoginActivity : AppCompatActivity() {

    private lateinit var b: TvActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Si ya hay sesión, saltar directo al menú
        if (Prefs.token(this).isNotEmpty()) {
            startActivity(Intent(this, TvMainActivity::class.java))
            finish()
            // Returning here skips inflating the layout, so b is never initialised on this path.
            return
        }

        b = TvActivityLoginBinding.inflate(layoutInflater)
        setContentView(b.root)

        Marca.aplicar(b.marca, 44f)
        TvFocus.bind(b.btnLogin, 1.04f)

        b.btnLogin.setOnClickListener { doLogin() }

        // The captured flag starts false each time the activity is created, so the password always
        // starts hidden.
        var visible = false
        b.chkShowPass.setOnClickListener {
            visible = !visible
            b.etPass.transformationMethod =
                if (visible) null else PasswordTransformationMethod.getInstance()
            // Puts the cursor back at the end of the text after the transformation is swapped.
            b.etPass.setSelection(b.etPass.text.length)
            b.chkShowPass.text = if (visible) "🙈  Ocultar contraseña" else "👁  Mostrar contraseña"
        }

        b.etUser.requestFocus()
    }

    private fun doLogin() {
        val user = b.etUser.text.toString().trim()
        val pass = b.etPass.text.toString()
        if (user.isEmpty() || pass.isEmpty()) {
            b.msg.text = "Completa usuario y contraseña"
            return
        }
        b.msg.text = ""
        b.progress.visibility = View.VISIBLE
        // Disabling the button blocks a second login while a request is pending; finally
        // re-enables it after any outcome.
        b.btnLogin.isEnabled = false

        lifecycleScope.launch {
            try {
                val r = Api.svc.login(LoginBody(user, pass))
                Prefs.setAccount(this@TvLoginActivity, r.token, r.cuenta)
                startActivity(Intent(this@TvLoginActivity, TvMainActivity::class.java))
                finish()
            } catch (e: HttpException) {
                // Codes 401 and 403 get their own messages; any other code is shown, for example
                // 500 gives "Error de conexión (500)".
                b.msg.text = when (e.code()) {
                    401 -> "Usuario o contraseña incorrectos"
                    403 -> "Tu cuenta está vencida. Contacta a tu vendedor."
                    else -> "Error de conexión (${e.code()})"
                }
            } catch (e: Exception) {
                // Any non-HTTP exception gets the same generic connection message.
                b.msg.text = "No se pudo conectar. Revisa tu internet."
            } finally {
                b.progress.visibility = View.GONE
                b.btnLogin.isEnabled = true
            }
        }
    }
}
