/*
 * Shows a fixed episode list as focusable tiles, each with a season/episode label and a still
 * image. Clicking a tile passes its episode to onPlay, and gaining focus passes it to onFocusEp.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.elrolix.app.databinding.TvItemEpisodeBinding

import androidx.recyclerview.widget.RecyclerView

/** Adapter de episódios. */
class TvEpisodeAdapter(
    private val eps: List<Episode>,
    private val onPlay: (Episode) -> Unit,
    private val onFocusEp: (Episode) -> Unit
) : RecyclerView.Adapter<TvEpisodeAdapter.VH>() {

    inner class VH(val v: TvItemEpisodeBinding) : RecyclerView.ViewHolder(v.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = TvItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * TvFocus.bind runs once per created holder, not on every rebind.
         */
        return VH(b).also { TvFocus.bind(it.v.root, 1.07f) }
    }

    override fun getItemCount() = eps.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val ep = eps[position]
        // A missing episode number falls back to the 1-based position, so index 2 shows E3.
        val num = ep.episode ?: (position + 1)
        // A missing season shows as 1, so a null season with episode 4 gives "T1 E4".
        holder.v.txtEpNum.text = "T${ep.season ?: 1} E$num"
        Glide.with(holder.v.imgStill).load(ep.still).into(holder.v.imgStill)
        // Listeners are replaced on each bind so that a recycled view reports its current episode.
        holder.v.root.setOnClickListener { onPlay(ep) }
        // Only focus gain triggers the callback; focus loss is ignored.
        holder.v.root.setOnFocusChangeListener { _, f -> if (f) onFocusEp(ep) }
    }
}
