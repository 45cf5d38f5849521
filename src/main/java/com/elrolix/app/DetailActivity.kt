/*
 * Loads one catalogue title by id and profile, shows its details, and starts playback. onCreate
 * reads the profile and the "id" extra, then load fetches the detail in the activity's coroutine
 * scope, fills the backdrop, metadata and resume bar, and shows either the season and episode list
 * or a grid of similar titles. Films go through playTitle, which passes a ready URL to play or
 * asks the stream endpoint first. Series go through showSeason and playEpisodes, which hand the
 * player parallel per-episode lists. profile and titleId are set before load and reused by every
 * request and player intent.
 */
package com.elrolix.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.elrolix.app.databinding.ActivityDetailBinding
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DetailActivity : AppCompatActivity() {
    private lateinit var b: ActivityDetailBinding
    /**
     * Mirrors the server's list membership. Only load and a successful toggleList change it, and
     * setListButton shows it.
     */
    private var inList = false
    private var profile = 0
    private var titleId = 0
    private var seriesName = ""     // para los títulos de episodio en el player

    override fun onCreate(s: Bundle?) {
        super.onCreate(s); b = ActivityDetailBinding.inflate(layoutInflater); setContentView(b.root)
        b.rvEpisodes.layoutManager = LinearLayoutManager(this)
        b.rvEpisodes.isNestedScrollingEnabled = false
        // titleId is 0 when the intent carries no "id" extra, and load still runs with that value.
        profile = Prefs.profileId(this); titleId = intent.getIntExtra("id", 0); load()
    }

    private fun play(url: String?, title: String?, episodeId: Int, resumeMs: Long, subs: List<Subtitle>? = null) {
        if (url.isNullOrEmpty()) { Toast.makeText(this, "Sin archivo", Toast.LENGTH_SHORT).show(); return }
        // Episode id 0 marks single-title playback. Gson serializes a null subtitle list as the
        // JSON text null.
        startActivity(Intent(this, PlayerActivity::class.java)
            .putExtra("url", url).putExtra("title", title)
            .putExtra("profile", profile).putExtra("title_id", titleId)
            .putExtra("episode_id", episodeId).putExtra("resume", resumeMs)
            .putExtra("sub_json", Gson().toJson(subs)))
    }

    /** Reproduce un título con su URL, o resuelve el stream bajo demanda si no trae URL. */
    private fun playTitle(d: TitleDetail, resumeMs: Long) {
        val url = d.stream_url
        if (!url.isNullOrEmpty()) { play(url, d.name, 0, resumeMs, d.subtitles); return }
        Toast.makeText(this, "Cargando…", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            try {
                val resp = Api.svc.stream(Prefs.token(this@DetailActivity), d.id, profile)
                // A URL starting with "ENC:" is passed whole, prefix included, to
                // StreamCipher.decrypt. Any other URL is used as is.
                val resolved = resp.stream_url?.let { if (it.startsWith("ENC:")) StreamCipher.decrypt(it) else it }
                // Playback needs both the success flag and a non-empty resolved URL. Otherwise the
                // server's message, or a fallback, is shown.
                if (resp.success && !resolved.isNullOrEmpty()) play(resolved, d.name, 0, resumeMs, d.subtitles)
                else Toast.makeText(this@DetailActivity, resp.message ?: "No se pudo reproducir", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                // Any exception, whether from the network or from parsing, ends here with the same
                // message.
                Toast.makeText(this@DetailActivity, "No se pudo reproducir (limite de conexiones o proveedor ocupado)", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setListButton() { b.btnList.text = if (inList) "✓  En Mi Lista" else "+  Mi lista" }

    private fun showSeason(allEps: List<Episode>, season: Int) {
        b.btnSeason.text = "Temporada $season  ▾"
        // Episodes with no season count as season 1, which matches the single-season default built
        // in load.
        val eps = allEps.filter { (it.season ?: 1) == season }
        b.rvEpisodes.adapter = EpisodeAdapter(eps) { ep ->
            // Arrancar el autoplay en el episodio tocado.
            val idx = allEps.indexOfFirst { it.id == ep.id }.coerceAtLeast(0)
            playEpisodes(allEps, idx, 0)
        }
    }

    /** Lanza el reproductor con la lista de episodios. */
    fun playEpisodes(eps: List<Episode>, startIndex: Int, resumeMs: Long) {
        if (eps.isEmpty()) return
        // Si ningún episodio trae URL pero alguno tiene id, se trata como serie de
        // proveedor y se pasa la lista completa; si no, solo los episodios con URL.
        val hasUrls = eps.any { !it.stream_url.isNullOrEmpty() }
        // For example, ids 5, 6, 7 with no URLs make this a provider series and all three are
        // passed. If only episode 6 had a URL, only episode 6 would be kept. If every id is 0 and
        // there are no URLs, the list is empty and a toast is shown.
        val providerSeries = !hasUrls && eps.any { it.id != 0 }
        val list = if (providerSeries) eps else eps.filter { !it.stream_url.isNullOrEmpty() }
        if (list.isEmpty()) { Toast.makeText(this, "Sin archivo", Toast.LENGTH_SHORT).show(); return }
        val ids = list.map { it.id }.toIntArray()
        // The five lists are parallel, so position i in each describes the same episode. A missing
        // URL becomes "" and a missing ext becomes "mp4".
        val urls = list.map { it.stream_url ?: "" }
        val exts = list.map { it.ext ?: "mp4" }
        val subs = list.map { Gson().toJson(it.subtitles ?: emptyList<Subtitle>()) }
        val titles = list.map { "$seriesName · T${it.season ?: 1}:E${it.episode ?: 1}" }
        // El índice de inicio se refiere a eps; se traslada a la lista filtrada: el episodio elegido
        // o, si no tiene URL, el siguiente que la tenga.
        val idx = list.indexOfFirst { eps.indexOf(it) >= startIndex }
        // idx is negative when no kept episode sits at or after startIndex.
        if (idx < 0) { Toast.makeText(this, "Sin archivo", Toast.LENGTH_SHORT).show(); return }
        startActivity(Intent(this, PlayerActivity::class.java)
            .putExtra("series_id", titleId)
            .putExtra("ep_ids", ids)
            .putExtra("ep_sids", ids)
            .putStringArrayListExtra("ep_urls", ArrayList(urls))
            .putStringArrayListExtra("ep_exts", ArrayList(exts))
            .putStringArrayListExtra("ep_subs", ArrayList(subs))
            .putStringArrayListExtra("ep_titles", ArrayList(titles))
            .putExtra("ep_index", idx).putExtra("prov_series", providerSeries)
            .putExtra("profile", profile).putExtra("resume", resumeMs))
    }

    private fun load() { lifecycleScope.launch {
        try {
            // lifecycleScope runs on the main thread, so the views below can be updated directly
            // after the fetch returns.
            val d = Api.svc.titulo(titleId, profile)
            Glide.with(this@DetailActivity).load(d.backdrop).into(b.imgBackdrop)
            // Logotipo del título, si lo hay.
            if (!d.logo.isNullOrEmpty()) Glide.with(this@DetailActivity).load(d.logo).into(b.imgLogo)
            val meta = mutableListOf<String>()
            // Rating and runtime are added only when above 0. Rating is shown with one decimal.
            d.year?.let { meta.add("$it") }; d.rating?.let { if (it > 0) meta.add("★ %.1f".format(it)) }
            d.runtime?.let { if (it > 0) meta.add("$it min") }; d.genre?.let { meta.add(it) }
            b.txtMeta.text = meta.joinToString("  •  "); b.txtPlot.text = d.plot ?: ""
            inList = d.in_mylist == true; setListButton()
            b.btnList.setOnClickListener { toggleList() }
            // Resume bar
            val pos = d.resume?.position ?: 0L; val dur = d.resume?.duration ?: 0L
            if (pos > 0 && dur > 0) {
                // Example: pos 30000 and dur 120000 give 0.25, so the fill weight is 0.25 and the
                // rest is 0.75. The 0.02 floor keeps a sliver visible, and a position past the
                // duration is capped at 1.
                val prog = (pos.toFloat() / dur).coerceIn(0.02f, 1f)
                (b.resumeFill.layoutParams as LinearLayout.LayoutParams).weight = prog
                (b.resumeRest.layoutParams as LinearLayout.LayoutParams).weight = 1f - prog
                b.resumeFill.requestLayout()
                // Integer division: 90000 ms left gives 1, so "Te faltan 1 min". Anything under
                // 60000 gives 0 and the other text.
                val mins = ((dur - pos) / 60000).toInt()
                b.txtResume.text = if (mins > 0) "Te faltan $mins min" else "Casi lo terminas"
                b.resumeBox.visibility = View.VISIBLE
            } else b.resumeBox.visibility = View.GONE
            if (d.type == "series") {
                b.epHeaderRow.visibility = View.VISIBLE
                val eps = d.episodes ?: emptyList()
                seriesName = d.name ?: ""
                // Uses the server's season list, or else the distinct sorted seasons of the
                // episodes. If both are empty, it falls back to season 1.
                val seasons = (d.seasons ?: eps.mapNotNull { it.season }.distinct().sorted())
                    .ifEmpty { listOf(1) }
                var selected = seasons.first()
                // A nonzero resume episode found in eps makes its season the one shown first.
                d.resume?.episode_id?.takeIf { it != 0 }?.let { rid ->
                    eps.firstOrNull { it.id == rid }?.season?.let { selected = it }
                }
                if (seasons.size > 1) {
                    b.btnSeason.visibility = View.VISIBLE
                    b.btnSeason.setOnClickListener {
                        val names = seasons.map { "Temporada $it" }.toTypedArray()
                        AlertDialog.Builder(this@DetailActivity, R.style.Theme_ELROLIX)
                            .setTitle("Temporadas").setItems(names) { _, which ->
                                selected = seasons[which]; showSeason(eps, selected)
                            }.show()
                    }
                } else b.btnSeason.visibility = View.GONE
                showSeason(eps, selected)
                // The label depends only on pos, even when the resume episode isn't among the
                // loaded ones.
                b.btnPlay.text = if (pos > 0) "▶  Reanudar" else "▶  Reproducir"
                b.btnPlay.setOnClickListener {
                    val rid = d.resume?.episode_id ?: 0
                    val idx = eps.indexOfFirst { it.id == rid }
                    // The saved position is applied only when the resume refers to a loaded
                    // episode. Otherwise playback starts at the first one, at 0.
                    playEpisodes(eps, idx.coerceAtLeast(0), if (rid == 0 || idx < 0) 0 else pos)
                }
            } else {
                b.epHeaderRow.visibility = View.GONE
                b.btnPlay.text = if (pos > 0) "▶  Reanudar" else "▶  Reproducir"
                b.btnPlay.setOnClickListener { playTitle(d, pos) }
            }
            val sim = d.similares ?: emptyList()
            // The similar-titles grid is shown only for non-series titles with at least one entry.
            if (d.type != "series" && sim.isNotEmpty()) {
                b.txtSimilarHeader.visibility = View.VISIBLE
                b.rvSimilar.visibility = View.VISIBLE
                b.rvSimilar.layoutManager = GridLayoutManager(this@DetailActivity, 3)
                // Each tap opens a new DetailActivity on top of this one.
                b.rvSimilar.adapter = GridAdapter(sim) { id ->
                    startActivity(Intent(this@DetailActivity, DetailActivity::class.java).putExtra("id", id))
                }
                // Altura explícita para el RecyclerView anidado: filas por alto de fila.
                val rowH = (180 * resources.displayMetrics.density).toInt()
                // This is the ceiling of size / 3. For example, 7 items give 3 rows, so the height
                // is 3 × 180 dp in pixels.
                val rows = (sim.size + 2) / 3 // 3 columnas
                b.rvSimilar.layoutParams = b.rvSimilar.layoutParams.apply { height = rows * rowH }
            } else { b.txtSimilarHeader.visibility = View.GONE; b.rvSimilar.visibility = View.GONE }
        } catch (e: Exception) { if (isActive) Toast.makeText(this@DetailActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
    } }

    private fun toggleList() { lifecycleScope.launch {
        // If the request fails, the method returns before the flag flips, so the button keeps its
        // old state, and a toast says so.
        try { if (inList) Api.svc.delList(profile, titleId) else Api.svc.addList(ListBody(profile, titleId)) } catch (e: Exception) {
            if (isActive) Toast.makeText(this@DetailActivity, "No se pudo actualizar Mi lista", Toast.LENGTH_SHORT).show()
            return@launch
        }
        // This is reached only after the request returned without throwing.
        inList = !inList; setListButton()
    } }
}
