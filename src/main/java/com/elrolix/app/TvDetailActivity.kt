package com.elrolix.app

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.elrolix.app.databinding.TvActivityDetailBinding
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TvDetailActivity : AppCompatActivity() {
    private lateinit var b: TvActivityDetailBinding
    private var inList = false
    private var profile = 0
    private var titleId = 0
    private var seriesName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = TvActivityDetailBinding.inflate(layoutInflater)
        setContentView(b.root)
        profile = Prefs.profileId(this)
        // A missing id extra becomes 0.
        titleId = intent.getIntExtra("id", 0)
        TvFocus.bind(b.btnPlay, 1.05f); TvFocus.bind(b.btnList, 1.05f)
        load()
    }

    // Al volver (p. ej. del reproductor) recarga con retardo para que
    // "En Mi Lista" y el progreso de reanudación estén al día.
    override fun onRestart() {
        super.onRestart()
        // The isFinishing check keeps a closing screen from reloading when the one-second delay
        // ends.
        b.root.postDelayed({ if (!isFinishing) load() }, 1000)
    }

    /**
     * With density 2.0, dp(16) is 32 px; the fraction is truncated.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private fun setListButton() { b.btnList.text = if (inList) "✓  En Mi Lista" else "+  Mi lista" }

    private fun load() = lifecycleScope.launch {
        try {
            val d = Api.svc.titulo(titleId, profile)
            Glide.with(this@TvDetailActivity).load(d.backdrop).into(b.imgBackdrop)
            // Logo; si no hay, título en texto
            if (!d.logo.isNullOrEmpty()) {
                b.imgLogo.visibility = View.VISIBLE
                b.txtTitle.visibility = View.GONE
                Glide.with(this@TvDetailActivity).load(d.logo).into(b.imgLogo)
            } else {
                b.imgLogo.visibility = View.GONE
                b.txtTitle.visibility = View.VISIBLE
                b.txtTitle.text = d.name
            }

            // Metadata: Película/Serie · año · ★ rating · runtime · género
            val meta = mutableListOf<String>()
            meta.add(if (d.type == "series") "Serie" else "Película")
            d.year?.let { meta.add(it.toString()) }
            // String.format uses the default locale, e.g. 7.25 gives "★ 7.3", or "★ 7,3" in
            // Spanish.
            d.rating?.let { if (it > 0) meta.add(String.format("★ %.1f", it)) }
            d.runtime?.let { if (it > 0) meta.add("$it min") }
            d.genre?.let { meta.add(it) }
            // Example: "Serie   •   2019   •   ★ 8.1   •   Drama".
            b.txtMeta.text = meta.joinToString("   •   ")
            b.txtPlot.text = d.plot ?: ""

            // A null in_mylist counts as not in the list.
            inList = d.in_mylist == true
            setListButton()
            b.btnList.setOnClickListener { toggleList() }

            // Progreso de reanudación (película o episodio)
            val startPos = d.resume?.position ?: 0L

            if (d.type == "series") {
                seriesName = d.name ?: ""
                val eps = d.episodes ?: emptyList()
                // Server seasons win; otherwise seasons come from the episodes, e.g. [2,1,2]
                // becomes [1,2]. The fallback [1] keeps first() from throwing.
                val temporadas = (d.seasons ?: eps.mapNotNull { it.season }.distinct().sorted())
                    .ifEmpty { listOf(1) }
                var selected = temporadas.first()
                // An episode_id of 0 means nothing to resume. Otherwise the resumed episode's
                // season is preselected.
                d.resume?.let { r ->
                    if (r.episode_id != 0) eps.firstOrNull { it.id == r.episode_id }?.season
                        ?.let { selected = it }
                }
                // Serie: pestañas visibles con Episodios seleccionado
                b.tabBar.visibility = View.VISIBLE
                b.txtSimilarHeader.visibility = View.GONE
                setupTabs(); selectTab(true)              // Episodios (lo visible)
                if (temporadas.size > 1) {
                    b.seasonScroll.visibility = View.VISIBLE
                    buildSeasonChips(temporadas, eps, selected)
                }
                showSeason(eps, selected)
                // El botón Reproducir inicia en el primer episodio de la serie;
                // si hay un episodio en curso guardado lo reanuda.
                b.btnPlay.text = if (startPos > 0) "▶  Reanudar" else "▶  Reproducir"
                b.btnPlay.setOnClickListener {
                    val resEpId = d.resume?.episode_id ?: 0
                    // If the resume episode id is not found in eps, playback starts at the first
                    // episode, from its beginning.
                    val byResume = eps.indexOfFirst { it.id == resEpId }
                    playEpisodes(eps, byResume.coerceAtLeast(0), if (byResume >= 0 && resEpId != 0) startPos else 0L)
                }
            } else {
                b.tabBar.visibility = View.GONE
                b.secEpisodes.visibility = View.GONE
                b.btnPlay.text = if (startPos > 0) "▶  Reanudar" else "▶  Reproducir"
                b.btnPlay.setOnClickListener { playTitle(d, startPos) }
            }

            // En series el bloque Similares va dentro de su pestaña
            val sims = d.similares ?: emptyList()
            if (sims.isNotEmpty()) {
                // setupSimilar hides the header, so for films the header is shown again after this
                // call. Series keep it hidden.
                setupSimilar(sims)
                if (d.type != "series") {
                    b.secSimilar.visibility = View.VISIBLE
                    b.txtSimilarHeader.visibility = View.VISIBLE
                }
            } else b.tabSimilar.visibility = View.GONE

            // Foco inicial en Reproducir
            b.btnPlay.post { b.btnPlay.requestFocus() }
        } catch (e: Exception) {
            // Any failure during loading, including a network error, ends here. Views already
            // filled in keep their values. A load cancelled by leaving the screen shows nothing.
            if (isActive) Toast.makeText(this@TvDetailActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    // Chips de temporada (Temporada 1..N); el actual queda seleccionado
    private fun buildSeasonChips(seasons: List<Int>, allEps: List<Episode>, current: Int) {
        // load runs again after onRestart, so old chips are cleared to avoid duplicates.
        b.seasonChips.removeAllViews()
        for (s in seasons) {
            val chip = TextView(this).apply {
                text = "Temporada $s"; isFocusable = true
                setBackgroundResource(R.drawable.tv_tab_focus)
                setTextColor(ContextCompat.getColorStateList(context, R.color.tv_tab_text))
                textSize = 15f; gravity = Gravity.CENTER
                setPadding(dp(16), dp(8), dp(16), dp(8)); isSelected = (s == current)
            }
            // margen entre chips
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.marginEnd = dp(8); chip.layoutParams = lp
            chip.setOnClickListener {
                // Only one chip stays selected.
                for (i in 0 until b.seasonChips.childCount) b.seasonChips.getChildAt(i).isSelected = false
                chip.isSelected = true
                showSeason(allEps, s)
            }
            b.seasonChips.addView(chip)
        }
    }

    // Episodios de la temporada en fila horizontal. Un callback reproduce el
    // episodio; el otro actualiza la ficha (título + sinopsis) y desplaza la
    // página para dejarlo a la vista.
    private fun showSeason(allEps: List<Episode>, season: Int) {
        // Episodes without a season count as season 1, matching the T1 default in playEpisodes.
        val eps = allEps.filter { (it.season ?: 1) == season }
        b.rvEpisodes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The play callback maps back to an index in the full list, because the player receives
        // all episodes, not just this season.
        b.rvEpisodes.adapter = TvEpisodeAdapter(eps,
            { ep -> val idx = allEps.indexOfFirst { it.id == ep.id }; playEpisodes(allEps, if (idx < 0) 0 else idx, 0L) },
            { ep -> showEpInfo(ep); scrollToEpisodes() })
        // Precarga el detalle del primer episodio de la temporada (sin mover foco)
        eps.firstOrNull()?.let { showEpInfo(it) }
    }

    // Sube la página para dejar el detalle (pestañas+episodios) a la vista
    private fun scrollToEpisodes() { b.root.post { b.root.smoothScrollTo(0, b.tabBar.top - dp(12)) } }

    // Ficha "título + duración" y sinopsis del episodio seleccionado
    private fun showEpInfo(e: Episode) {
        // A missing episode number is shown as 1, and a missing name becomes "Episodio n".
        val n = e.episode ?: 1
        b.txtEpTitle.text = "$n. ${e.name ?: "Episodio $n"}" +
            (e.runtime?.let { if (it > 0) "   ·   $it min" else "" } ?: "")
        b.txtEpDesc.text = e.overview ?: ""
    }

    // -------- Toggle Episodios/Similares --------
    private fun setupTabs() {
        // Focus alone switches the tab, so moving the D-pad onto a tab changes the content without
        // a click.
        b.tabEpisodios.setOnFocusChangeListener { _, g -> if (g) selectTab(true) }
        b.tabSimilar.setOnFocusChangeListener { _, g -> if (g) selectTab(false) }
        b.tabEpisodios.setOnClickListener { selectTab(true) }
        b.tabSimilar.setOnClickListener { selectTab(false) }
    }
    private fun selectTab(episodios: Boolean) {
        b.tabEpisodios.isSelected = episodios
        b.tabSimilar.isSelected = !episodios
        b.secEpisodes.visibility = if (episodios) View.VISIBLE else View.GONE
        b.secSimilar.visibility = if (episodios) View.GONE else View.VISIBLE
    }

    private fun setupSimilar(sims: List<Card>) {
        b.txtSimilarHeader.visibility = View.GONE
        // Disabling nested scrolling lets the enclosing page handle scrolling for the 4-column
        // grid.
        b.rvSimilar.layoutManager = GridLayoutManager(this, 4)
        b.rvSimilar.isNestedScrollingEnabled = false
        b.rvSimilar.adapter = TvGridAdapter(sims) { id ->
            startActivity(Intent(this, TvDetailActivity::class.java).putExtra("id", id))
        }
    }

    private fun playTitle(d: TitleDetail, resumeMs: Long) {
        val url = d.stream_url
        // A direct URL is played with provider id 0. Otherwise the stream is fetched and d.id is
        // sent as prov_id.
        if (!url.isNullOrEmpty()) { playMovie(url, d.name, resumeMs, d.subtitles, 0); return }

        Toast.makeText(this, "Cargando…", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            try {
                val r = Api.svc.stream(Prefs.token(this@TvDetailActivity), d.id, profile)
                // URLs with the ENC: prefix go through StreamCipher.decrypt; any other value is
                // used as-is.
                val u = r.stream_url?.let { if (it.startsWith("ENC:")) StreamCipher.decrypt(it) else it }
                if (r.success && !u.isNullOrEmpty()) {
                    playMovie(u, d.name, resumeMs, d.subtitles, d.id)
                } else {
                    Toast.makeText(this@TvDetailActivity, r.message ?: "No se pudo reproducir", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@TvDetailActivity, "No se pudo reproducir (límite de conexiones o proveedor ocupado)", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun playMovie(url: String?, title: String?, resumeMs: Long, subs: List<Subtitle>? = null, provId: Int = 0) {
        if (url.isNullOrEmpty()) { Toast.makeText(this, "Sin archivo", Toast.LENGTH_SHORT).show(); return }
        startActivity(Intent(this, TvPlayerActivity::class.java)
            .putExtra("url", url).putExtra("title", title)
            .putExtra("profile", profile).putExtra("title_id", titleId)
            .putExtra("episode_id", 0).putExtra("resume", resumeMs)
            .putExtra("sub_json", Gson().toJson(subs))
            .putExtra("prov_id", provId))
    }

    // Reproducir episodios (serie): pasa la lista de episodios + índice + desde
    // dónde reanudar al reproductor.
    fun playEpisodes(eps: List<Episode>, startIndex: Int, resumeMs: Long) {
        // Si ningún episodio trae URL directa, se pasan todos por id (prov_series)
        val useProv = eps.none { !it.stream_url.isNullOrEmpty() } && eps.any { it.id != 0 }
        val usable = if (useProv) eps else eps.filter { !it.stream_url.isNullOrEmpty() }
        if (usable.isEmpty()) { Toast.makeText(this, "Sin archivo", Toast.LENGTH_SHORT).show(); return }
        val ids = usable.map { it.id }.toIntArray()
        val urls = ArrayList(usable.map { it.stream_url ?: "" })
        // Episodes without an extension default to mp4.
        val exts = ArrayList(usable.map { it.ext ?: "mp4" })
        val subJson = ArrayList(usable.map { Gson().toJson(it.subtitles ?: emptyList<Subtitle>()) })
        // Example: "Name · T2:E5".
        val titles = ArrayList(usable.map { e -> "$seriesName · T${e.season ?: 1}:E${e.episode ?: 1}" })
        // El índice de inicio se refiere a eps; se traslada a la lista filtrada: el episodio elegido
        // o, si no tiene URL, el siguiente que la tenga.
        val start = usable.indexOfFirst { eps.indexOf(it) >= startIndex }
        if (start < 0) { Toast.makeText(this, "Sin archivo", Toast.LENGTH_SHORT).show(); return }
        startActivity(Intent(this, TvPlayerActivity::class.java)
            .putExtra("series_id", titleId)
            .putExtra("ep_ids", ids)
            .putExtra("ep_sids", ids)
            .putStringArrayListExtra("ep_urls", urls)
            .putStringArrayListExtra("ep_exts", exts)
            .putStringArrayListExtra("ep_subs", subJson)
            .putStringArrayListExtra("ep_titles", titles)
            .putExtra("ep_index", start)
            .putExtra("prov_series", useProv)
            .putExtra("profile", profile)
            .putExtra("resume", resumeMs))
    }

    private fun toggleList() = lifecycleScope.launch {
        try {
            if (inList) Api.svc.delList(profile, titleId) else Api.svc.addList(ListBody(profile, titleId))
            // inList flips only after the call succeeds. A failure leaves the button unchanged
            // and says so.
            inList = !inList; setListButton()
        } catch (_: Exception) { if (isActive) Toast.makeText(this@TvDetailActivity, "No se pudo actualizar Mi lista", Toast.LENGTH_SHORT).show() }
    }
}
