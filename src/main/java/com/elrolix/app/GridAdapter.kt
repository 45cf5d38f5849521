/*
 * Shows cards as poster tiles. Each bind loads the card's poster through Glide and sets a click
 * that reports only the card's id to onOpen, so callers look the item up by id rather than by
 * position.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrolix.app.databinding.ItemPosterBinding

class GridAdapter(private val items: List<Card>,
                  private val onOpen: (Int) -> Unit)
    : RecyclerView.Adapter<GridAdapter.VH>() {

    inner class VH(val v: ItemPosterBinding) : RecyclerView.ViewHolder(v.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, i: Int) {
        val c = items[i]
        Glide.with(h.v.imgPoster).load(c.poster).into(h.v.imgPoster)
        h.v.root.setOnClickListener { onOpen(c.id) }
    }
}
