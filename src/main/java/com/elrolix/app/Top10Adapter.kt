/*
 * Shows at most the first ten cards, each with its 1-based rank and poster, and passes a tapped
 * card's id to onOpen.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elrolix.app.databinding.ItemCardTop10Binding
import kotlin.math.min

class Top10Adapter(
    private val items: List<Card>,
    private val onOpen: (Int) -> Unit
) : RecyclerView.Adapter<Top10Adapter.VH>() {
    inner class VH(val v: ItemCardTop10Binding) : RecyclerView.ViewHolder(v.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemCardTop10Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    /**
     * Caps at ten: fifteen cards show ranks 1 to 10, three cards show 1 to 3.
     */
    override fun getItemCount(): Int = min(items.size, 10)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.v.txtRank.text = (position + 1).toString()
        Glide.with(holder.v.imgPoster).load(item.poster).into(holder.v.imgPoster)
        // Captures this item's id, so a recycled holder reports the card it was last bound to.
        holder.v.root.setOnClickListener { onOpen(item.id) }
    }

    // Single fixed view type for top-10 cards
    override fun getItemViewType(position: Int): Int = 102
}
