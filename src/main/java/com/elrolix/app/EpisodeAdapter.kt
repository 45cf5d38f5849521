/*
 * Binds a list of episodes into rows showing a numbered title, an optional runtime line, an
 * optional synopsis and a still image. Tapping a row hands that episode to the caller's onPlay
 * callback.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrolix.app.databinding.ItemEpisodeBinding

class EpisodeAdapter(private val eps: List<Episode>,
                     private val onPlay: (Episode) -> Unit)
    : RecyclerView.Adapter<EpisodeAdapter.VH>() {

    inner class VH(val v: ItemEpisodeBinding) : RecyclerView.ViewHolder(v.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = eps.size

    override fun onBindViewHolder(h: VH, i: Int) {
        val e = eps[i]
        // A null episode number falls back to the 1-based list position. For example, position 2
        // with no number and no name shows "3. Episodio 3".
        val num = e.episode ?: (i + 1)
        h.v.txtEpName.text = "$num. ${e.name ?: "Episodio $num"}"

        // Duración (ej. "45 min")
        val meta = e.runtime?.let { if (it > 0) "$it min" else "" } ?: ""
        h.v.txtEpMeta.text = meta
        h.v.txtEpMeta.visibility = if (meta.isNullOrEmpty()) View.GONE else View.VISIBLE

        val sinopsis = e.overview ?: ""
        h.v.txtEpOverview.text = sinopsis
        h.v.txtEpOverview.visibility = if (sinopsis.isEmpty()) View.GONE else View.VISIBLE

        Glide.with(h.v.imgStill).load(e.still).into(h.v.imgStill)
        h.v.root.setOnClickListener { onPlay(e) }
    }
}
