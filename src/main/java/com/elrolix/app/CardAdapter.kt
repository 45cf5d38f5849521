package com.elrolix.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrolix.app.databinding.ItemCardBinding

/** Adapter simple de pósters (Card). */
class CardAdapter(
    private val items: List<Card>,
    private val onOpen: (Int) -> Unit
) : RecyclerView.Adapter<CardAdapter.VH>() {

    inner class VH(val v: ItemCardBinding) : RecyclerView.ViewHolder(v.root)

    /**
     * Every item has the same view type, so any recycled holder can show any card.
     */
    override fun getItemViewType(position: Int) = 101

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return VH(ItemCardBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]

        Glide.with(holder.v.imgPoster).load(item.poster).into(holder.v.imgPoster)

        // Progreso de visualización: si trae progreso (>0) se pinta una barra
        // debajo del póster con el % visto. Si no, se oculta.
        val p = item.progress?.toFloat()
        if (p != null && p > 0f) {
            holder.v.progTrack.visibility = View.VISIBLE
            // Progress is a fraction of 1: 0.005 draws as 0.02, and 1.5 is capped at 1. Fill and
            // background weights always add up to 1.
            val f = p.coerceIn(0.02f, 1f)   // mínimo 2% para que se vea aunque sea poco
            (holder.v.progFill.layoutParams as LinearLayout.LayoutParams).weight = f
            (holder.v.progBg.layoutParams as LinearLayout.LayoutParams).weight = 1f - f
            // Changing the weight in place does not trigger a new layout by itself.
            holder.v.progFill.requestLayout()
        } else {
            // Hiding is required because holders are recycled and would otherwise keep the
            // previous card's bar.
            holder.v.progTrack.visibility = View.GONE
        }

        // The listener is set again on every bind so a recycled holder opens its current card.
        holder.v.root.setOnClickListener {
            onOpen(item.id)
        }
    }
}
