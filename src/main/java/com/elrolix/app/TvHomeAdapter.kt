/*
 * RecyclerView adapter for a vertical home list: an optional hero card, an optional horizontal
 * genre chip bar, then one horizontal carousel per row. Header types are fixed once in heads, and
 * every later position maps to a row by subtracting heads.size. Row carousels share one view pool
 * and choose their adapter by row.type. Taps go to the onOpen, onGenre and onSeeAll callbacks
 * supplied by the caller.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrolix.app.databinding.TvItemBillboardBinding
import com.elrolix.app.databinding.TvItemRowBinding
import kotlinx.coroutines.launch

/** Gemelo TV de HomeAdapter: hero, chips de géneros (si hay) y filas (top10, "Ver todo" o normales). */
class TvHomeAdapter(private val billboard: Billboard?,
                    private val billboards: List<Billboard>,
                    private val rows: List<Row>,
                    private val genres: List<String>,
                    private val onGenre: (String) -> Unit,
                    private val total: Int,
                    private val onSeeAll: (String, String) -> Unit,
                    private val onOpen: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_BILL = 0
    private val TYPE_ROW = 1
    private val TYPE_CHIPS = 2
    /**
     * The single billboard wins, else the first of the list; when both are absent bill is null and
     * the hero is dropped.
     */
    private val bill = billboard ?: billboards.firstOrNull()
    /**
     * Order is fixed, hero first and chips second; example: no billboard and 3 genres give heads =
     * [TYPE_CHIPS], so position 0 is the chip bar and position 1 is rows[0].
     */
    private val heads = listOfNotNull(bill?.let { TYPE_BILL }, if (genres.isNotEmpty()) TYPE_CHIPS else null)
    /**
     * One pool for all row carousels, so card holders are reused across rows.
     */
    private val sharedPool = RecyclerView.RecycledViewPool()

    override fun getItemCount() = rows.size + heads.size
    /**
     * Positions past the headers fall through getOrNull to TYPE_ROW.
     */
    override fun getItemViewType(position: Int) = heads.getOrNull(position) ?: TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BILL -> BillVH(TvItemBillboardBinding.inflate(inf, parent, false)).also {
                // The focus zoom is bound once per created holder, not on every bind.
                TvFocus.bind(it.v.btnPlay, 1.05f); TvFocus.bind(it.v.btnList, 1.05f)
            }
            TYPE_CHIPS -> ChipsVH(inf.inflate(R.layout.item_chips, parent, false))
            else -> RowVH(TvItemRowBinding.inflate(inf, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BillVH -> {
                // A BillVH is only created when bill is non-null, so this return is a guard.
                val b = bill ?: return
                Glide.with(holder.v.imgBackdrop).load(b.backdrop).into(holder.v.imgBackdrop)
                // With a logo the text title is hidden; without one the logo view is cleared so an
                // image from an earlier bind does not remain.
                if (!b.logo.isNullOrEmpty()) {
                    Glide.with(holder.v.imgLogo).load(b.logo).into(holder.v.imgLogo)
                    holder.v.txtTitle.visibility = View.GONE
                } else {
                    Glide.with(holder.v.imgLogo).clear(holder.v.imgLogo)
                    holder.v.txtTitle.visibility = View.VISIBLE
                    holder.v.txtTitle.text = b.name
                }
                // Example: year 2020, genre Drama and total 45 give "2020  •  Drama  •  45
                // títulos"; total 0 leaves the count out.
                holder.v.txtMeta.text = listOfNotNull(b.year?.toString(), b.genre, if (total > 0) "$total títulos" else null).joinToString("  •  ")
                holder.v.btnPlay.setOnClickListener { onOpen(b.id) }
                // Adds to the list under the stored profile; a failure shows nothing, and a
                // context that is not an AppCompatActivity sends no request.
                holder.v.btnList.setOnClickListener { v -> (v.context as? AppCompatActivity)?.lifecycleScope?.launch {
                    try { Api.svc.addList(ListBody(Prefs.profileId(v.context), b.id)); Toast.makeText(v.context, "Agregado a Mi lista", Toast.LENGTH_SHORT).show() } catch (_: Exception) {}
                } }
            }
            is ChipsVH -> {
                // A new layout manager and chip adapter are set on every bind.
                holder.bar.layoutManager = LinearLayoutManager(holder.bar.context, LinearLayoutManager.HORIZONTAL, false)
                holder.bar.adapter = CategoryChipAdapter(genres, onGenre)
            }
            is RowVH -> {
                // Row index is the position minus the header count.
                val row = rows[position - heads.size]
                holder.v.txtRowTitle.text = row.name
                val rv = holder.v.rvRow
                // The layout manager is set once per row view, while the adapter is replaced on
                // every bind.
                if (rv.layoutManager == null) rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
                rv.setRecycledViewPool(sharedPool)
                // "top10" and "seeall" get their own adapters and any other type gets plain cards;
                // a missing cat or ctype goes to onSeeAll as an empty string.
                rv.adapter = when (row.type) {
                    "top10" -> TvTop10Adapter(row.items, onOpen)
                    "seeall" -> SeeAllAdapter(row.items, row.total, onOpen) { onSeeAll(row.cat ?: "", row.ctype ?: "") }
                    else -> TvCardAdapter(row.items, onOpen)
                }
            }
        }
    }

    inner class BillVH(val v: TvItemBillboardBinding) : RecyclerView.ViewHolder(v.root)
    inner class ChipsVH(v: View) : RecyclerView.ViewHolder(v) { val bar: RecyclerView = v.findViewById(R.id.chipBar) }
    inner class RowVH(val v: TvItemRowBinding) : RecyclerView.ViewHolder(v.root)
}
