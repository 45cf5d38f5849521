/*
 * Shows a vertical list of rails, each a titled horizontal row of channels. Binding a rail gives
 * its inner list a horizontal layout manager and a ChannelAdapter over that rail's channels. The
 * same click and long-click callbacks are passed down, so each card hands its TvChannel to the
 * caller.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChannelRailsAdapter(
    private val rails: List<TvRail>,
    private val onClick: (TvChannel) -> Unit,
    private val onLongClick: (TvChannel) -> Unit = {}
) : RecyclerView.Adapter<ChannelRailsAdapter.RailVH>() {

    class RailVH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.railTitle)
        val rv: RecyclerView = v.findViewById(R.id.railRv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RailVH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_rail, parent, false)
        return RailVH(v)
    }

    override fun getItemCount() = rails.size

    override fun onBindViewHolder(h: RailVH, pos: Int) {
        val rail = rails[pos]
        h.title.text = rail.categoria
        h.rv.layoutManager = LinearLayoutManager(h.rv.context, RecyclerView.HORIZONTAL, false)
        // A new adapter is built on each bind, replacing the one a recycled holder kept from an
        // earlier rail.
        h.rv.adapter = ChannelAdapter(rail.canales, onClick, onLongClick)
    }
}
