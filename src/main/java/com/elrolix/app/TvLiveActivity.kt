/*
 * Shows a two-pane live TV browser: it loads the channel catalog and the profile's saved list in a
 * coroutine, then fills a category list and a channel list beside it. Selecting a category through
 * focus or click builds a new channel adapter for that category. Both inner adapters read the
 * activity's cats, selectedCat and myList while binding, so those fields must be current before
 * any notify call. Clicking a channel opens LiveActivity with the whole category's channels, and a
 * long press adds it to or removes it from the saved list.
 */
package com.elrolix.app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

class TvLiveActivity : AppCompatActivity() {

    /**
     * Read from the "profile" extra (default 0). It is sent with every API call and passed on to
     * LiveActivity.
     */
    private var profile = 0
    private lateinit var rvCats: RecyclerView
    private lateinit var rvChannels: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var tvCount: TextView
    private lateinit var progress: ProgressBar
    private lateinit var txtEmpty: TextView

    private var cats = listOf<TvCat>()
    /**
     * Index into cats, not into the server's category list, because filtering in load() can drop
     * entries.
     */
    private var selectedCat = 0
    /**
     * Holds the stream ids in the saved list. ChanAdapter reads it to draw each star, load()
     * replaces it, and toggleMyList changes it.
     */
    private var myList = mutableSetOf<Int>()

