/*
 * Shows a list of category names as tappable chips. Each chip is a TextView inflated from
 * item_chip, passed to TvFocus.bind with a 1.06 scale, and reports its own name to onPick when
 * clicked.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class CategoryChipAdapter(
    private val cats: List<String>,
    private val onPick: (String) -> Unit
) : RecyclerView.Adapter<CategoryChipAdapter.VH>() {

    inner class VH(val t: TextView) : RecyclerView.ViewHolder(t)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chip, parent, false) as TextView
        TvFocus.bind(v, scale = 1.06f)   // foco visible en TV
        return VH(v)
    }

    override fun getItemCount() = cats.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = cats[position]
        holder.t.text = c
        // The listener is replaced on every bind, so a recycled holder reports the category at its
        // current position, not one it showed earlier.
        holder.t.setOnClickListener { onPick(c) }
    }
}
