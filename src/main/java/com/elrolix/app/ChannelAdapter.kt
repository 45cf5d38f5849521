package com.elrolix.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

class ChannelAdapter(
    private val items: List<TvChannel>,
    private val onClick: (TvChannel) -> Unit,
    private val onLongClick: (TvChannel) -> Unit = {}
) : RecyclerView.Adapter<ChannelAdapter.VH>() {

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val logo: ImageView = v.findViewById(R.id.chLogo)
        val name: TextView = v.findViewById(R.id.chName)
        val num: TextView = v.findViewById(R.id.chNum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel, parent, false)
        // Cards scale to 1.10 when they take focus, so items stay readable on a TV remote.
        TvFocus.bind(v, 1.10f)
        return VH(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val c = items[pos]
        h.name.text = c.name
        // A number of zero or below shows a blank label instead of "0".
        h.num.text = if (c.numero > 0) c.numero.toString() else ""
        if (!c.logo.isNullOrEmpty()) {
            Glide.with(h.logo).load(c.logo).fitCenter().into(h.logo)
        } else {
            // Clears the image and cancels its pending load, so a recycled holder does not keep the
            // previous channel's logo.
            Glide.with(h.logo).clear(h.logo)
        }
        h.itemView.setOnClickListener { onClick(c) }
        h.itemView.setOnLongClickListener { onLongClick(c); true }

        // Retiene el foco en los bordes: la PRIMERA tarjeta no sale por la izquierda y la ÚLTIMA no sale por la derecha.
        val last = pos == items.size - 1
        val first = pos == 0
        // Only edge cards get an id, because a view can point its focus at itself only through an
        // id.
        if ((last || first) && h.itemView.id == View.NO_ID) h.itemView.id = View.generateViewId()
        // Reset to NO_ID on other positions, because a recycled former edge card would otherwise
        // still block focus.
        h.itemView.nextFocusRightId = if (last) h.itemView.id else View.NO_ID
        h.itemView.nextFocusLeftId = if (first) h.itemView.id else View.NO_ID
    }
}
