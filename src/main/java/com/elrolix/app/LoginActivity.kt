/*
 * Shows a login form, or skips straight to ProfileActivity when Prefs already holds a token. On
 * submit, the trimmed user and the raw password go to Api.svc.login inside lifecycleScope. On
 * success, the token and cuenta are stored through Prefs before ProfileActivity opens. The finally
 * block hides the progress indicator and re-enables the button, whatever the outcome.
 */
package com.elrolix.app

import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elrolix.app.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch
import retrofit2.HttpException

class LoginActivity : AppCompatActivity() {
    /**
     * Only set when no token is stored; the early return in onCreate leaves it uninitialized.
     */
    lateinit var b: ActivityLoginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Si ya hay sesion, saltar directo
        if (Prefs.token(this).isNotEmpty()) {
            // finish drops this screen so Back does not return to it, and return skips inflating
            // the layout.
            startActivity(Intent(this, ProfileActivity::class.java)); finish(); return
        }
        b = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(b.root)
        Marca.aplicar(b.marca, 42f)

        b.btnLogin.setOnClickListener { doLogin() }

        // Mostrar/ocultar contrasena
        var visible = false
        b.chkShowPass.setOnClickListener {
            visible = !visible
            b.etPass.transformationMethod =
                if (visible) null else PasswordTransformationMethod.getInstance()
            // mantener el cursor al final para que no lo pierda
            b.etPass.setSelection(b.etPass.text.length)
            b.chkShowPass.text = if (visible) "🙈  Ocultar contraseña" else "👁  Mostrar contraseña"
        }
    }

    private fun doLogin() {
        // Only the user is trimmed; spaces in the password are sent exactly as typed.
        val u = b.etUser.text.toString().trim()
        val p = b.etPass.text.toString()
        if (u.isEmpty() || p.isEmpty()) { b.msg.text = "Completa usuario y contraseña"; return }
        // Disabling the button stops a second request from starting while one is pending.
        b.msg.text = ""; b.progress.visibility = View.VISIBLE; b.btnLogin.isEnabled = false
        lifecycleScope.launch {
            try {
                val r = Api.svc.login(LoginBody(u, p))
                Prefs.setAccount(this@LoginActivity, r.token, r.cuenta)
                startActivity(Intent(this@LoginActivity, ProfileActivity::class.java)); finish()
            } catch (e: HttpException) {
                b.msg.text = when (e.code()) {
                    401 -> "Usuario o contraseña incorrectos"
                    403 -> "Tu cuenta está vencida. Contacta a tu vendedor."
                    else -> "Error de conexión (${e.code()})"
                }
            } catch (e: Exception) {
                b.msg.text = "No se pudo conectar. Revisa tu internet."
            } finally { b.progress.visibility = View.GONE; b.btnLogin.isEnabled = true }
        }
    }
}
