/*
 * Main TV screen: a row of tabs switches between content drawn in rvHome and a live TV panel with
 * a channel list and an inline preview player. onCreate sends users without a token or profile to
 * login or profile selection, then wires the tabs and back handling and checks for an app update.
 * Tab visibility follows the stored has_tv and has_vod flags, which refreshHasTv fetches again on
 * each onResume; without VOD the screen is moved to TV. The preview player is built on entering TV
 * or on resume and freed on pause or when leaving TV; tunePreview and releasePreview tell the
 * server which stream id is held.
 */
package com.elrolix.app

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrolix.app.databinding.TvActivityMainBinding
import com.elrolix.app.databinding.TvItemCatpillBinding
import com.elrolix.app.databinding.TvItemChannelRowBinding
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Pantalla principal en TV (gemelo de MainActivity): pestañas arriba, contenido en rvHome o en la TV en vivo. */
class TvMainActivity : AppCompatActivity() {
    /**
     * Public because extensions in this package, such as loadCatalog, use it together with
     * profile.
     */
    lateinit var b: TvActivityMainBinding
    /**
     * Set in onCreate from Prefs; with 0 onCreate redirects to profile selection before any
     * content is loaded.
     */
    var profile = 0

    /**
     * One of "inicio", "series", "movie", "lista" or "tv"; onResume and refreshHasTv branch on it.
     */
    private var currentTab = "inicio"

    // ── TV en vivo ──
    private var tvCats: List<TvCat> = emptyList()
    private var tvSection = "popular"      // popular | fav | recientes | live (categoría en tvCatSel)
    /**
     * -1 whenever a filter, not a category, is active.
     */
    private var tvCatSel = -1
    /**
     * Default until tvAll answers; a blank adult_pin from the server keeps the same default.
     */
    private var adultPin = "7657"
    /**
     * Cleared on onStop and when leaving TV, so the PIN is asked again after either.
     */
    private var adultUnlocked = false
    /**
     * Stream ids starred by this profile; ChanAdapter reads it to draw each star.
     */
    private var tvMyList: MutableSet<Int> = LinkedHashSet()
    /**
     * Channels shown right now; openCurrentFullscreen picks the channel to open from this list.
     */
    private var curList: List<TvChannel> = emptyList()

    // Previsualización en vivo: arranca sola al elegir un canal y se abre en pantalla completa con OK.
    private var preview: ExoPlayer? = null
    private var previewCh = 0           // stream_id sintonizado (0 = ninguno)
    /**
     * The pending debounced stream request; each new tune cancels it.
     */
    private var previewJob: Job? = null
    private var lastTunedCh: TvChannel? = null   // para retomar al volver a la pestaña TV
    private var updateReceiver: DownloadCompleteReceiver? = null   // descarga de la actualización en curso

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        b = TvActivityMainBinding.inflate(layoutInflater); setContentView(b.root)
        // Redirects and returns before any tab wiring; finish ends this screen.
        if (Prefs.token(this).isEmpty()) { startActivity(Intent(this, TvLoginActivity::class.java)); finish(); return }
        profile = Prefs.profileId(this)
        if (profile == 0) { startActivity(Intent(this, TvProfileActivity::class.java)); finish(); return }

