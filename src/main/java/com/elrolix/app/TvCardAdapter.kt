/*
 * Binds a fixed list of Card items to poster tiles in a RecyclerView. Each holder gets TvFocus
 * scaling once, at creation. Each bind loads the poster with Glide over a flat placeholder and
 * sizes the progress bar from the card's progress. It also routes clicks to onOpen with the card's
 * id.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrolix.app.databinding.TvItemCardBinding

// Carteles con Glide.
class TvCardAdapter(private val items: List<Card>, private val onOpen: (Int) -> Unit) :
    RecyclerView.Adapter<TvCardAdapter.VH>() {
    inner class VH(val v: TvItemCardBinding) : RecyclerView.ViewHolder(v.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val vh = VH(TvItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        TvFocus.bind(vh.v.root)
        return vh
    }
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = items[position]
        Glide.with(holder.v.imgPoster).load(c.poster)
            .placeholder(android.graphics.drawable.ColorDrawable(0xFF202020.toInt()))
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(150))
            .into(holder.v.imgPoster)
        val p = c.progress?.toFloat()
        if (p != null && p > 0f) {
            holder.v.progTrack.visibility = View.VISIBLE
            // Fill and background weights split the track, e.g. 0.3 gives 0.3 and 0.7; values
            // below 0.02 are raised so a small start stays visible, and values above 1 are capped.
            val f = p.coerceIn(0.02f, 1f)
            (holder.v.progFill.layoutParams as android.widget.LinearLayout.LayoutParams).weight = f
            (holder.v.progBg.layoutParams as android.widget.LinearLayout.LayoutParams).weight = 1f - f
            // The new weights only take effect after a layout pass.
            holder.v.progFill.requestLayout()
        } else { holder.v.progTrack.visibility = View.GONE }
        // The listener is replaced on every bind so a recycled holder opens its current card.
        holder.v.root.setOnClickListener { onOpen(c.id) }
    }
    /**
     * Every position reports the same view type, so any holder can be reused for any card.
     */
    override fun getItemViewType(position: Int) = 101
}
