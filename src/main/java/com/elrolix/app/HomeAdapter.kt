/*
 * Builds the home screen as a vertical list: an optional billboard at position 0, then one
 * horizontal carousel per row. Row holders share one recycled-view pool for their inner lists.
 * Each row holder also installs a touch listener that keeps the outer list from taking horizontal
 * drags. Each row bind picks an inner adapter by the row's type string. Card taps go to onOpen,
 * and the see-all action goes to onSeeAll with the row's cat and ctype.
 */
package com.elrolix.app

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrolix.app.databinding.ItemBillboardBinding
import com.elrolix.app.databinding.ItemRowBinding

class HomeAdapter(private val billboard: Billboard?,
                  private val rows: List<Row>,
                  private val onSeeAll: (String, String) -> Unit = { _, _ -> },
                  private val onOpen: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_BILL = 0
    private val TYPE_ROW = 1
    // This is fixed at construction. The position offsets in getItemCount, getItemViewType and
    // onBindViewHolder all depend on it.
    private val hasBill = billboard != null

    // Pool compartido entre TODAS las filas: las tarjetas recicladas de una
    // fila sirven a otras, así las filas nuevas no inflan vistas de cero.
    private val sharedPool = RecyclerView.RecycledViewPool().apply {
        // Caps recycled holders of inner view type 101 at 24 and type 102 at 12. Other types keep
        // the pool's default limit.
        setMaxRecycledViews(101, 24)
        setMaxRecycledViews(102, 12)
    }

    // With a billboard and 5 rows the count is 6, and position 3 binds rows[2].
    override fun getItemCount() = rows.size + if (hasBill) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_BILL)
            BillVH(ItemBillboardBinding.inflate(inf, parent, false))
        else {
            val vh = RowVH(ItemRowBinding.inflate(inf, parent, false))
            // The listener is attached once per created holder rather than per bind, so recycled
            // row holders don't stack duplicate listeners.
            attachHorizontalGrab(vh.v.rvRow)
            vh
        }
    }

    // Al tocar, el carrusel toma el gesto para sí. Si el gesto resulta
    // vertical, devolvemos el control al padre (la grilla vertical del Inicio)
    // para que el Home pueda scrollear.
    private fun attachHorizontalGrab(rv: RecyclerView) {
        // The system touch slop keeps small finger jitter from counting as a vertical gesture.
        val slop = ViewConfiguration.get(rv.context).scaledTouchSlop
        rv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            private var sx = 0f
            private var sy = 0f
            override fun onInterceptTouchEvent(r: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        sx = e.x; sy = e.y
                        // The carousel claims the gesture on every down event. The claim lasts
                        // until the parent is released below or the gesture ends.
                        r.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = Math.abs(e.x - sx)
                        val dy = Math.abs(e.y - sy)
                        // Only a move that is mostly vertical and past the slop releases the
                        // parent. With a slop of 16, dx 5 and dy 20 releases it, while dx 30 and
                        // dy 20 keeps it claimed. Once released, the gesture is not claimed again
                        // until the next down.
                        if (dy > dx && dy > slop) {
                            // Gesto vertical: liberar para que el Home scrollee.
                            r.parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // Always returns false, so the carousel's own scrolling and its item clicks still
                // receive every event. The listener only steers the parent.
                return false
            }
            override fun onTouchEvent(r: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {}
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BillVH) {
            // A null billboard binds nothing. When hasBill is false this branch is never reached,
            // because no position has TYPE_BILL.
            val b = billboard ?: return
            Glide.with(holder.v.imgBackdrop).load(b.backdrop).into(holder.v.imgBackdrop)
            // A non-empty logo replaces the text title. Both views are set on every bind because
            // the holder may be reused.
            if (!b.logo.isNullOrEmpty()) {
                Glide.with(holder.v.imgLogo).load(b.logo).into(holder.v.imgLogo)
                holder.v.txtTitle.visibility = View.GONE
            } else {
                // Sin logo: se limpia la imagen reciclada y se muestra el título.
                Glide.with(holder.v.imgLogo).clear(holder.v.imgLogo)
                holder.v.txtTitle.visibility = View.VISIBLE
                holder.v.txtTitle.text = b.name
            }
            // Nulls are skipped before joining. Year 2020 and genre "Drama" give "2020  •  Drama",
            // the year alone gives "2020", and neither gives an empty line.
            holder.v.txtMeta.text = listOfNotNull(b.year?.toString(), b.genre).joinToString("  •  ")
            holder.v.btnPlay.setOnClickListener { onOpen(b.id) }
            holder.v.root.setOnClickListener { onOpen(b.id) }
        } else if (holder is RowVH) {
            // Subtracts the billboard slot, so position 1 maps to rows[0] when a billboard exists.
            val row = rows[position - if (hasBill) 1 else 0]
            holder.v.txtRowTitle.text = row.name

            val rv = holder.v.rvRow
            // Reuses the layout manager from an earlier bind. Only a holder without a
            // LinearLayoutManager gets a new horizontal one, so this setup runs once per holder
            // view.
            val lm = (rv.layoutManager as? LinearLayoutManager)
                ?: LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false).apply {
                    // Detaching the row returns its cards to the shared pool. Nested prefetch
                    // prepares four cards when the row scrolls into view.
                    recycleChildrenOnDetach = true
                    initialPrefetchItemCount = 4
                    rv.layoutManager = this
                }
            // Set on every bind, which also covers a reused LinearLayoutManager whose orientation
            // is not horizontal.
            lm.orientation = LinearLayoutManager.HORIZONTAL
            rv.setHasFixedSize(true)
            // Every row uses the same pool, so cards recycled in one row can be bound in another.
            // The adapter set next is rebuilt on every bind. "top10" and "seeall" get their own
            // adapters, and any other type, including null, uses CardAdapter. The see-all callback
            // sends empty strings when cat or ctype is null.
            rv.setRecycledViewPool(sharedPool)

            // type: top10, seeall (con acción "Ver todo") o normal.
            when (row.type) {
                "top10" -> rv.adapter = Top10Adapter(row.items, onOpen)
                "seeall" -> rv.adapter = SeeAllAdapter(
                    row.items, row.total, onOpen
                ) { onSeeAll(row.cat ?: "", row.ctype ?: "") }
                else -> rv.adapter = CardAdapter(row.items, onOpen)
            }
        }
    }

    // Only position 0 can be the billboard, and only when one was given. Every other position is a
    // row.
    override fun getItemViewType(position: Int) =
        if (hasBill && position == 0) TYPE_BILL else TYPE_ROW

    inner class BillVH(val v: ItemBillboardBinding) : RecyclerView.ViewHolder(v.root)
    inner class RowVH(val v: ItemRowBinding) : RecyclerView.ViewHolder(v.root)
}
