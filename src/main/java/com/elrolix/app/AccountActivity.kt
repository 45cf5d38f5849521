/*
 * Shows the account screen: a round avatar in the stored profile color with the name's first
 * letter, plus rows for user, status, version, expiry and seller, all read from Prefs. Buttons
 * start an update, open the access-request screen, rename the profile, or clear the profile or
 * session and restart at the profile or login screen. A rename reaches Prefs and the views only
 * after the API call returns without throwing.
 */
package com.elrolix.app

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elrolix.app.databinding.ActivityAccountBinding

import kotlinx.coroutines.launch

class AccountActivity : AppCompatActivity() {
    lateinit var b: ActivityAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(b.root)

        val nombre = Prefs.profileName(this)
        // An unparseable stored color makes parseColor throw, and runCatching then falls back to
        // the fixed red.
        val color = runCatching { Color.parseColor(Prefs.profileColor(this)) }
            .getOrDefault(Color.parseColor("#E50914"))
        b.avatar.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
        // With an empty name, take(1) yields "", so the avatar shows no letter instead of failing.
        b.avatar.text = nombre.take(1).uppercase()
        b.txtProfile.text = nombre

        // Cuenta del usuario. Dias<0 con vence ya cargado => vencida.
        val dias = Prefs.accDias(this)
        b.rowUsuario.text = "Usuario:  " + Prefs.accUser(this)
        // A negative day count means expired only when an expiry date is stored; with no date the
        // status stays "Activa".
        val vencida = dias < 0 && Prefs.accVence(this).isNotEmpty()
        b.rowEstado.text = "Estado:  " + if (vencida) "Vencida" else "Activa"

        // Versión actual y botón para buscar una actualización.
        b.rowVersion.text = "Versión:  " + Actualizador.textoVersion(this)
        b.btnActualizar.setOnClickListener {
            Actualizador.actualizarAhora(this, "tvplus")
        }

        // Acceso a la pantalla de solicitud de acceso.
        b.btnPedir.setOnClickListener {
            startActivity(Intent(this, PedirActivity::class.java))
        }
        val vence = Prefs.accVence(this).ifEmpty { "—" }
        // The day count is appended only when zero or more, e.g. 5 gives "  (5 días)"; negative
        // values show nothing.
        val diasTxt = if (dias >= 0) "  (" + dias + " días)" else ""
        b.rowVence.text = "Vence:  " + vence + diasTxt
        val vend = Prefs.accVendedor(this)
        b.rowVendedor.text = "Vendedor:  " + vend.ifEmpty { "—" }

        b.btnBack.setOnClickListener { finish() }

        b.btnEditName.setOnClickListener { showEditName() }

        b.btnChangeProfile.setOnClickListener {
            // Resets to profile id 0 with an empty name and default red, then finishAffinity
            // closes this task's activities so Back cannot return here.
            Prefs.setProfile(this, 0, "", "#E50914")
            startActivity(Intent(this, ProfileActivity::class.java))
            finishAffinity()
        }

        b.btnLogout.setOnClickListener {
            Prefs.logout(this)
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    private fun showEditName() {
        val input = EditText(this).apply {
            setText(Prefs.profileName(this@AccountActivity))
            // Puts the cursor after the current name.
            setSelection(text.length)
            setSingleLine()
        }
        AlertDialog.Builder(this)
            .setTitle("Nombre del perfil")
            .setView(input)
            .setPositiveButton("Guardar") { _, _ ->
                val nuevo = input.text.toString().trim()
                // Blank or whitespace-only input closes the dialog without saving anything.
                if (nuevo.isEmpty()) return@setPositiveButton
                val pid = Prefs.profileId(this)
                lifecycleScope.launch {
                    try {
                        // On any exception, Prefs and the views keep the old name and the error
                        // message is shown instead.
                        Api.svc.editarPerfil(
                            ProfileEditBody(Prefs.token(this@AccountActivity), pid, nuevo))
                        Prefs.setProfile(this@AccountActivity, pid, nuevo,
                            Prefs.profileColor(this@AccountActivity))
                        b.txtProfile.text = nuevo
                        b.avatar.text = nuevo.take(1).uppercase()
                        Toast.makeText(this@AccountActivity, "Perfil actualizado",
                            Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(this@AccountActivity, "No se pudo: ${e.message}",
                            Toast.LENGTH_LONG).show()
                    }
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
