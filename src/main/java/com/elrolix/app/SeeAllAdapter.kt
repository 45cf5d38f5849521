/*
 * Shows poster cards in a grid followed by one extra trailing tile that opens the full listing.
 * Positions below items.size are cards and position items.size is the tile, so the count is always
 * one more than the list. Every created view gets TvFocus.bind. On binding, a card click calls
 * onOpen with the card's id, and the tile calls onSeeAll on a click or on a D-pad right key-down.
 */
package com.elrolix.app

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elrolix.app.databinding.TvItemCardBinding

/**
 * Adapter de la grilla "Ver todo": usa TvFocus.bind en cada view.
 * La última posición es la tarjeta "Ver todo".
 */
class SeeAllAdapter(
    private val items: List<Card>,
    private val total: Int,
    private val onOpen: (Int) -> Unit,
    private val onSeeAll: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_CARD = 161
    private val TYPE_SEEALL = 200

    /**
     * With 3 items, positions 0 to 2 are cards and position 3 is the tile.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == items.size) TYPE_SEEALL else TYPE_CARD

    /**
     * The extra slot reserves the trailing tile, so an empty list still shows one tile.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        if (viewType == TYPE_SEEALL) {
            val v = inf.inflate(R.layout.item_seeall, parent, false)
            TvFocus.bind(v)
            return SeeAllVH(v)
        }
        val b = TvItemCardBinding.inflate(inf, parent, false)
        val vh = CardVH(b)
        TvFocus.bind(vh.v.root)
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SeeAllVH) {
            val root = holder.root
            // The label is blank when total is zero or negative; for example, 42 shows "42
            // títulos".
            root.findViewById<TextView>(R.id.txtCount).text =
                if (total > 0) "$total títulos" else ""
            root.setOnClickListener { onSeeAll() }
            // Only a key-down D-pad right is consumed. Other keys return false, so normal focus
            // movement still works.
            root.setOnKeyListener { _, kc, e ->
                if (e.action == KeyEvent.ACTION_DOWN && kc == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    onSeeAll(); true
                } else false
            }
            // Returning here keeps the card path below from reading items[items.size], which is
            // out of range.
            return
        }

        val item = items[position]
        (holder as CardVH).v.progTrack.visibility = View.GONE
        // A dark solid placeholder shows until the poster loads, and the poster then fades in over
        // 150 ms.
        Glide.with(holder.v.imgPoster)
            .load(item.poster)
            .placeholder(ColorDrawable(0xFF202020.toInt()))
            .transition(DrawableTransitionOptions.withCrossFade(150))
            .into(holder.v.imgPoster)

        // The listener captures this item's id, so it is set again on each bind to follow the
        // reused holder.
        holder.v.root.setOnClickListener { onOpen(item.id) }
    }

    inner class CardVH(val v: TvItemCardBinding) : RecyclerView.ViewHolder(v.root)
    inner class SeeAllVH(val root: View) : RecyclerView.ViewHolder(root)
}
