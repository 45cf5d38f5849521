/*
 * Shows at most the first ten cards as ranked posters, numbers each one from its position, and
 * reports the card id when it is clicked. Each holder is registered with TvFocus once, when it is
 * created. Binding loads the poster through Glide with a dark placeholder and a 150 ms crossfade.
 */
package com.elrolix.app

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elrolix.app.databinding.TvItemCardTop10Binding

class TvTop10Adapter(
    private val items: List<Card>,
    private val onOpen: (Int) -> Unit
) : RecyclerView.Adapter<TvTop10Adapter.VH>() {

    inner class VH(val v: TvItemCardTop10Binding) : RecyclerView.ViewHolder(v.root)

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): VH {
        val vh = VH(TvItemCardTop10Binding.inflate(LayoutInflater.from(parent.context), parent, false))
        TvFocus.bind(vh.v.root, 1.08f)
        return vh
    }

    /**
     * Caps the list at ten, so 15 cards show ranks 1 to 10 and pos never passes 9.
     */
    override fun getItemCount() = minOf(items.size, 10)

    override fun onBindViewHolder(holder: VH, pos: Int) {
        val c = items[pos]
        holder.v.txtRank.text = (pos + 1).toString()
        Glide.with(holder.v.imgPoster).load(c.poster)
            .placeholder(ColorDrawable(0xFF202020.toInt()))
            .transition(DrawableTransitionOptions.withCrossFade(150))
            .into(holder.v.imgPoster)
        holder.v.root.setOnClickListener { onOpen(c.id) }
    }

    override fun getItemViewType(position: Int) = 102
}