    private var catAdapter: CatAdapter? = null
    private var chanAdapter: ChanAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_activity_live_browse)

        profile  = intent.getIntExtra("profile", 0)
        rvCats      = findViewById(R.id.rvCats)
        rvChannels  = findViewById(R.id.rvChannels)
        tvTitle     = findViewById(R.id.tvCatTitle)
        tvCount     = findViewById(R.id.tvCatCount)
        progress    = findViewById(R.id.progress)
        txtEmpty    = findViewById(R.id.txtEmpty)

        rvCats.layoutManager     = LinearLayoutManager(this)
        rvChannels.layoutManager = LinearLayoutManager(this)

        load()
    }

    private fun load() {
        progress.visibility = View.VISIBLE
        txtEmpty.visibility = View.GONE
        lifecycleScope.launch {
            try {
                val data = Api.svc.tvAll(Prefs.token(this@TvLiveActivity), profile)
                // If the saved-list request fails, an empty set is used so the catalog still
                // shows. A failure in tvAll goes to the catch instead.
                myList = runCatching { Api.svc.tvMylist(profile).map { it.stream_id }.toMutableSet() }.getOrElse { mutableSetOf() }
                // Drops adult categories and categories with no channels. For example, with server
                // categories [A, adult B, empty C, D], cats becomes [A, D] and D sits at index 1.
                cats = data.categories.filterNot { it.adult }.filter { it.channels.isNotEmpty() }

                if (cats.isEmpty()) {
                    txtEmpty.text = "No hay canales disponibles"
                    txtEmpty.visibility = View.VISIBLE
                } else {
                    catAdapter = CatAdapter(cats)
                    rvCats.adapter = catAdapter
                    // Runs after catAdapter is attached so that the notifyItemChanged calls in
                    // selectCat reach it.
                    selectCat(0)
                    // Auto-foco en primera categoría
                    rvCats.post {
                        // Posted because the row's view holder does not exist until the list has
                        // laid out. Before then the lookup returns null and the safe call skips
                        // the focus request.
                        rvCats.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                    }
                }
            } catch (e: Exception) {
                txtEmpty.text = "Error: ${e.message}"
                txtEmpty.visibility = View.VISIBLE
            } finally {
                // Hides the spinner whether the load succeeded, came back empty or failed.
                progress.visibility = View.GONE
            }
        }
    }

    private fun selectCat(idx: Int) {
        // Out-of-range indices are ignored. With two categories, idx 2 returns and nothing
        // changes.
        if (idx < 0 || idx >= cats.size) return
        val prev = selectedCat
        selectedCat = idx
        val cat = cats[idx]
        tvTitle.text = cat.name.uppercase()
        tvCount.text = "${cat.channels.size} canales"
        // Rebinds both the old and the new row so the highlight colour moves. When prev equals
        // idx, the same row is simply rebound twice.
        catAdapter?.notifyItemChanged(prev)
        catAdapter?.notifyItemChanged(idx)
        // Uses a new adapter for every selection, and scrolling to 0 puts the new category at its
        // top.
        chanAdapter = ChanAdapter(cat.channels)
        rvChannels.adapter = chanAdapter
        rvChannels.scrollToPosition(0)
    }

    private fun openLive(list: List<TvChannel>, ch: TvChannel) {
        startActivity(Intent(this, LiveActivity::class.java)
            .putExtra("ch_sids",  list.map { it.stream_id }.toIntArray())
            .putExtra("ch_names", list.map { it.name }.toTypedArray())
            .putExtra("ch_nums",  list.map { it.numero }.toIntArray())
            .putExtra("ch_index", list.indexOfFirst { it.stream_id == ch.stream_id }.coerceAtLeast(0))
            .putExtra("profile",  profile))
    }

    private fun toggleMyList(ch: TvChannel, position: Int) {
        lifecycleScope.launch {
            try {
                // The server's reply decides the new state, so the local set follows in_list
                // rather than flipping on its own.
                val r = Api.svc.tvMylistToggle(TvListBody(profile, ch.stream_id))
                if (r.in_list) myList.add(ch.stream_id) else myList.remove(ch.stream_id)
                // Rebinds only this row so that its star is redrawn from myList.
                chanAdapter?.notifyItemChanged(position)
                Toast.makeText(
                    this@TvLiveActivity,
                    if (r.in_list) "★ ${ch.name} → Mi Lista" else "${ch.name} → quitado de Mi Lista",
                    Toast.LENGTH_SHORT).show()
            } catch (_: Exception) {}
        }
    }

    // ── Category Adapter ───────────────────────────────────────────
    inner class CatAdapter(private val items: List<TvCat>) :
        RecyclerView.Adapter<CatAdapter.VH>() {

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val name  : TextView = v.findViewById(R.id.catName)
            val count : TextView = v.findViewById(R.id.catCount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.tv_item_cat, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(h: VH, pos: Int) {
            val cat = items[pos]
            h.name.text  = cat.name
            h.count.text = cat.count.toString()
            // The selected category is drawn red and the others grey.
            h.name.setTextColor(if (pos == selectedCat) 0xFFF20B0B.toInt() else 0xFFB3B3B3.toInt())

            // Moving focus onto a row selects it, so the channel pane follows the D-pad. The pos
            // check stops the adapter from being rebuilt when focus comes back to the current row.
            h.itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && pos != selectedCat) selectCat(pos)
            }
            h.itemView.setOnClickListener {
                selectCat(pos)
                // After a click, focus moves to the first channel once the new list has laid out.
                rvChannels.post { rvChannels.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
            }
        }
    }

    // ── Channel Adapter ────────────────────────────────────────────
    inner class ChanAdapter(private val items: List<TvChannel>) :
        RecyclerView.Adapter<ChanAdapter.VH>() {

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val logo : ImageView = v.findViewById(R.id.chLogo)
            val name : TextView  = v.findViewById(R.id.chName)
            val num  : TextView  = v.findViewById(R.id.chNum)
            val star : TextView  = v.findViewById(R.id.chStar)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.tv_item_channel_row, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(h: VH, pos: Int) {
            val ch = items[pos]
            h.name.text = ch.name
            // A number of 0 or below shows "En vivo" instead of a channel number.
            h.num.text  = if (ch.numero > 0) "Canal ${ch.numero}" else "En vivo"

            if (!ch.logo.isNullOrEmpty()) {
                Glide.with(h.logo).load(ch.logo).fitCenter().into(h.logo)
            } else {
                // Clears the image a recycled row may still hold from another channel, and cancels
                // its pending load.
                Glide.with(h.logo).clear(h.logo)
            }

            // The star shows whether this stream id is in the saved set. It refreshes when the row
            // is rebound.
            val inList = myList.contains(ch.stream_id)
            h.star.text = if (inList) "★" else "☆"
            h.star.setTextColor(if (inList) 0xFFFFC23C.toInt() else 0xFF6E6264.toInt())

            // Passes the whole category list so that the player can step between these channels.
            h.itemView.setOnClickListener { openLive(items, ch) }
            h.itemView.setOnLongClickListener {
                toggleMyList(ch, pos)
                true
            }
        }
    }
}
