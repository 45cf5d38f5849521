/*
 * Lets the user pick a profile from a two-column grid, then opens TvMainActivity. load fetches the
 * list with the stored token inside lifecycleScope and installs a ProfileAdapter whose click
 * callback runs pick. pick saves the id, name and color to Prefs, starts the main screen and
 * finishes this activity, so Back does not return to it.
 */
package com.elrolix.app

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.app.databinding.TvActivityProfileBinding
import com.elrolix.app.databinding.TvItemProfileBinding
import android.content.Intent
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TvProfileActivity : AppCompatActivity() {
    private lateinit var b: TvActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = TvActivityProfileBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.rvProfiles.layoutManager = GridLayoutManager(this, 2)
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                val data = Api.svc.perfiles(Prefs.token(this@TvProfileActivity))
                b.rvProfiles.adapter = ProfileAdapter(data) { pick(it) }
            } catch (e: Exception) {
                // A cancelled coroutine also throws into this catch, but isActive is false then,
                // so no toast is shown after the activity is gone.
                if (isActive) Toast.makeText(this@TvProfileActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    internal fun pick(p: Profile) {
        // A profile with no color is stored with the same fallback color that the adapter paints.
        Prefs.setProfile(this, p.id, p.name, p.color ?: "#E50914")
        startActivity(Intent(this, TvMainActivity::class.java))
        finish()
    }

    class ProfileAdapter(
        val items: List<Profile>,
        val onPick: (Profile) -> Unit
    ) : RecyclerView.Adapter<ProfileAdapter.VH>() {

        inner class VH(val v: TvItemProfileBinding) : RecyclerView.ViewHolder(v.root)

        override fun onCreateViewHolder(parent: ViewGroup, vt: Int) =
            VH(TvItemProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, pos: Int) {
            val p = items[pos]
            /**
             * Color.parseColor throws on a malformed string, so a bad color from the server falls
             * back to the default instead of crashing the bind.
             */
            try { holder.v.avatar.setCardBackgroundColor(Color.parseColor(p.color ?: "#E50914")) }
            catch (_: Exception) { holder.v.avatar.setCardBackgroundColor(Color.parseColor("#E50914")) }
            holder.v.txtName.text = p.name
            holder.v.root.setOnClickListener { onPick(p) }
        }

        override fun getItemCount() = items.size
    }
}
