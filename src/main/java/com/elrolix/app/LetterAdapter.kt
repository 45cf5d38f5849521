/*
 * Shows letters as focusable text items and paints the selected letter red and the rest white. A
 * click on a different letter moves the selection, refreshes only the old and new items and then
 * reports the letter through onPick.
 */
package com.elrolix.app

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LetterAdapter(private val letters: List<String>, private var selected: String, private val onPick: (String) -> Unit)
    : RecyclerView.Adapter<LetterAdapter.VH>() {
    inner class VH(val t: TextView) : RecyclerView.ViewHolder(t)
    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_letter, parent, false) as TextView
        TvFocus.bind(v, 1.08f); return VH(v)
    }
    override fun getItemCount() = letters.size
    override fun onBindViewHolder(h: VH, pos: Int) {
        val l = letters[pos]; h.t.text = l
        h.t.setTextColor(if (l == selected) Color.parseColor("#E50914") else Color.WHITE)
        // Clicking the letter that is already selected does nothing and does not call onPick.
        h.t.setOnClickListener { if (selected != l) { val old = selected; selected = l; notifyItemChanged(letters.indexOf(old)); notifyItemChanged(pos); onPick(l) } }
    }
}
