/*
 * Main screen after login. It checks for a stored token and a chosen profile, then switches
 * between Home, the Series and Movies catalogs, My list and a live-TV panel. Each tab except TV
 * swaps the layout manager and adapter on one shared RecyclerView. Every request runs through
 * Api.svc in a lifecycleScope coroutine that writes its result straight into the views, and
 * currentTab records which screen is showing so onResume can rebuild it. The TV panel builds a
 * navigation list, shows channels and tunes the first one into a single ExoPlayer preview. That
 * player is created by initPreview, fed by tunePreview and released in onPause. At startup the
 * screen also asks the backend for a newer APK, downloads it and hands it to the system installer.
 */
package com.elrolix.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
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
import com.elrolix.app.databinding.ActivityMainBinding
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Screens are not fragments: each show* method resets currentTab, the nav highlight, the category
 * selector and the shared RecyclerView itself, so a new tab must follow the same steps.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Assigned as the first step of onCreate, before the redirects; any method that runs earlier
     * would throw on access.
     */
    lateinit var b: ActivityMainBinding
    /**
     * 0 means no profile is selected, which sends the user to ProfileActivity. Any other value is
     * passed to almost every Api call.
     */
    var profile = 0

    /**
     * Takes the values "inicio", "series", "movie", "lista" or "tv". onResume reads it to rebuild
     * Home or the TV preview, and refreshHasTv reads it to avoid reopening TV when it is already
     * showing.
     */
    private var currentTab = "inicio"
    /**
     * Set only by showCatalog. loadRowed and loadGenreGrid read it, so a category chosen in the
     * dialog is fetched for whichever type was opened last.
     */
    var catType = "movie"                 // series | movie (pestaña activa)
    /**
     * Category names for the selector dialog. They are cleared on every catalog switch and filled
     * asynchronously, so the dialog does nothing until the request for the current type has
     * returned.
     */
    private var cats: List<String> = emptyList()

    // ── TV en vivo ──
    private data class TvNav(val label: String, val section: String, val catIdx: Int, val adult: Boolean)
    /**
     * Holds only categories with at least one channel. TvNav.catIdx is an index into this filtered
     * list, not into the server's list.
     */
    private var tvCats: List<TvCat> = emptyList()
    private var tvNav: List<TvNav> = emptyList()
    /**
     * Index into tvNav of the selected entry. It only changes after the adult gate passes, so a
     * cancelled PIN prompt leaves the previous selection marked.
     */
    private var tvNavSel = 0
    /**
     * Replaced in showTv by the server's adult_pin whenever that value is not blank.
     */
    private var adultPin = "7657"
    /**
     * Set to true only after a correct PIN. onStop and exitTvView clear it, so leaving the app or
     * the TV tab locks adult categories again.
     */
    private var adultUnlocked = false
    /**
     * Stream ids of favourite channels, used only to draw the star in channel rows. It is
     * refreshed from the server when TV opens and when the favourites section is selected.
     */
    private var tvMyList: MutableSet<Int> = LinkedHashSet()
    /**
     * The channel list currently on screen. Fullscreen launches pick their channel from here.
     */
    private var curList: List<TvChannel> = emptyList()

    // Previsualización en vivo dentro de la TV: arranca sola al elegir un canal
    // y se abre en pantalla completa al tocarla.
    private var preview: ExoPlayer? = null
    private var previewCh = 0           // stream_id sintonizado (0 = ninguno)
    /**
     * The pending tune request. It is cancelled by each new tune and by releasePreview, so only
     * the most recent channel can reach the player.
     */
    private var previewJob: Job? = null
    private var lastTunedCh: TvChannel? = null   // para retomar al volver a la pestaña TV
    private var updateReceiver: BroadcastReceiver? = null   // descarga de la actualización en curso

    /**
     * Both redirects call finish() and return, so no listeners are attached and no update check
     * runs without a token and a profile.
     */
    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        b = ActivityMainBinding.inflate(layoutInflater); setContentView(b.root)
        if (Prefs.token(this).isEmpty()) { startActivity(Intent(this, LoginActivity::class.java)); finish(); return }
        profile = Prefs.profileId(this)
        if (profile == 0) { startActivity(Intent(this, ProfileActivity::class.java)); finish(); return }

        // parseColor throws when the stored profile color is not a valid color string; the fixed
        // fallback keeps the account button drawable.
        val color = try { Color.parseColor(Prefs.profileColor(this)) } catch (e: Throwable) { Color.parseColor("#E50914") }
        b.btnAccount.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
        // Shows the first character of the profile name in upper case; an empty name leaves the
        // button without text.
        b.btnAccount.text = Prefs.profileName(this).take(1).uppercase()

        b.btnAccount.setOnClickListener { startActivity(Intent(this, AccountActivity::class.java)) }
        b.navInicio.setOnClickListener { showHome() }
        b.navSeries.setOnClickListener { showCatalog("series") }
        b.navPelis.setOnClickListener  { showCatalog("movie") }
        b.navTv.setOnClickListener     { showTv() }
        b.navLista.setOnClickListener  { showMyList() }
        b.btnSearch.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        b.catSelector.setOnClickListener { showCatDialog() }
        Marca.aplicar(b.marca, 22f)
        Marca.aplicar(b.marcaSplash, 30f)

        // Pestaña TV solo en cuentas con TV; Inicio/Series/Películas/Mi lista/Buscar solo con VOD.
        applyTvTab()
        // Runs once per onCreate; resuming the screen does not check for updates again.
        checkUpdate()
    }

    private fun applyTvTab() {
        // TV visibility and VOD visibility are set independently, so an account with only one of
        // them still sees the account button plus that side.
        b.navTv.visibility = if (Prefs.hasTv(this)) View.VISIBLE else View.GONE
        val v = if (Prefs.hasVod(this)) View.VISIBLE else View.GONE
        listOf<View>(b.navInicio, b.navSeries, b.navPelis, b.navLista, b.btnSearch).forEach { it.visibility = v }
    }

    // Estado del plan (has_tv/has_vod y marca). Se revalida en cada onResume.
    private fun refreshHasTv() {
        // A missing has_tv or has_vod in the response counts as true. Any failure leaves the flags
        // saved last time untouched.
        lifecycleScope.launch {
            try {
                val c = Api.svc.cuenta(Prefs.token(this@MainActivity))
                Prefs.setHasTv(this@MainActivity, c.has_tv ?: true)
                Prefs.setHasVod(this@MainActivity, c.has_vod ?: true)
                applyTvTab()
                // Once VOD is switched off, any tab other than TV is replaced by the TV panel
                // right away.
                if (!Prefs.hasVod(this@MainActivity) && currentTab != "tv") showTv()
                // guarda la marca de la cuenta y la vuelve a aplicar
                Prefs.setMarca(this@MainActivity, c.marca)
                Marca.aplicar(b.marca, 22f)
                Marca.aplicar(b.marcaSplash, 30f)
            } catch (e: Exception) { /* offline: se mantiene el último estado guardado */ }
        }
    }

    // ── Actualización OTA (auto-update desde el backend, sin Play Store) ──
    private fun installedVersionCode(): Int = try {
        // longVersionCode is cut to Int. On any failure the catch returns Int.MAX_VALUE, so the
        // comparison in checkUpdate can never be greater and no update is offered.
        val pi = packageManager.getPackageInfo(packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode.toInt() else @Suppress("DEPRECATION") pi.versionCode
    } catch (e: Exception) { Int.MAX_VALUE }

    private fun checkUpdate() {
        lifecycleScope.launch {
            try {
                val v = Api.svc.appVersion("tvplus")
                // An update needs a strictly higher code and a non-empty URL. For example, server
                // 42 against installed 41 shows the dialog, while 41 against 41 shows nothing.
                // With mandatory set there is no negative button and the dialog can't be
                // cancelled, so "Actualizar" is the only way out.
                if (v.versionCode > installedVersionCode() && !v.url.isNullOrEmpty()) {
                    AlertDialog.Builder(this@MainActivity)
                        .setTitle("Actualización disponible")
                        .setMessage("Hay una nueva versión de ${Marca.de(this@MainActivity)} (${v.versionName ?: ""}). ¿Quieres actualizar?")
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
            // Any exception while setting up the download, such as a URL that can't be parsed,
            // goes to the catch, which opens the URL in a browser instead.
            val dm = getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
            // The file name is fixed in the app's external files directory. Deleting an existing
            // copy first ensures the package check after completion reads only the new download.
            val file = File(getExternalFilesDir(null), "elrolix-update.apk")
            if (file.exists()) file.delete()
            val req = android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle("Actualizando ${Marca.de(this)}")
                .setDescription("Descargando nueva versión…")
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The returned id is captured by the receiver below to pick this download out of the
            // system-wide completion broadcasts.
            val id = dm.enqueue(req)
            Toast.makeText(this, "Descargando actualización…", Toast.LENGTH_SHORT).show()

            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context?, intent: Intent?) {
                    // A broadcast for any other download, or one without the extra (defaulting to
                    // -1), does not match the id and is ignored.
                    if (intent?.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                    val status = downloadStatus(dm, id)
                    // Only a terminal state moves on; for any other status the receiver stays
                    // registered and waits for the next broadcast.
                    if (status != android.app.DownloadManager.STATUS_SUCCESSFUL &&
                        status != android.app.DownloadManager.STATUS_FAILED) return
                    // The receiver unregisters itself here, which is why onDestroy wraps its own
                    // unregister in runCatching.
                    unregisterReceiver(this)
                    // The installer opens only for a successful download whose archive declares
                    // this app's own package name; any other file is dropped silently.
                    if (status == android.app.DownloadManager.STATUS_SUCCESSFUL && isOwnPackageArchive(file)) installApk(file)
                }
            }
            // DOWNLOAD_COMPLETE lo envía el sistema desde otro proceso, por eso
            // el receptor se registra como exportado.
            updateReceiver = receiver
            // If registration throws, the catch below still opens the browser, although the
            // download was already queued.
            ContextCompat.registerReceiver(
                this, receiver,
                IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Exception) {
            // Plan B: abrir la URL en el navegador para que lo baje directamente.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Reads COLUMN_STATUS from the first row matching the id. A null cursor or an empty result is
     * reported as STATUS_FAILED, which makes the receiver unregister without installing.
     */
    private fun downloadStatus(dm: android.app.DownloadManager, id: Long): Int {
        dm.query(android.app.DownloadManager.Query().setFilterById(id))?.use { c ->
            if (c.moveToFirst()) return c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS))
        }
        return android.app.DownloadManager.STATUS_FAILED
    }

    private fun isOwnPackageArchive(file: File): Boolean = try {
        // getPackageArchiveInfo parses the downloaded APK. A null result, a different package name
        // or an exception all yield false.
        file.exists() && packageManager.getPackageArchiveInfo(file.path, 0)?.packageName == packageName
    } catch (e: Exception) { false }

    fun installApk(file: File) {
        try {
            // getUriForFile throws unless a FileProvider is declared for the
            // "<package>.fileprovider" authority with a path covering the file; that exception
            // ends in the toast below.
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            val i = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI. NEW_TASK allows the call
                // from the receiver's callback.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(this, "No se pudo instalar: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Rechecks the plan on every resume. Only Home and TV are rebuilt; the catalog and My list
     * keep their current adapters.
     */
    override fun onResume() {
        super.onResume()
        refreshHasTv()   // refresca nav (incluida TV) por si se editó has_tv/has_vod
        if (currentTab == "inicio") showHome()
        else if (currentTab == "tv") {
            // Al volver a la pestaña TV re-arranca la previsualización (se libera
            // en onPause al salir).
            if (b.tvPhoneRoot.visibility == View.VISIBLE) {
                // Needed because onPause released the player and set preview to null; without it
                // tunePreview would fetch a URL with no player to play it.
                initPreview()
                // onStop volvió a bloquear el 18+: si se estaba viendo, se vacía y se pide el PIN otra vez.
                if (tvNav.getOrNull(tvNavSel)?.adult == true && !adultUnlocked) { showPhoneChannels(emptyList()); selectNav(tvNavSel) }
                else lastTunedCh?.let { previewCh = 0; tunePreview(it) } ?: showPlaceholder()
            }
        }
    }
    // Liberar la previsualización al salir (Home, otra pestaña o la app).
    override fun onPause() { super.onPause(); releasePreview() }
    // Al ocultar la app totalmente (botón Home / recientes) se vuelve a bloquear
    // el contenido adulto, así no queda "desbloqueado" para el próximo uso.
    override fun onStop() { super.onStop(); adultUnlocked = false }
    // Si la pantalla se cierra antes de que termine la descarga, se suelta su receptor.
    override fun onDestroy() { super.onDestroy(); updateReceiver?.let { runCatching { unregisterReceiver(it) } } }

    /**
     * The detail screen receives the item id as the "id" extra.
     */
    fun open(id: Int) { startActivity(Intent(this, DetailActivity::class.java).putExtra("id", id)) }

    private val GRAY = Color.parseColor("#808080")
    /**
     * Expects every nav item to be a LinearLayout whose first two children are TextViews; the
     * active item turns white and the rest gray.
     */
    private fun highlight(active: LinearLayout) {
        listOf(b.navInicio, b.navSeries, b.navPelis, b.navTv, b.navLista).forEach { ll ->
            val c = if (ll == active) Color.WHITE else GRAY
            (ll.getChildAt(0) as TextView).setTextColor(c); (ll.getChildAt(1) as TextView).setTextColor(c)
        }
    }

    // Sale del modo TV (previsualización) y vuelve al grid de carruseles.
    private fun exitTvView() {
        // The preview is released only when coming from the TV panel; from other tabs there is no
        // player to free.
        if (b.tvPhoneRoot.visibility == View.VISIBLE) releasePreview()
        lastTunedCh = null   // al volver a Inicio el próximo TV arranca por el 1er canal
        b.tvPhoneRoot.visibility = View.GONE
        b.rvHome.visibility = View.VISIBLE
        adultUnlocked = false   // al salir de la TV se vuelve a bloquear el 18+
    }

    private fun showHome() {
        // Called from refreshHasTv and onResume too, so an account without VOD can never stay on
        // Home.
        if (!Prefs.hasVod(this)) { showTv(); return }   // cuenta sin películas/series → a la TV
        refreshHasTv()                            // revalida el plan al entrar a Inicio
        exitTvView(); currentTab = "inicio"; highlight(b.navInicio); b.catSelector.visibility = View.GONE; b.progress.visibility = View.VISIBLE
        // isActive is false once the scope is cancelled, for example when the activity is
        // destroyed. The cancellation exception then reaches the catch without showing an error
        // toast.
        lifecycleScope.launch {
            try {
                val h = Api.svc.home(profile)
                b.rvHome.layoutManager = LinearLayoutManager(this@MainActivity)
                // The first lambda opens a category grid from a row header; the trailing one opens
                // the detail screen.
                b.rvHome.adapter = HomeAdapter(h.billboard, h.rows, { cat, type -> openGrid(cat, type) }) { open(it) }
                b.rvHome.scrollToPosition(0)
            } catch (e: Exception) { if (isActive) Toast.makeText(this@MainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
            finally { b.progress.visibility = View.GONE }
        }
    }

    private fun showCatalog(type: String) {
        // exitTvView comes first so the preview is released and the lists are visible before the
        // rows load.
        exitTvView(); currentTab = type; catType = type; highlight(if (type == "series") b.navSeries else b.navPelis)
        b.catSelector.visibility = View.VISIBLE; b.catSelector.text = "Todas las categorías  ▾"
        // The selector label is reset and rows are loaded before the category list is refreshed;
        // the two requests run independently.
        loadRowed()
        cats = emptyList()   // las del otro tipo no sirven; el diálogo espera a las de este
        // Any failure leaves cats empty, so the category dialog stays closed for this type.
        lifecycleScope.launch { try { cats = Api.svc.categorias(type, profile) } catch (_: Throwable) {} }
    }

    private fun loadRowed() {
        b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val r = Api.svc.catalogo(catType, profile)
                b.rvHome.layoutManager = LinearLayoutManager(this@MainActivity)
                b.rvHome.adapter = HomeAdapter(r.billboard, r.rows, { cat, type -> openGrid(cat, type) }) { open(it) }
                b.rvHome.scrollToPosition(0)
            } catch (e: Exception) { if (isActive) Toast.makeText(this@MainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
            finally { b.progress.visibility = View.GONE }
        }
    }

    private fun showCatDialog() {
        // Nothing opens until categories have loaded.
        if (cats.isEmpty()) return
        // Position 0 is the "all" entry, so a tapped index n maps to cats[n - 1]. With cats
        // ["Acción", "Drama"], tapping index 2 selects "Drama".
        val items = (listOf("Todas las categorías") + cats).toTypedArray()
        AlertDialog.Builder(this, R.style.Theme_ELROLIX)
            .setTitle("Categorías").setItems(items) { _, which ->
                if (which == 0) { b.catSelector.text = "Todas las categorías  ▾"; loadRowed() }
                else { val g = cats[which - 1]; b.catSelector.text = "$g  ▾"; b.progress.visibility = View.VISIBLE; lifecycleScope.launch { loadGenre(g) } }
            }.show()
    }

    /**
     * Replaces the rows with a three-column grid of the items in one category, fetched for the
     * current catType.
     */
    private fun loadGenreGrid(genero: String) {
        b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val items = Api.svc.categoria(genero, catType, profile)
                b.rvHome.layoutManager = GridLayoutManager(this@MainActivity, 3)
                b.rvHome.adapter = GridAdapter(items) { open(it) }
                b.rvHome.scrollToPosition(0)
            } catch (e: Exception) { if (isActive) Toast.makeText(this@MainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
            finally { b.progress.visibility = View.GONE }
        }
    }

    fun openGrid(cat: String, type: String) {
        startActivity(Intent(this, CategoryGridActivity::class.java).putExtra("cat", cat).putExtra("type", type))
    }

    fun showMyList() {
        // Same entry steps as the other tabs: leave TV, set the tab, highlight it, hide the
        // selector, show progress.
        exitTvView(); currentTab = "lista"; highlight(b.navLista); b.catSelector.visibility = View.GONE; b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // Mi lista unificada: canales en un carrusel arriba y VOD en grilla de 3.
                val vod = Api.svc.mylist(profile)
                // A failed channel request only drops the rail; a failed VOD request goes to the
                // outer catch and shows an error.
                val canales = try { Api.svc.tvMylist(profile) } catch (e: Throwable) { emptyList() }
                val grid = GridLayoutManager(this@MainActivity, 3)
                val vodAdapter = GridAdapter(vod) { open(it) }
                if (canales.isNotEmpty()) {
                    val railAdapter = ChannelRailsAdapter(listOf(TvRail("Tus canales", canales)),
                        RailChannelTune(this@MainActivity, canales), RailChannelToggle(this@MainActivity))
                    // The rail adapter holds a single item, which comes first in the
                    // ConcatAdapter. Position 0 spans all three columns, and every later position
                    // is one VOD tile.
                    grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(pos: Int) = if (pos < 1) 3 else 1
                    }
                    b.rvHome.layoutManager = grid
                    b.rvHome.adapter = ConcatAdapter(railAdapter, vodAdapter)
                } else {
                    b.rvHome.layoutManager = grid
                    b.rvHome.adapter = vodAdapter
                }
                b.rvHome.scrollToPosition(0)
                // The empty-list toast appears only when both the VOD list and the channel list
                // are empty.
                if (vod.isEmpty() && canales.isEmpty()) Toast.makeText(this@MainActivity, "Tu lista está vacía", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) { if (isActive) Toast.makeText(this@MainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show() }
            finally { b.progress.visibility = View.GONE }
        }
    }

    // ══════════════════════════════════════════════════════════════════
    // PESTAÑA TV EN VIVO
    // ══════════════════════════════════════════════════════════════════

    private fun showTv() {
        // Listeners and layout managers are reassigned on every visit; setting them again replaces
        // the previous ones.
        currentTab = "tv"; highlight(b.navTv); b.catSelector.visibility = View.GONE
        b.rvHome.visibility = View.GONE; b.tvPhoneRoot.visibility = View.VISIBLE
        b.rvTvCats.layoutManager = LinearLayoutManager(this)
        b.rvTvList.layoutManager = LinearLayoutManager(this)
        // Entrar al video con el botón fullscreen o tocándolo (clon de la TV en móvil).
        b.btnFullscreen.setOnClickListener { openCurrentFullscreen() }
        b.tvPreview.setOnClickListener { openCurrentFullscreen() }

        b.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val d = Api.svc.tvAll(Prefs.token(this@MainActivity), profile)
                adultPin = d.adult_pin.ifBlank { "7657" }
                // If the favourites request fails, the stars start from an empty set.
                tvMyList = runCatching { Api.svc.tvMylist(profile).map { it.stream_id }.toMutableSet() }.getOrDefault(mutableSetOf())
                // Empty categories are removed here, before buildNav assigns catIdx values.
                tvCats = d.categories.filter { it.channels.isNotEmpty() }
                buildNav()
                b.rvTvCats.adapter = PhoneNavAdapter()
                initPreview()
                // Con tvLive se abre la primera categoría en vivo no adulta; si no, "Popular".
                val target = if (Prefs.tvLive(this@MainActivity))
                    tvNav.indexOfFirst { it.section == "live" && !it.adult }
                        .coerceAtLeast(0)
                else
                    tvNav.indexOfFirst { it.section == "popular" }.coerceAtLeast(0)
                selectNav(target)
                // The panel stays open even with no categories; Popular and the other fixed
                // sections can still be selected.
                if (tvCats.isEmpty()) Toast.makeText(this@MainActivity, "La TV en vivo no está disponible en tu plan.", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                if (isActive) Toast.makeText(this@MainActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            } finally { b.progress.visibility = View.GONE }
        }
    }

    // Nav: Popular, Mi lista y Recientes; luego las categorías en vivo (si tvLive).
    private fun buildNav() {
        // Indices 0 to 2 are always Popular, My list and Recent; live categories start at index 3.
        // For example, tvCats [News, Sports] gives index 3 with catIdx 0 and index 4 with catIdx
        // 1.
        val nav = mutableListOf<TvNav>()
        nav += TvNav("★ POPULAR", "popular", -1, false)
        nav += TvNav("★ MI LISTA", "fav", -1, false)
        nav += TvNav("⏱ RECIENTES", "recientes", -1, false)
        if (Prefs.tvLive(this)) {
            // Categories keep the server's adult flag, which selectNav checks against
            // adultUnlocked.
            tvCats.forEachIndexed { i, c -> nav += TvNav(c.name, "live", i, c.adult) }
        }
        tvNav = nav
    }

    private fun selectNav(i: Int) {
        // Out-of-range indices are ignored. A locked adult entry opens the PIN prompt and leaves
        // tvNavSel unchanged.
        if (i < 0 || i >= tvNav.size) return
        val n = tvNav[i]
        if (n.adult && !adultUnlocked) { promptAdultPin(i); return }
        tvNavSel = i
        refreshNavColors()
        // Live categories are shown at once from the cached tvCats; the other three sections fetch
        // from the server and fill the list when the request returns.
        when (n.section) {
            "popular" -> {
                b.tvListTitle.text = "★ POPULAR"; b.tvListCount.text = ""
                lifecycleScope.launch {
                    // A failed request counts as no channels, so the list shows "0 canales" and
                    // the preview falls back to the placeholder.
                    val pop = runCatching { Api.svc.tvHome(Prefs.token(this@MainActivity), profile) }.getOrNull()
                    // Channels from all rails are flattened in order; a channel that appears in
                    // two rails is listed twice.
                    val list = pop?.rails?.flatMap { it.canales } ?: emptyList()
                    b.tvListCount.text = "${list.size} canales"; showPhoneChannels(list)
                }
            }
            "fav" -> {
                b.tvListTitle.text = "★ MI LISTA"; b.tvListCount.text = ""
                lifecycleScope.launch {
                    val favs = runCatching { Api.svc.tvMylist(profile) }.getOrDefault(emptyList())
                    // Loading this section also replaces tvMyList with the server's list, keeping
                    // the stars in step.
                    tvMyList = favs.map { it.stream_id }.toMutableSet()
                    b.tvListCount.text = "${favs.size} canales"; showPhoneChannels(favs)
                }
            }
            "live" -> {
                val c = tvCats[n.catIdx]
                b.tvListTitle.text = c.name.uppercase()
                b.tvListCount.text = "${c.channels.size} canales"
                showPhoneChannels(c.channels)
            }
            "recientes" -> {
                b.tvListTitle.text = "⏱ RECIENTES"; b.tvListCount.text = ""
                lifecycleScope.launch {
                    // Failure and an empty response look the same: the "sin recientes aún" text
                    // and an empty list.
                    val rec = runCatching { Api.svc.tvRecent(Prefs.token(this@MainActivity), profile) }.getOrNull()?.channels ?: emptyList()
                    b.tvListCount.text = if (rec.isEmpty()) "sin recientes aún" else "${rec.size} canales"; showPhoneChannels(rec)
                }
            }
        }
    }

    /**
     * Only rows attached to the RecyclerView are recolored here, using their adapter positions;
     * rows bound later get their color in onBindViewHolder.
     */
    private fun refreshNavColors() {
        for (i in 0 until b.rvTvCats.childCount) {
            val ch = b.rvTvCats.getChildAt(i); val p = b.rvTvCats.getChildAdapterPosition(ch)
            (ch as? TextView)?.setTextColor(if (p == tvNavSel) 0xFFF20B0B.toInt() else 0xFFB3B3B3.toInt())
        }
    }

    // Carga los canales y ARRANCA LA PREVISUALIZACIÓN con el primero (clon de la
    // TV en móvil: con solo seleccionar la categoría ya hay un canal en vivo).
    private fun showPhoneChannels(list: List<TvChannel>) {
        // Every list change tunes the first channel automatically; an empty list shows the
        // placeholder without touching the player.
        curList = list
        b.rvTvList.adapter = PhoneChanAdapter(list)
        b.rvTvList.scrollToPosition(0)
        if (list.isNotEmpty()) tunePreview(list.first()) else showPlaceholder()
    }

    private fun showPlaceholder() {
        b.tvPlayerPlaceholder.visibility = View.VISIBLE; b.tvPreviewName.visibility = View.GONE
        b.btnFullscreen.visibility = View.GONE; b.tvPreviewBuf.visibility = View.GONE
        b.tvChannelError.visibility = View.GONE
    }

    /**
     * Prefers the channel now in the preview; if it is not in the list, for example after release
     * set previewCh to 0, the first channel is used.
     */
    private fun openCurrentFullscreen() {
        if (curList.isEmpty()) return
        val ch = curList.firstOrNull { it.stream_id == previewCh } ?: curList.first()
        openLive(curList, ch)
    }

    /**
     * The input is read as a number-password field. On success the nav is rebound to drop the lock
     * icons, and selectNav is called again, this time passing the gate.
     */
    private fun promptAdultPin(navIndex: Int) {
        val input = android.widget.EditText(this).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN"
        }
        AlertDialog.Builder(this)
            .setTitle("Contenido para adultos")
            .setMessage("Ingresa el PIN para ver esta categoría.")
            .setView(input)
            .setPositiveButton("Entrar") { _, _ ->
                if (input.text.toString() == adultPin) { adultUnlocked = true; b.rvTvCats.adapter?.notifyDataSetChanged(); selectNav(navIndex) }
                else Toast.makeText(this, "PIN incorrecto", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancelar", null).show()
    }

    /**
     * The server reply decides membership: in_list true adds the id to the local set, false
     * removes it. The row at pos is then rebound. Errors are ignored silently.
     */
    private fun toggleTvFavPhone(ch: TvChannel, pos: Int) {
        lifecycleScope.launch {
            try {
                val r = Api.svc.tvMylistToggle(TvListBody(profile, ch.stream_id))
                if (r.in_list) tvMyList.add(ch.stream_id) else tvMyList.remove(ch.stream_id)
                b.rvTvList.adapter?.notifyItemChanged(pos)
                Toast.makeText(this@MainActivity, if (r.in_list) "★ ${ch.name} → agregado a Mi Lista" else "${ch.name} → quitado de Mi Lista", Toast.LENGTH_SHORT).show()
            } catch (_: Exception) {}
        }
    }

    /**
     * Reads tvNav, tvNavSel and adultUnlocked from the activity on every bind, so
     * notifyDataSetChanged is enough to show a new selection or unlock.
     */
    inner class PhoneNavAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(p: ViewGroup, vt: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(p.context).inflate(R.layout.phone_tv_nav_item, p, false)) {}
        override fun getItemCount() = tvNav.size
        override fun onBindViewHolder(h: RecyclerView.ViewHolder, pos: Int) {
            val tv = h.itemView as TextView
            val n = tvNav[pos]
            // Locked adult entries get a padlock prefix until the PIN is entered.
            tv.text = (if (n.adult && !adultUnlocked) "🔒 " else "") + n.label
            tv.setTextColor(if (pos == tvNavSel) 0xFFF20B0B.toInt() else 0xFFB3B3B3.toInt())
            tv.setOnClickListener { selectNav(pos) }
        }
    }

    /**
     * The list is fixed when the adapter is created. The playing row is highlighted by comparing
     * each row's stream_id with previewCh at bind time.
     */
    inner class PhoneChanAdapter(private val items: List<TvChannel>) : RecyclerView.Adapter<PhoneChanAdapter.VH>() {
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val logo: ImageView = v.findViewById(R.id.chLogo); val num: TextView = v.findViewById(R.id.chNum)
            val name: TextView = v.findViewById(R.id.chName); val star: TextView = v.findViewById(R.id.chStar)
        }
        override fun onCreateViewHolder(p: ViewGroup, vt: Int) = VH(
            LayoutInflater.from(p.context).inflate(R.layout.tv_item_channel_row, p, false))
        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH, pos: Int) {
            val c = items[pos]; val playing = c.stream_id == previewCh
            h.name.text = c.name; h.name.setTextColor(if (playing) 0xFFF20B0B.toInt() else 0xFFFFFFFF.toInt())
            // Línea de EPG del canal.
            h.num.text = tvEpgLine(c)
            // Rows without a logo clear their image, so a recycled row does not keep the previous
            // channel's logo.
            if (!c.logo.isNullOrEmpty()) Glide.with(h.logo).load(c.logo).fitCenter().into(h.logo)
            else Glide.with(h.logo).clear(h.logo)
            val inList = tvMyList.contains(c.stream_id)
            h.star.text = if (inList) "★" else "＋"; h.star.setTextColor(if (inList) 0xFFFFC23C.toInt() else 0xFF8A7E82.toInt())
            h.star.setOnClickListener { toggleTvFavPhone(c, pos) }
            // 1 toque sintoniza el canal en la previsualización; 2º toque (o botón
            // fullscreen) lo abre en pantalla completa.
            h.itemView.setOnClickListener {
                // The first tap tunes the channel and rebinds all rows to move the highlight. A
                // tap on the channel already playing opens it in fullscreen.
                if (c.stream_id == previewCh) openLive(items, c) else { tunePreview(c); notifyDataSetChanged() }
            }
            // A long press skips the preview and opens fullscreen directly.
            h.itemView.setOnLongClickListener { openLive(items, c); true }
        }
    }

    // ── Previsualización en vivo ────────────────
    // Un ExoPlayer arranca solo al sintonizar un canal.
    private fun initPreview() {
        // Does nothing if a player already exists. After releasePreview sets preview to null, the
        // next call builds a new one.
        if (preview != null) return
        // Connections time out after 5 s and reads after 60 s. Cross-protocol redirects allow a
        // switch between http and https.
        val dsf = DefaultHttpDataSource.Factory().setUserAgent("Dalvik/2.1.0")
            .setConnectTimeoutMs(5000).setReadTimeoutMs(60000).setAllowCrossProtocolRedirects(true)
        preview = ExoPlayer.Builder(this, BufferConfig.renderersFactory(this))
            .setMediaSourceFactory(DefaultMediaSourceFactory(dsf))
            .setLoadControl(BufferConfig.loadControl()).build()
            .also {
                b.tvPreview.player = it
                // Sonido activo por defecto al sintonizar.
                it.volume = 1f
                it.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // The buffering indicator follows the player state exactly.
                        b.tvPreviewBuf.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                        // Only READY hides the placeholder and error and shows the fullscreen
                        // button, so a stream that never starts keeps the button hidden.
                        if (state == Player.STATE_READY) {
                            b.tvPlayerPlaceholder.visibility = View.GONE
                            b.tvChannelError.visibility = View.GONE
                            b.btnFullscreen.visibility = View.VISIBLE
                        }
                    }
                    // A playback error hides the buffering indicator and shows the channel error
                    // view.
                    override fun onPlayerError(error: PlaybackException) {
                        b.tvPreviewBuf.visibility = View.GONE; b.tvChannelError.visibility = View.VISIBLE
                    }
                })
            }
    }

    // Sintoniza un canal en la previsualización.
    private fun tunePreview(c: TvChannel) {
        // Remembered so onResume can tune the same channel again.
        lastTunedCh = c
        val prev = previewCh
        previewCh = c.stream_id
        b.tvPlayerPlaceholder.visibility = View.GONE; b.tvChannelError.visibility = View.GONE
        b.tvPreviewBuf.visibility = View.VISIBLE
        b.tvPreviewName.text = c.name; b.tvPreviewName.visibility = View.VISIBLE
        // When switching to a different channel, the two-argument releasePreview is called for the
        // previous stream id; the token is read before launching.
        if (prev != 0 && prev != c.stream_id) {   // libera el anterior para no ocupar slot
            val tk = Prefs.token(this)
            lifecycleScope.launch { releasePreview(tk, prev) }
        }
        // Cancelling the old job here, together with the 300 ms delay, debounces taps. For
        // example, tapping A and then B 100 ms later cancels A during its delay, and only B's
        // stream is requested.
        previewJob?.cancel()
        previewJob = lifecycleScope.launch {
            delay(300)   // debounce (scroll rápido)
            try {
                val s = Api.svc.tvStream(Prefs.token(this@MainActivity), c.stream_id, profile)
                // Checked again after the network call, because previewCh may have moved to
                // another channel while the request was running.
                if (previewCh != c.stream_id) return@launch   // cambió mientras tanto
                // URLs with the "ENC:" prefix go through StreamCipher.decrypt; any other URL is
                // used as is.
                val url = s.stream_url?.let { if (it.startsWith("ENC:")) StreamCipher.decrypt(it) else it }
                if (s.success && !url.isNullOrEmpty()) {
                    // If the player was released meanwhile, preview is null and nothing plays.
                    preview?.apply { setMediaItem(MediaItem.fromUri(url)); prepare(); playWhenReady = true }
                } else { b.tvPreviewBuf.visibility = View.GONE; b.tvChannelError.visibility = View.VISIBLE }
            } catch (_: Exception) { b.tvPreviewBuf.visibility = View.GONE; b.tvChannelError.visibility = View.VISIBLE }
        }
    }

    /**
     * The order matters: cancel the pending tune, clear previewCh so no late result is accepted,
     * notify the server for the old stream, then free the player.
     */
    private fun releasePreview() {
        previewJob?.cancel(); previewJob = null
        val prev = previewCh; previewCh = 0
        // The token is read on the main thread before the release request is launched.
        if (prev != 0) { val tk = Prefs.token(this); lifecycleScope.launch { releasePreview(tk, prev) } }
        preview?.release(); preview = null
    }

    // Abre la TV en pantalla completa en el canal tocado (LiveActivity compartido).
    fun openLive(channels: List<TvChannel>, ch: TvChannel) {
        // Stream ids, names and numbers are sent as parallel arrays in the same order. An index of
        // -1, for a channel not in the list, becomes 0.
        startActivity(Intent(this, LiveActivity::class.java)
            .putExtra("ch_sids", channels.map { it.stream_id }.toIntArray())
            .putExtra("ch_names", channels.map { it.name }.toTypedArray())
            .putExtra("ch_nums", channels.map { it.numero }.toIntArray())
            .putExtra("ch_index", channels.indexOfFirst { it.stream_id == ch.stream_id }.coerceAtLeast(0))
            .putExtra("profile", profile))
    }

    // ★/＋ de favoritos de TV: al tocar confirma "agregado/quitado".
    fun toggleTv(ch: TvChannel, onDone: () -> Unit = {}) {
        // Unlike toggleTvFavPhone, this does not update tvMyList. onDone runs only after a
        // successful reply, and errors are ignored silently.
        lifecycleScope.launch {
            try {
                val r = Api.svc.tvMylistToggle(TvListBody(profile, ch.stream_id))
                Toast.makeText(this@MainActivity, if (r.in_list) "${ch.name} → agregado a Mi lista" else "${ch.name} → quitado de Mi lista", Toast.LENGTH_SHORT).show()
                onDone()
            } catch (_: Exception) {}
        }
    }
}
