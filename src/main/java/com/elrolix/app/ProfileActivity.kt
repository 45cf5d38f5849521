/*
 * Fetches the account's profiles using the saved token and shows them in a two-column grid.
 * Tapping one saves it through Prefs.setProfile and replaces this screen with MainActivity. The
 * request runs in lifecycleScope, so it is cancelled when the activity is destroyed. A failed
 * request shows a toast and leaves the grid empty.
 */
package com.elrolix.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.app.databinding.ActivityProfileBinding
import com.elrolix.app.databinding.ItemProfileBinding
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ProfileActivity : AppCompatActivity() {
    private lateinit var b: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.rvProfiles.layoutManager = GridLayoutManager(this, 2)
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                val perfiles = Api.svc.perfiles(Prefs.token(this@ProfileActivity))
                b.rvProfiles.adapter = ProfileAdapter(perfiles) { p -> pick(p) }
            } catch (e: Exception) {
                // isActive is false once the scope is cancelled, so no toast appears for a
                // cancellation after the activity is destroyed.
                if (isActive) Toast.makeText(this@ProfileActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun pick(p: Profile) {
        // A null colour is saved as "#E50914", the same fallback the adapter shows.
        Prefs.setProfile(this, p.id, p.name, p.color ?: "#E50914")
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this screen, so Back from MainActivity does not return to the picker.
        finish()
    }

    class ProfileAdapter(
        val items: List<Profile>,
        val onPick: (Profile) -> Unit
    ) : RecyclerView.Adapter<ProfileAdapter.VH>() {
        inner class VH(val v: ItemProfileBinding) : RecyclerView.ViewHolder(v.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(ItemProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val perfil = items[position]

            // Color
            try {
                // Color.parseColor throws on a malformed string, and the catch paints the default
                // colour instead.
                holder.v.avatar.setCardBackgroundColor(Color.parseColor(perfil.color ?: "#E50914"))
            } catch (_: Exception) {
                holder.v.avatar.setCardBackgroundColor(Color.parseColor("#E50914"))
            }

            holder.v.txtName.text = perfil.name

            // The listener captures this row's profile, and rebinding a recycled holder replaces
            // it.
            holder.v.root.setOnClickListener { onPick(perfil) }
        }
    }
}