        // Perfil: círculo del color del perfil con su inicial (el anillo de foco queda encima).
        val color = try { Color.parseColor(Prefs.profileColor(this)) } catch (e: Throwable) { Color.parseColor("#E50914") }
        // The focus ring is the upper layer, so it draws over the colored circle.
        b.tabPerfil.background = LayerDrawable(arrayOf(GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) },
            ContextCompat.getDrawable(this, R.drawable.tv_icon_focus)))
        // The first character of the profile name, uppercased; an empty name leaves the text
        // empty.
        b.tabPerfil.text = Prefs.profileName(this).take(1).uppercase()
        b.tabInicio.setOnClickListener { showHome(true) }
        b.tabSeries.setOnClickListener { showCatalog("series", true) }
        b.tabPelis.setOnClickListener  { showCatalog("movie", true) }
        b.tabTV.setOnClickListener     { showTv() }
        b.tabLista.setOnClickListener  { showMyList() }
        // Búsqueda completa (teclado, categorías, recomendaciones y "pedir") en su propia pantalla.
        b.tabBuscar.setOnClickListener { startActivity(Intent(this, TvSearchActivity::class.java)) }
        b.tabPerfil.setOnClickListener { startActivity(Intent(this, TvAccountActivity::class.java)) }
        Marca.aplicar(b.marca, 22f)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back never leaves directly; it always opens the confirm dialog.
            override fun handleOnBackPressed() = showExitDialog()
        })

        // Pestaña TV solo en cuentas con TV; Inicio/Series/Películas/Mi lista/Buscar solo con VOD.
        applyTvTab()
        // Runs once per creation, in the background, without blocking the tabs.
        checkUpdate()
    }

    private fun applyTvTab() {
        b.tabTV.visibility = if (Prefs.hasTv(this)) View.VISIBLE else View.GONE
        val v = if (Prefs.hasVod(this)) View.VISIBLE else View.GONE
        // All VOD tabs share one visibility value.
        listOf<View>(b.tabInicio, b.tabSeries, b.tabPelis, b.tabLista, b.tabBuscar).forEach { it.visibility = v }
    }

    // Estado del plan (has_tv/has_vod y marca). Se revalida en cada onResume.
    private fun refreshHasTv() {
        lifecycleScope.launch {
            try {
                val c = Api.svc.cuenta(Prefs.token(this@TvMainActivity))
                // A missing has_tv or has_vod in the reply counts as true.
                Prefs.setHasTv(this@TvMainActivity, c.has_tv ?: true)
                Prefs.setHasVod(this@TvMainActivity, c.has_vod ?: true)
                applyTvTab()
                // If VOD was removed, the screen switches to TV unless it is already there.
                if (!Prefs.hasVod(this@TvMainActivity) && currentTab != "tv") showTv()
                Prefs.setMarca(this@TvMainActivity, c.marca)
                // The brand view is redrawn after the new brand value is stored.
                Marca.aplicar(b.marca, 22f)
            } catch (e: Exception) { /* offline: se mantiene el último estado guardado */ }
        }
    }

    // ── Actualización OTA (auto-update desde el backend, sin Play Store) ──
    private fun installedVersionCode(): Int = try {
        // Uses longVersionCode, cut to Int, from API 28 and versionCode before; any failure
        // returns Int.MAX_VALUE, so no published version can be higher and no prompt appears.
        val pi = packageManager.getPackageInfo(packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode.toInt() else @Suppress("DEPRECATION") pi.versionCode
    } catch (e: Exception) { Int.MAX_VALUE }

    private fun checkUpdate() {
        lifecycleScope.launch {
            try {
                // Asks for the version published under this app's variant key.
                val v = Api.svc.appVersion("tvplus")
                // Only a strictly higher versionCode with a URL prompts. For a mandatory update
                // the dialog has no "Después" button and cannot be cancelled with back or by
                // tapping outside it.
                if (v.versionCode > installedVersionCode() && !v.url.isNullOrEmpty()) {
                    AlertDialog.Builder(this@TvMainActivity)
                        .setTitle("Actualización disponible")
                        .setMessage("Hay una nueva versión de ${Marca.de(this@TvMainActivity)} (${v.versionName ?: ""}). ¿Quieres actualizar?")
                        .setPositiveButton("Actualizar") { _, _ -> downloadAndInstall(v.url!!) }
                        .setNegativeButton(if (v.mandatory) null else "Después", null)   // obligatoria: sin "Después"
                        .setCancelable(!v.mandatory)
                        .show()
                }
            } catch (e: Exception) { /* sin red o sin update: seguir normal */ }
        }
    }

    // Descarga el APK con DownloadManager y al terminar lanza el instalador.
    private fun downloadAndInstall(url: String) {
        try {
            val dm = getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
            // Fixed name in the app's external files directory; an earlier file there is deleted
            // first.
            val file = File(getExternalFilesDir(null), "elrolix-update.apk")
            if (file.exists()) file.delete()
            val req = android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle("Actualizando ${Marca.de(this)}")
                .setDescription("Descargando nueva versión…")
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The download id, this activity and the file go to the receiver, which is kept in
            // updateReceiver so onDestroy can unregister it.
            val id = dm.enqueue(req)
            Toast.makeText(this, "Descargando actualización…", Toast.LENGTH_SHORT).show()
            // DOWNLOAD_COMPLETE lo envía el sistema desde otro proceso: receptor exportado.
            ContextCompat.registerReceiver(this, DownloadCompleteReceiver(id, this, file).also { updateReceiver = it },
                IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            // Plan B: abrir la URL en el navegador para que lo baje directamente.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Passes the file through this app's FileProvider with a read grant, because a plain file URI
     * cannot be handed to another app on current Android; a failure shows a toast.
     */
    fun installApk(file: File) {
        try {
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            val i = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(this, "No se pudo instalar: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshHasTv()   // refresca las pestañas (incluida TV) por si se editó has_tv/has_vod
        // Home reloads on every resume; the series, movie and list tabs keep what they already
        // show.
        if (currentTab == "inicio") showHome()
        else if (currentTab == "tv" && b.tvLiveRoot.visibility == View.VISIBLE) {
            // Al volver a la pestaña TV re-arranca la previsualización (se libera en onPause).
            initPreview()
            // onStop volvió a bloquear el 18+: si se estaba viendo, se vacía y se pide el PIN otra vez.
            if (tvSection == "live" && tvCats.getOrNull(tvCatSel)?.adult == true && !adultUnlocked) { showChannels(emptyList()); selectCat(tvCatSel) }
            else lastTunedCh?.let { previewCh = 0; tunePreview(it) }
        }
    }
    /**
     * Pausing frees the preview player and its server slot; onResume rebuilds both for the TV tab.
     */
    override fun onPause() { super.onPause(); releasePreview() }
    // Al ocultar la app se vuelve a bloquear el contenido adulto.
    override fun onStop() { super.onStop(); adultUnlocked = false }
    // Si la pantalla se cierra antes de que termine la descarga, se suelta su receptor.
    override fun onDestroy() { super.onDestroy(); updateReceiver?.let { runCatching { unregisterReceiver(it) } } }

    // Atrás: confirma antes de salir.
    private fun showExitDialog() {
        // Custom layout; its title uses the current brand name.
        val v = layoutInflater.inflate(R.layout.dialog_exit, null)
        val d = AlertDialog.Builder(this).setView(v).create()
        v.findViewById<TextView>(R.id.txtDlgTitle).text = "¿Salir de ${Marca.de(this)}?"
        v.findViewById<TextView>(R.id.txtDlgMsg).text = "¿Seguro que quieres salir?"
        val salir = v.findViewById<View>(R.id.btnSalir); val cancelar = v.findViewById<View>(R.id.btnCancelar)
        TvFocus.bind(salir, 1.04f); TvFocus.bind(cancelar, 1.04f)
        salir.setOnClickListener { d.dismiss(); finish() }
        cancelar.setOnClickListener { d.dismiss() }
        // A transparent window background lets the layout draw its own shape.
        d.window?.setBackgroundDrawableResource(android.R.color.transparent)
        d.show()
        // Focus starts on cancel, so an OK pressed right away keeps the app open.
        cancelar.requestFocus()
    }

    /**
     * Only the title id goes to the detail screen.
     */
    fun open(id: Int) { startActivity(Intent(this, TvDetailActivity::class.java).putExtra("id", id)) }

    fun openGrid(cat: String, type: String) {
        startActivity(Intent(this, CategoryGridActivity::class.java).putExtra("cat", cat).putExtra("type", type))
    }

    fun openCategory(cat: String, type: String) {
        startActivity(Intent(this, CategoryActivity::class.java).putExtra("cat", cat).putExtra("type", type))
    }

    // Tras cambiar de pestaña con OK el foco baja al contenido cuando ya está dibujado.
    fun focusContentSoon() { b.rvHome.post { b.rvHome.requestFocus() } }

    // Pestaña activa marcada como "selected" (rojo en tv_tab_focus; blanco al tener el foco).
    private fun highlight(active: TextView) {
        // Search and profile are not in this list, so they are never marked as selected.
        listOf(b.tabInicio, b.tabSeries, b.tabPelis, b.tabTV, b.tabLista).forEach { it.isSelected = it == active }
    }

    // Sale de la TV en vivo (previsualización) y vuelve a rvHome.
    private fun exitTvView() {
        // The preview is freed only when the live panel was showing.
        if (b.tvLiveRoot.visibility == View.VISIBLE) releasePreview()
        lastTunedCh = null   // al volver el próximo TV arranca por el 1er canal
        b.tvLiveRoot.visibility = View.GONE
        b.rvHome.visibility = View.VISIBLE
        adultUnlocked = false   // al salir de la TV se vuelve a bloquear el 18+
    }

    /**
     * With focusContent true, focus moves to the list after loading; onResume calls it without.
     */
    private fun showHome(focusContent: Boolean = false) {
        // An account without VOD is sent to TV instead of loading home.
        if (!Prefs.hasVod(this)) { showTv(); return }   // cuenta sin películas/series → a la TV
        // Plan flags are fetched in the background; the home request does not wait for them.
        refreshHasTv()
        exitTvView(); currentTab = "inicio"; highlight(b.tabInicio); b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val h = Api.svc.home(profile)
                b.rvHome.layoutManager = LinearLayoutManager(this@TvMainActivity)
                // Home gets no genre chips, so onGenre is a no-op and total 0 hides the title
                // count.
                b.rvHome.adapter = TvHomeAdapter(h.billboard, h.billboards, h.rows, emptyList(), NoGenreOpener(), 0,
                    HomeSeeAllOpener(this@TvMainActivity), HomeItemOpener(this@TvMainActivity))
                b.rvHome.scrollToPosition(0)
                if (focusContent) focusContentSoon()
            } catch (e: Exception) { if (isActive) Toast.makeText(this@TvMainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
            finally { b.progress.visibility = View.GONE }
        }
    }

    // Series / Películas: filas del catálogo con los chips de géneros (→ CategoryActivity).
    private fun showCatalog(type: String, focusContent: Boolean = false) {
        exitTvView(); currentTab = type; highlight(if (type == "series") b.tabSeries else b.tabPelis)
        b.progress.visibility = View.VISIBLE
        // loadCatalog hides the progress indicator itself in its finally block.
        lifecycleScope.launch { loadCatalog(type, focusContent) }
    }

    /**
     * Public so the channel star callback can rebuild the list after a change.
     */
    fun showMyList() {
        exitTvView(); currentTab = "lista"; highlight(b.tabLista); b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // Mi lista unificada: canales en un carrusel arriba y VOD en grilla de 6.
                val vod = Api.svc.mylist(profile)
                // A failed channel request only drops the rail; a failed VOD request goes to the
                // error toast.
                val canales = try { Api.svc.tvMylist(profile) } catch (e: Throwable) { emptyList() }
                // Six columns; when the rail is present TvMyListSpanSizeLookup decides how it
                // spans them.
                val grid = GridLayoutManager(this@TvMainActivity, 6)
                val vodAdapter = TvGridAdapter(vod, MyListItemOpener(this@TvMainActivity))
                if (canales.isNotEmpty()) {
                    val railAdapter = ChannelRailsAdapter(listOf(TvRail("Tus canales", canales)),
                        MyListChannelOpener(this@TvMainActivity, canales), MyListChannelToggle(this@TvMainActivity))
                    grid.spanSizeLookup = TvMyListSpanSizeLookup()
                    b.rvHome.layoutManager = grid
                    // ConcatAdapter puts the single channel rail before the VOD grid.
                    b.rvHome.adapter = ConcatAdapter(railAdapter, vodAdapter)
                } else {
                    b.rvHome.layoutManager = grid
                    b.rvHome.adapter = vodAdapter
                }
                b.rvHome.scrollToPosition(0)
                // The empty notice appears only when both lists are empty.
                if (vod.isEmpty() && canales.isEmpty()) Toast.makeText(this@TvMainActivity, "Tu lista está vacía", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) { if (isActive) Toast.makeText(this@TvMainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
            finally { b.progress.visibility = View.GONE }
        }
    }

    // ══════════════════════════════════════════════════════════════════
    // PESTAÑA TV EN VIVO
    // ══════════════════════════════════════════════════════════════════

    private fun showTv() {
        // Unlike the other tabs it does not call exitTvView; it hides rvHome itself.
        currentTab = "tv"; highlight(b.tabTV)
        b.rvHome.visibility = View.GONE; b.tvLiveRoot.visibility = View.VISIBLE
        // The pill layout manager is kept across visits, while the channel list gets a new one
        // each time.
        if (b.rvCatPills.layoutManager == null) b.rvCatPills.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        b.rvChannels.layoutManager = LinearLayoutManager(this)
        // Filtros; "En vivo" abre la TV por categorías (todas las categorías en vivo).
        b.fltPopular.setOnClickListener { selectFilter("popular") }
        b.fltFav.setOnClickListener { selectFilter("fav") }
        b.fltRecientes.setOnClickListener { selectFilter("recientes") }
        // "En vivo" opens a separate activity instead of filtering here.
        b.fltLive.setOnClickListener { startActivity(Intent(this, TvLiveActivity::class.java).putExtra("profile", profile)) }
        // Categorías en vivo (pills y "En vivo") solo con tvLive, como en el móvil.
        val live = if (Prefs.tvLive(this)) View.VISIBLE else View.GONE
        // Without tvLive the category pills and "En vivo" are hidden, though tvCats still loads.
        listOf<View>(b.fltLive, b.tvCatLabel, b.rvCatPills).forEach { it.visibility = live }
        // OK sobre la previsualización la abre en pantalla completa.
        b.tvPreviewCard.setOnClickListener { openCurrentFullscreen() }
        // Both the card and the player view open the same channel full screen.
        b.tvPreview.setOnClickListener { openCurrentFullscreen() }

        b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val d = Api.svc.tvAll(Prefs.token(this@TvMainActivity), profile)
                // A blank server PIN keeps the built-in default.
                adultPin = d.adult_pin.ifBlank { "7657" }
                // A failed favorites request gives an empty set instead of failing the load.
                tvMyList = runCatching { Api.svc.tvMylist(profile).map { it.stream_id }.toMutableSet() }.getOrDefault(mutableSetOf())
                // Categories without channels are dropped, so pill positions index this filtered
                // list.
                tvCats = d.categories.filter { it.channels.isNotEmpty() }
                b.rvCatPills.adapter = PillAdapter()
                // The preview player must exist before the first selection tunes a channel.
                initPreview()
                // Con tvLive se abre la primera categoría en vivo no adulta; si no, "Popular".
                val first = tvCats.indexOfFirst { !it.adult }
                // Example: categories [adult, Noticias, Deportes] give first = 1, so Noticias
                // opens; with all adult or tvLive off, Popular opens.
                if (Prefs.tvLive(this@TvMainActivity) && first >= 0) selectCat(first) else selectFilter("popular")
                // Checked after the selection, on the filtered category list.
                if (tvCats.isEmpty()) Toast.makeText(this@TvMainActivity, "La TV en vivo no está disponible en tu plan.", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                if (isActive) Toast.makeText(this@TvMainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            } finally { b.progress.visibility = View.GONE }
        }
    }

    private fun selectFilter(section: String) {
        // Clearing tvCatSel removes the category highlight.
        tvSection = section; tvCatSel = -1
        refreshNavColors()
        when (section) {
            "popular" -> {
                b.tvListTitle.text = "★ POPULAR"; b.tvListCount.text = ""
                lifecycleScope.launch {
                    val pop = runCatching { Api.svc.tvHome(Prefs.token(this@TvMainActivity), profile) }.getOrNull()
                    // Channels from all rails are joined in order; a failed request shows zero
                    // channels.
                    val list = pop?.rails?.flatMap { it.canales } ?: emptyList()
                    b.tvListCount.text = "${list.size} canales"; showChannels(list)
                }
            }
            "fav" -> {
                b.tvListTitle.text = "★ MI LISTA"; b.tvListCount.text = ""
                lifecycleScope.launch {
                    val favs = runCatching { Api.svc.tvMylist(profile) }.getOrDefault(emptyList())
                    // The star set is refreshed from the same reply.
                    tvMyList = favs.map { it.stream_id }.toMutableSet()
                    b.tvListCount.text = "${favs.size} canales"; showChannels(favs)
                }
            }
            "recientes" -> {
                b.tvListTitle.text = "⏱ RECIENTES"; b.tvListCount.text = ""
                lifecycleScope.launch {
                    val rec = runCatching { Api.svc.tvRecent(Prefs.token(this@TvMainActivity), profile) }.getOrNull()?.channels ?: emptyList()
                    // An empty reply still clears the list.
                    b.tvListCount.text = if (rec.isEmpty()) "sin recientes aún" else "${rec.size} canales"; showChannels(rec)
                }
            }
        }
    }

    private fun selectCat(i: Int) {
        // Out-of-range indices are ignored.
        if (i < 0 || i >= tvCats.size) return
        val c = tvCats[i]
        // A locked adult category asks for the PIN and selects only after a correct entry.
        if (c.adult && !adultUnlocked) { promptAdultPin(i); return }
        tvSection = "live"; tvCatSel = i
        refreshNavColors()
        b.tvListTitle.text = c.name.uppercase()
        b.tvListCount.text = "${c.channels.size} canales"
        showChannels(c.channels)
    }

    // Filtro o categoría activa marcada como "selected" (estilo TvFilter).
    private fun refreshNavColors() {
        b.fltPopular.isSelected = tvSection == "popular"
        b.fltFav.isSelected = tvSection == "fav"
        b.fltRecientes.isSelected = tvSection == "recientes"
        // Only attached pill views are updated here; pills bound later take their state in
        // PillAdapter.
        for (i in 0 until b.rvCatPills.childCount) {
            val ch = b.rvCatPills.getChildAt(i)
            ch.isSelected = b.rvCatPills.getChildAdapterPosition(ch) == tvCatSel
        }
    }

    // Carga los canales y arranca la previsualización con el primero.
    private fun showChannels(list: List<TvChannel>) {
        // Kept for openCurrentFullscreen.
        curList = list
        b.rvChannels.adapter = ChanAdapter(list)
        b.rvChannels.scrollToPosition(0)
        // With no channels only the buffering indicator is hidden; the preview player is not
        // touched.
        if (list.isNotEmpty()) tunePreview(list.first()) else b.tvPreviewBuf.visibility = View.GONE
    }

    private fun openCurrentFullscreen() {
        if (curList.isEmpty()) return
        // Opens the previewed channel, or the first one when the previewed id is not in the list.
        val ch = curList.firstOrNull { it.stream_id == previewCh } ?: curList.first()
        openLive(curList, ch)
    }

    private fun promptAdultPin(catIndex: Int) {
        val input = android.widget.EditText(this).apply {
            // Numeric keypad with masked digits.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN"
        }
        AlertDialog.Builder(this)
            .setTitle("Contenido para adultos")
            .setMessage("Ingresa el PIN para ver esta categoría.")
            .setView(input)
            .setPositiveButton("Entrar") { _, _ ->
                if (input.text.toString() == adultPin) { adultUnlocked = true; b.rvCatPills.adapter?.notifyDataSetChanged(); selectCat(catIndex) }
                else Toast.makeText(this, "PIN incorrecto", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancelar", null).show()
    }

    private fun toggleFav(ch: TvChannel, pos: Int) {
        lifecycleScope.launch {
            try {
                // The server toggles and returns the new state; the local set follows in_list
                // instead of flipping itself.
                val r = Api.svc.tvMylistToggle(TvListBody(profile, ch.stream_id))
                if (r.in_list) tvMyList.add(ch.stream_id) else tvMyList.remove(ch.stream_id)
                // pos is the position captured when the row was bound.
                b.rvChannels.adapter?.notifyItemChanged(pos)
                Toast.makeText(this@TvMainActivity, if (r.in_list) "★ ${ch.name} → agregado a Mi Lista" else "${ch.name} → quitado de Mi Lista", Toast.LENGTH_SHORT).show()
            } catch (_: Exception) {}
        }
    }

    /**
     * Reads tvCats and adultUnlocked directly, so notifyDataSetChanged is enough after either
     * changes.
     */
    inner class PillAdapter : RecyclerView.Adapter<PillViewHolder>() {
        override fun onCreateViewHolder(p: ViewGroup, vt: Int) =
            PillViewHolder(TvItemCatpillBinding.inflate(LayoutInflater.from(p.context), p, false).root)
        override fun getItemCount() = tvCats.size
        override fun onBindViewHolder(h: PillViewHolder, pos: Int) {
            val tv = h.itemView as TextView
            val c = tvCats[pos]
            // Locked adult categories get a lock prefix.
            tv.text = (if (c.adult && !adultUnlocked) "🔒 " else "") + c.name
            tv.isSelected = pos == tvCatSel
            tv.setOnClickListener { selectCat(pos) }
        }
    }

    inner class ChanAdapter(private val items: List<TvChannel>) : RecyclerView.Adapter<ChanAdapter.VH>() {
        inner class VH(val v: TvItemChannelRowBinding) : RecyclerView.ViewHolder(v.root)
        override fun onCreateViewHolder(p: ViewGroup, vt: Int) =
            VH(TvItemChannelRowBinding.inflate(LayoutInflater.from(p.context), p, false))
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            // The previewed channel's name is red, the others white.
            val c = items[pos]; val playing = c.stream_id == previewCh
            h.v.chName.text = c.name; h.v.chName.setTextColor(if (playing) 0xFFF20B0B.toInt() else 0xFFFFFFFF.toInt())
            // Línea de EPG del canal.
            h.v.chNum.text = tvEpgLine(c)
            if (!c.logo.isNullOrEmpty()) Glide.with(h.v.chLogo).load(c.logo).fitCenter().into(h.v.chLogo)
            else Glide.with(h.v.chLogo).clear(h.v.chLogo)
            val inList = tvMyList.contains(c.stream_id)
            // Starred channels show a gold star, the others a gray plus.
            h.v.chStar.text = if (inList) "★" else "＋"; h.v.chStar.setTextColor(if (inList) 0xFFFFC23C.toInt() else 0xFF8A7E82.toInt())
            h.v.chStar.setOnClickListener { toggleFav(c, pos) }
            // OK sintoniza el canal en la previsualización; un 2º OK lo abre en pantalla completa.
            // Con el control remoto la ★ no recibe foco: mantener OK agrega/quita de Mi lista.
            h.itemView.setOnClickListener {
                // A new tune changes previewCh, so every row is redrawn to move the red name.
                if (c.stream_id == previewCh) openLive(items, c) else { tunePreview(c); notifyDataSetChanged() }
            }
            // Returning true consumes the long press, so no click follows.
            h.itemView.setOnLongClickListener { toggleFav(c, pos); true }
        }
    }

    // ── Previsualización en vivo ────────────────
    private fun initPreview() {
        // An existing player is reused, so repeated calls build only one.
        if (preview != null) return
        // Connect timeout 5 s here, against 8 s in buildPlayer; the HTTP factory is passed
        // directly, without DefaultDataSource.
        val dsf = DefaultHttpDataSource.Factory().setUserAgent("Dalvik/2.1.0")
            .setConnectTimeoutMs(5000).setReadTimeoutMs(60000).setAllowCrossProtocolRedirects(true)
        preview = ExoPlayer.Builder(this, BufferConfig.renderersFactory(this))
            .setMediaSourceFactory(DefaultMediaSourceFactory(dsf))
            .setLoadControl(BufferConfig.loadControl()).build()
            .also {
                b.tvPreview.player = it
                it.volume = 1f
                it.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // The indicator follows STATE_BUFFERING; an error hides it.
                        b.tvPreviewBuf.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                    }
                    override fun onPlayerError(error: PlaybackException) { b.tvPreviewBuf.visibility = View.GONE }
                })
            }
    }

    // Sintoniza un canal en la previsualización; libera el anterior para no ocupar slot.
    private fun tunePreview(c: TvChannel) {
        // Remembered even if the request fails, so onResume tunes it again.
        lastTunedCh = c
        val prev = previewCh
        // previewCh changes before the delay, so rows highlight at once and an older request sees
        // it is stale.
        previewCh = c.stream_id
        b.tvPreviewBuf.visibility = View.VISIBLE
        // Nothing is released when retuning the same channel or when none was tuned.
        if (prev != 0 && prev != c.stream_id) {
            val tk = Prefs.token(this)
            lifecycleScope.launch { releasePreviousPreview(tk, prev) }
        }
        // With fast scrolling only the channel still chosen after 300 ms without another tune is
        // requested.
        previewJob?.cancel()
        previewJob = lifecycleScope.launch {
            delay(300)   // debounce (scroll rápido)
            try {
                val s = Api.svc.tvStream(Prefs.token(this@TvMainActivity), c.stream_id, profile)
                if (previewCh != c.stream_id) return@launch   // cambió mientras tanto
                // An ENC:-prefixed URL is decrypted; a failed decrypt leaves null and hides the
                // indicator below.
                val url = s.stream_url?.let { if (it.startsWith("ENC:")) StreamCipher.decrypt(it) else it }
                if (s.success && !url.isNullOrEmpty()) {
                    // preview is null after onPause, and then nothing plays.
                    preview?.apply { setMediaItem(MediaItem.fromUri(url)); prepare(); playWhenReady = true }
                } else b.tvPreviewBuf.visibility = View.GONE
            } catch (_: Exception) { b.tvPreviewBuf.visibility = View.GONE }
        }
    }

    private fun releasePreview() {
        previewJob?.cancel(); previewJob = null
        // previewCh goes back to 0 so the next tune does not release this id again.
        val prev = previewCh; previewCh = 0
        // The two-argument releasePreview called here is a separate suspend function, given the
        // token and the stream id.
        if (prev != 0) { val tk = Prefs.token(this); lifecycleScope.launch { releasePreview(tk, prev) } }
        preview?.release(); preview = null
    }

    // Abre la TV en pantalla completa en el canal elegido (LiveActivity compartido).
    fun openLive(channels: List<TvChannel>, ch: TvChannel) {
        // Sends parallel arrays of ids, names and numbers; an id missing from the list opens at
        // index 0.
        startActivity(Intent(this, LiveActivity::class.java)
            .putExtra("ch_sids", channels.map { it.stream_id }.toIntArray())
            .putExtra("ch_names", channels.map { it.name }.toTypedArray())
            .putExtra("ch_nums", channels.map { it.numero }.toIntArray())
            .putExtra("ch_index", channels.indexOfFirst { it.stream_id == ch.stream_id }.coerceAtLeast(0))
            .putExtra("profile", profile))
    }

    // ★ de favoritos de TV: confirma "agregado/quitado" y luego onDone.
    fun toggleChannelList(ch: TvChannel, onDone: () -> Unit = ToggleChannelListNoop()) {
        // onDone runs only after a successful toggle; a failure is silent and skips it, and the
        // local star set is not updated here.
        lifecycleScope.launch {
            try {
                val r = Api.svc.tvMylistToggle(TvListBody(profile, ch.stream_id))
                Toast.makeText(this@TvMainActivity, if (r.in_list) "${ch.name} → agregado a Mi lista" else "${ch.name} → quitado de Mi lista", Toast.LENGTH_SHORT).show()
                onDone()
            } catch (_: Exception) {}
        }
    }
}
