/*
 * Shows the signed-in account on a TV screen: avatar, profile name, user, status, expiry, seller
 * and app version, all read from Prefs once when the activity is created. Each button gets TvFocus
 * scaling before its click handler. Renaming sends the new name to Api.svc.editarPerfil, and only
 * after that call returns does it update Prefs and the visible views. Logout calls Prefs.logout
 * and restarts at the login screen.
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
import com.elrolix.app.databinding.TvActivityAccountBinding
import kotlinx.coroutines.launch

class TvAccountActivity : AppCompatActivity() {
    private lateinit var b: TvActivityAccountBinding
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)
        b = TvActivityAccountBinding.inflate(layoutInflater); setContentView(b.root)
        val name = Prefs.profileName(this)
        // An unparseable or empty stored colour makes parseColor throw, so the avatar falls back
        // to a fixed colour instead of crashing.
        val color = try { Color.parseColor(Prefs.profileColor(this)) } catch (e: Throwable) { Color.parseColor("#E50914") }
        b.avatar.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
        b.avatar.text = name.take(1).uppercase()
        // With an empty profile name the header shows the account user instead, while the avatar
        // letter stays empty because take(1) of an empty string is empty.
        b.txtProfile.text = (if (name.isNotEmpty()) name else Prefs.accUser(this))
        val dias = Prefs.accDias(this)
        b.rowUsuario.text = "Usuario:  " + Prefs.accUser(this)
        // The account counts as expired only when the day count is negative and an expiry date is
        // stored; a negative count with no date still shows as active.
        b.rowEstado.text = "Estado:  " + (if (dias < 0 && Prefs.accVence(this).isNotEmpty()) "Vencida" else "Activa")
        b.rowVersion.text = "Versión:  " + Actualizador.textoVersion(this)
        TvFocus.bind(b.btnActualizar, 1.04f); b.btnActualizar.setOnClickListener { Actualizador.actualizarAhora(this, "tvplus") }
        TvFocus.bind(b.btnPedir, 1.04f); b.btnPedir.setOnClickListener { startActivity(Intent(this, PedirActivity::class.java)) }
        val vence = Prefs.accVence(this).ifEmpty { "—" }
        // The day count is appended only when it is zero or more, e.g. 5 gives "  (5 días)", while
        // a negative count shows the date alone.
        b.rowVence.text = "Vence:  " + vence + (if (dias >= 0) "  ($dias días)" else "")
        val vend = Prefs.accVendedor(this)
        b.rowVendedor.text = "Vendedor:  " + vend.ifEmpty { "—" }
        TvFocus.bind(b.btnEditName, 1.04f); b.btnEditName.setOnClickListener { showEditName() }
        // finishAffinity closes this activity and those below it in the task, so Back after logout
        // cannot return here.
        TvFocus.bind(b.btnLogout, 1.04f); b.btnLogout.setOnClickListener { Prefs.logout(this); startActivity(Intent(this, TvLoginActivity::class.java)); finishAffinity() }
        // Focus is requested in a posted runnable so it runs after the view is laid out, starting
        // the remote on the rename button.
        b.btnEditName.post { b.btnEditName.requestFocus() }
    }
    private fun showEditName() {
        val et = EditText(this); et.setText(Prefs.profileName(this)); et.setSelection(et.text.length); et.setSingleLine()
        AlertDialog.Builder(this, R.style.Theme_ELROLIX).setTitle("Nombre del perfil").setView(et)
            .setPositiveButton("Guardar") { _, _ ->
                val v = et.text.toString().trim()
                // A blank name just closes the dialog without sending a request.
                if (v.isEmpty()) return@setPositiveButton
                // The id is read once so the request and the saved profile use the same id.
                val pid = Prefs.profileId(this)
                lifecycleScope.launch {
                    try {
                        Api.svc.editarPerfil(ProfileEditBody(Prefs.token(this@TvAccountActivity), pid, v))
                        // Prefs is updated only after editarPerfil returns without throwing; an
                        // exception leaves the stored name and views unchanged and shows its
                        // message in a toast.
                        Prefs.setProfile(this@TvAccountActivity, pid, v, Prefs.profileColor(this@TvAccountActivity))
                        b.txtProfile.text = v
                        b.avatar.text = v.take(1).uppercase()
                        Toast.makeText(this@TvAccountActivity, "Perfil actualizado", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) { Toast.makeText(this@TvAccountActivity, "No se pudo: ${e.message}", Toast.LENGTH_LONG).show() }
                }
            }.setNegativeButton("Cancelar", null).show()
    }
}
