/*
 * Shows a list of Card objects as poster tiles in a RecyclerView, loads each poster image with
 * Glide, and passes the tapped card's id to onOpen.
 */
package com.elrolix.app

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elrolix.app.databinding.TvItemPosterBinding

class TvGridAdapter(
    private val items: List<Card>,
    private val onOpen: (Int) -> Unit
) : RecyclerView.Adapter<TvGridAdapter.VH>() {

    inner class VH(val v: TvItemPosterBinding) : RecyclerView.ViewHolder(v.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = TvItemPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * TvFocus is applied once, when the view is inflated, so recycled holders keep it without
         * rebinding.
         */
        TvFocus.bind(v.root)
        return VH(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = items[position]
        Glide.with(holder.v.imgPoster).load(c.poster)
            .placeholder(ColorDrawable(0xFF202020.toInt()))
            .transition(DrawableTransitionOptions.withCrossFade(150))
            .into(holder.v.imgPoster)
        // The listener is set again on every bind, so a recycled tile reports its current card's
        // id.
        holder.v.root.setOnClickListener { onOpen(c.id) }
    }
}
