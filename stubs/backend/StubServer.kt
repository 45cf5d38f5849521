@file:JvmName("StubServerMain")
// Stand-in for the app's backend and its request site (cuenta/qr-pedir.png, cuenta/pedir-ir), for running and
// testing the app on this machine. Every answer is computed from stubs/backend/data.json and in-memory state;
// images, media, subtitles and the update file are generated. Listens on 127.0.0.1 only.
package com.elrolix.stub.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.text.Normalizer
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.text.Charsets.UTF_8

// Shape of data.json (Gson fills these by field name).
internal class DProfile(val id: Int, var name: String, val color: String?, val is_kids: Int)
internal class DAccount(val id: Int, val user: String, val password: String, var expires: String, val seller: String?,
    val has_tv: Boolean, val has_vod: Boolean, val tv_live: Boolean, val tv_adults: Boolean, val tv_quality: String?,
    val marca: String?, val max_streams: Int, val profiles: List<DProfile>)
internal class DSub(val lang: String?, val label: String?, val url: String?)
internal class DEp(val id: Int, val episode: Int, val name: String?, val url: String?, val still: String?, val overview: String?,
    val runtime: Int?, val ext: String?, val subtitles: List<DSub>?)
internal class DSeason(val season: Int, val episodes: List<DEp>)
internal class DTitle(val id: Int, val type: String, val name: String, val year: Int?, val genres: List<String>, val rating: Double?,
    val runtime: Int?, val plot: String?, val poster: String?, val backdrop: String?, val logo: String?, val url: String?,
    val subtitles: List<DSub>?, val seasons: List<DSeason>?)
internal class DProg(val title: String, val min: Int)
internal class DChannel(val numero: Int, val stream_id: Int, val name: String, val cat: String, val popular: Boolean,
    val logo: String?, val url: String?, val epg: List<DProg>)
internal class DCat(val name: String, val adult: Boolean)
internal class DApp(val versionCode: Int, val versionName: String, val file: String, var mandatory: Boolean)
internal class DData(val stream_key: String, val adult_pin: String, val app: DApp, val accounts: List<DAccount>,
    val titles: List<DTitle>, val tv_categories: List<DCat>, val channels: List<DChannel>)

private class Fail(val code: Int, msg: String) : Exception(msg)
private class Reply(val code: Int, val type: String, val body: ByteArray)
private class Prog(val ep: Int, val pos: Long, val dur: Long, val seq: Long)
private typealias J = Map<String, Any?>

class StubServer(dataFile: File = File("stubs/backend/data.json")) {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val data: DData = dataFile.bufferedReader(UTF_8).use { gson.fromJson(it, DData::class.java) }
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private var port = 0
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    /** A stream slot with no heartbeat for this long is freed (the app beats every 45 s on live TV). */
    @Volatile var slotTimeoutMs = 90_000L
    @Volatile var pageSize = 30

    // Calls recorded for tests: the parsed JSON bodies of accepted requests, in arrival order.
    val playErrors = rec(); val seekReports = rec(); val vpsWatches = rec(); val openReports = rec()
    val progressCalls = rec(); val heartbeats = rec(); val releases = rec()
    private fun rec(): MutableList<JsonObject> = Collections.synchronizedList(ArrayList())

    val lock = Any()   // held while answering; a test holds it to keep an answer back
    private val tokens = HashMap<String, DAccount>()
    private val myList = HashMap<Int, LinkedHashSet<Int>>()              // profile -> title ids
    private val tvList = HashMap<Int, LinkedHashSet<Int>>()              // profile -> channel stream ids
    private val progress = HashMap<Int, HashMap<Int, Prog>>()            // profile -> title id -> progress
    private val slots = HashMap<Int, HashMap<String, Long>>()            // account -> "type:id" -> last beat ms
    private val recent = HashMap<Int, MutableList<Pair<Int?, Int>>>()    // account -> (profile, channel), oldest first
    private var seq = 0L
    private val rnd = SecureRandom()
    private val cache = ConcurrentHashMap<String, ByteArray>()
    private val byId = data.titles.associateBy { it.id }
    private val episodes = data.titles.flatMap { t -> t.seasons.orEmpty().flatMap { s -> s.episodes.map { it.id to t } } }.toMap()
    private val subText = HashMap<String, String>()                      // subtitle path -> cue text
    private val served = HashSet<String>()                               // paths of generated files

    init {
        System.setProperty("java.awt.headless", "true")
        fun subs(l: List<DSub>?, what: String) = l.orEmpty().forEach { s -> s.url?.let { subText[it] = "$what (${s.label ?: s.lang})" } }
        for (t in data.titles) {
            served += listOfNotNull(t.poster, t.backdrop, t.logo) + vodPath(t); subs(t.subtitles, t.name)
            for (s in t.seasons.orEmpty()) for (e in s.episodes) {
                served += listOfNotNull(e.still) + epPath(e); subs(e.subtitles, "${t.name} T${s.season}:E${e.episode}")
            }
        }
        data.channels.forEach { served += listOfNotNull(it.logo) + chanPath(it) }
        served += subText.keys + data.app.file
        served.remove("")
    }

    private fun vodPath(t: DTitle) = t.url.orEmpty().ifEmpty { "media/movie-${t.id}.wav" }
    private fun epPath(e: DEp) = e.url.orEmpty().ifEmpty { "media/episodio-${e.id}.wav" }
    private fun chanPath(c: DChannel) = c.url.orEmpty().ifEmpty { "media/canal-${c.stream_id}.wav" }

    fun start(port: Int = 0): Int {
        check(http == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        pool = Executors.newFixedThreadPool(8).also { s.executor = it }
        s.start(); http = s; this.port = s.address.port
        return this.port
    }

    fun stop() { http?.stop(0); pool?.shutdownNow(); http = null; pool = null }

    /** Test-only: moves the account's expiry to max(expiry, today) + days. The server itself never calls this. */
    fun extendAccount(user: String, days: Int) = synchronized(lock) {
        val a = data.accounts.firstOrNull { it.user == user } ?: throw IllegalArgumentException("no account $user")
        a.expires = maxOf(LocalDate.parse(a.expires), LocalDate.now()).plusDays(days.toLong()).toString()
    }

    /** Test-only: makes the served update mandatory or not. The server itself never calls this. */
    fun setMandatoryUpdate(on: Boolean) = synchronized(lock) { data.app.mandatory = on }

    // ---------- HTTP plumbing ----------
    private fun handle(ex: HttpExchange) = ex.use {
        val r = try {
            val body = if (ex.requestMethod == "POST") runCatching {
                JsonParser.parseString(ex.requestBody.readBytes().toString(UTF_8)).takeIf { it.isJsonObject }?.asJsonObject
            }.getOrNull() else null
            synchronized(lock) { route(ex.requestMethod, ex.requestURI.path.trimStart('/'), query(ex.requestURI.rawQuery), body) }
        } catch (e: Fail) { json(mapOf("error" to e.message), e.code) } catch (e: Exception) { json(mapOf("error" to e.toString()), 500) }
        ex.responseHeaders.set("Content-Type", r.type)
        ex.sendResponseHeaders(r.code, if (r.body.isEmpty()) -1 else r.body.size.toLong())
        if (r.body.isNotEmpty()) ex.responseBody.write(r.body)
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), UTF_8) }
    private fun json(x: Any?, code: Int = 200) = Reply(code, "application/json; charset=utf-8", gson.toJson(x).toByteArray(UTF_8))
    private fun enc(s: String) = URLEncoder.encode(s, UTF_8)
    private fun abs(p: String?) = p?.takeIf { it.isNotEmpty() }?.let { if ("://" in it) it else baseUrl + it }
    private fun norm(s: String) = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
    private fun int(s: String?, k: String): Int? = s?.takeIf { it.isNotEmpty() }?.let { it.toIntOrNull() ?: throw Fail(400, "$k inválido") }
    private fun JsonObject.field(k: String) = get(k)?.takeIf { it.isJsonPrimitive } ?: throw Fail(400, "Falta $k")
    private fun JsonObject.str(k: String): String = field(k).asString
    private fun JsonObject.int(k: String): Int = runCatching { field(k).asInt }.getOrElse { throw Fail(400, "$k inválido") }
    private fun JsonObject.long(k: String): Long = runCatching { field(k).asLong }.getOrElse { throw Fail(400, "$k inválido") }
    private val ok: J = mapOf("ok" to true, "in_mylist" to null)

    private fun acct(token: String?) = tokens[token.orEmpty()] ?: throw Fail(401, "Token inválido")
    private fun expired(a: DAccount) = LocalDate.now().isAfter(LocalDate.parse(a.expires))
    private fun prof(id: Int?): DProfile? = if (id == null || id == 0) null
        else data.accounts.flatMap { it.profiles }.firstOrNull { it.id == id } ?: throw Fail(404, "Perfil no encontrado")
    private fun profReq(id: Int?) = prof(id) ?: throw Fail(400, "Falta el perfil")
    private fun prof(a: DAccount, id: Int?) = prof(id)?.also { if (it !in a.profiles) throw Fail(403, "El perfil no es de esta cuenta") }
    private fun owner(p: DProfile) = data.accounts.first { p in it.profiles }
    private fun type(s: String?) = when (s) { null, "", "all" -> null; "movie", "series" -> s; else -> throw Fail(400, "Tipo inválido: $s") }
    private fun titles(type: String?) = data.titles.filter { type == null || it.type == type }
    private fun genres(ts: List<DTitle>) = ts.flatMap { it.genres }.distinct().sortedBy { norm(it) }
    private fun byRating(ts: List<DTitle>) = ts.sortedByDescending { it.rating ?: 0.0 }

    // ---------- routes ----------
    private fun route(m: String, path: String, q: Map<String, String>, body: JsonObject?): Reply {
        if (m == "GET" && path in served) return file(path)
        val b by lazy { body ?: throw Fail(400, "Cuerpo JSON inválido") }
        val pid by lazy { prof(int(q["profile"], "profile")) }
        return when ("$m $path") {
            "POST login" -> login(b.str("user"), b.str("password"))
            "GET perfiles" -> json(acct(q["token"]).profiles.map { mapOf("id" to it.id, "name" to it.name, "color" to it.color, "is_kids" to it.is_kids) })
            "POST perfiles/editar" -> { val a = acct(b.str("token")); val p = prof(a, b.int("profile")) ?: throw Fail(400, "Falta el perfil")
                p.name = b.str("name").trim().ifEmpty { throw Fail(400, "Nombre vacío") }; json(ok) }
            "GET cuenta" -> json(cuenta(acct(q["token"])))
            "GET home" -> json(feed(null, "", pid))
            "GET catalogo" -> json(feed(type(q["type"]), "", pid))
            "GET categorias" -> { pid; json(genres(titles(type(q["type"])))) }
            "GET categoria" -> { pid; val g = q["genero"] ?: throw Fail(400, "Falta genero")
                json(byRating(titles(type(q["type"])).filter { g in it.genres }).map { card(it) }) }
            "GET categoria_landing" -> json(landing(q["cat"].orEmpty(), type(q["type"]), pid))
            "GET categoria_grid" -> { pid; json(grid(q)) }
            "GET buscar" -> { val t = norm(q["q"].orEmpty().trim())
                json(if (t.isEmpty()) emptyList() else data.titles.filter { t in norm(it.name) }.sortedBy { norm(it.name) }.map { card(it) }) }
            "GET mylist" -> json(myList[profReq(int(q["profile"], "profile")).id].orEmpty().reversed().mapNotNull { byId[it] }.map { card(it) })
            "POST mylist" -> { val p = profReq(b.int("profile")); val t = title(b.int("title_id"))
                myList.getOrPut(p.id) { LinkedHashSet() } += t.id; json(mapOf("ok" to true, "in_mylist" to true)) }
            "DELETE mylist" -> { val p = profReq(int(q["profile"], "profile")); val t = title(int(q["title_id"], "title_id"))
                myList[p.id]?.remove(t.id); json(mapOf("ok" to true, "in_mylist" to false)) }
            "POST progress" -> progress(b)
            "GET tv/home" -> { val a = acct(q["token"]); val p = prof(a, int(q["profile"], "profile"))
                json(mapOf("rails" to cats(a, p).filter { !it.adult }.mapNotNull { c -> chans(c).filter { it.popular }
                    .takeIf { it.isNotEmpty() }?.let { mapOf("categoria" to c.name, "canales" to it.map(::chan)) } })) }
            "GET tv/all" -> { val a = acct(q["token"]); val p = prof(a, int(q["profile"], "profile"))
                json(mapOf("categories" to cats(a, p).map { c -> val l = chans(c)
                    mapOf("name" to c.name, "adult" to c.adult, "count" to l.size, "channels" to l.map(::chan)) }, "adult_pin" to data.adult_pin)) }
            "GET tv/recent" -> { val a = acct(q["token"]); val p = prof(a, int(q["profile"], "profile"))
                json(mapOf("channels" to recent[a.id].orEmpty().asReversed().filter { p == null || it.first == p.id }.map { it.second }.distinct()
                    .mapNotNull { sid -> data.channels.firstOrNull { it.stream_id == sid && visible(a, p, it) } }.map(::chan))) }
            "GET tv/stream" -> { val a = acct(q["token"]); json(tvStream(a, int(q["channel"], "channel"), prof(a, int(q["profile"], "profile")))) }
            "GET tv/mylist" -> { val p = profReq(int(q["profile"], "profile"))
                json(tvList[p.id].orEmpty().mapNotNull { sid -> data.channels.firstOrNull { it.stream_id == sid && visible(owner(p), p, it) } }.map(::chan)) }
            "POST tv/mylist/toggle" -> { val p = profReq(b.int("profile")); val sid = b.int("channel")
                if (data.channels.none { it.stream_id == sid }) throw Fail(404, "Canal no encontrado")
                val l = tvList.getOrPut(p.id) { LinkedHashSet() }; val now = l.add(sid) || !l.remove(sid); json(mapOf("in_list" to now)) }
            "POST tv/report-open" -> { acct(b.str("token")); b.int("channel"); openReports += b; json(ok) }
            "GET stream" -> json(vodStream(acct(q["token"]), int(q["id"], "id") ?: throw Fail(400, "Falta id"), q["type"] ?: "movie"))
            "POST stream/heartbeat" -> { val a = acct(b.str("token")); val key = slotKey(b); heartbeats += b
                val m = slots[a.id]; val alive = m?.get(key)?.let { System.currentTimeMillis() - it <= slotTimeoutMs } == true
                if (alive) m!![key] = System.currentTimeMillis() else m?.remove(key)
                json(mapOf("alive" to alive, "ok" to true)) }
            "POST stream/release" -> { val a = acct(b.str("token")); val key = slotKey(b); releases += b
                json(mapOf("ok" to (slots[a.id]?.remove(key) != null), "in_mylist" to null)) }
            "POST vps-watch" -> { acct(b.str("token")); b.int("title_id"); vpsWatches += b; json(ok) }
            "POST report-seekable" -> { acct(b.str("token")); b.int("title_id"); seekReports += b; json(ok) }
            "POST report-play-error" -> { acct(b.str("token")); b.str("codigo"); playErrors += b; json(ok) }
            "GET app-version" -> json(data.app.let { mapOf("versionCode" to it.versionCode, "versionName" to it.versionName,
                "url" to abs(it.file), "mandatory" to it.mandatory) })
            "GET cuenta/qr-pedir.png" -> { acct(q["token"]); Reply(200, "image/png", qr(baseUrl + "cuenta/pedir-ir?app=" +
                enc(q["app"] ?: "estelar") + "&token=" + enc(q["token"]!!))) }
            "GET cuenta/pedir-ir" -> { val a = acct(q["token"]); fun h(s: String?) = s.orEmpty().replace("&", "&amp;").replace("<", "&lt;")
                Reply(200, "text/html; charset=utf-8", ("<!doctype html><html lang=\"es\"><head><meta charset=\"utf-8\"><title>Pedir</title></head>" +
                    "<body><h1>Pide una película o serie</h1><p>Cuenta: <b>${h(a.user)}</b></p><p>Vendedor: ${h(a.seller)}</p>" +
                    "<p>Aplicación: ${h(q["app"])}</p></body></html>").toByteArray(UTF_8)) }
            else -> if (m == "GET" && path.startsWith("titulo/"))
                json(titulo(title(path.removePrefix("titulo/").toIntOrNull()), pid)) else throw Fail(404, "No existe: $m /$path")
        }
    }

    private fun login(user: String, password: String): Reply {
        val a = data.accounts.firstOrNull { it.user == user.trim() }
        if (a == null || a.password != password) throw Fail(401, "Usuario o contraseña incorrectos")
        if (expired(a)) throw Fail(403, "Cuenta vencida")
        val tk = ByteArray(18).also { rnd.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        tokens[tk] = a
        return json(mapOf("token" to tk, "cuenta" to cuenta(a)))
    }

    private fun cuenta(a: DAccount): J {
        val dias = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(a.expires)).toInt()
        return mapOf("username" to a.user, "vence" to a.expires, "vendedor" to a.seller, "dias_restantes" to dias, "activa" to (dias >= 0),
            "has_tv" to a.has_tv, "has_vod" to a.has_vod, "tv_live" to a.tv_live, "tv_quality" to a.tv_quality, "tv_adults" to a.tv_adults, "marca" to a.marca)
    }

    // ---------- catalogue ----------
    private fun title(id: Int?) = byId[id] ?: throw Fail(404, "Título no encontrado")
    private fun card(t: DTitle, prog: Double? = null): J = linkedMapOf("id" to t.id, "type" to t.type, "name" to t.name, "year" to t.year,
        "poster" to abs(t.poster), "backdrop" to abs(t.backdrop), "logo" to abs(t.logo), "rating" to t.rating,
        "genre" to t.genres.joinToString(", "), "progress" to prog)
    private fun row(id: String, name: String, type: String?, items: List<J>, cat: String? = null, ctype: String? = null, total: Int = items.size): J =
        mapOf("id" to id, "name" to name, "type" to type, "items" to items, "cat" to cat, "ctype" to ctype, "total" to total)
    private fun bill(ts: List<DTitle>): J {
        val b = ts.sortedWith(compareByDescending<DTitle> { it.year ?: 0 }.thenByDescending { it.rating ?: 0.0 }).take(5)
            .map { card(it).toMutableMap().apply { remove("progress"); put("plot", it.plot) } }
        return mapOf("billboard" to b.firstOrNull(), "billboards" to b)
    }
    /** "Seguir viendo": titles of the profile's saved progress that are started and under 95 %, newest first. */
    private fun continueRow(p: DProfile?, ts: List<DTitle>): List<J> {
        val l = p?.let { progress[it.id] }.orEmpty().entries.sortedByDescending { it.value.seq }
            .filter { (id, pr) -> pr.pos > 0 && pr.pos < pr.dur * 0.95 && ts.any { it.id == id } }
            .map { (id, pr) -> card(byId.getValue(id), pr.pos.toDouble() / pr.dur) }
        return if (l.isEmpty()) emptyList() else listOf(row("continuar", "Seguir viendo", "continue", l))
    }
    private fun feed(type: String?, cat: String, p: DProfile?): J {
        val ts = titles(type)
        val rows = continueRow(p, ts) + row("top10", "Top 10 hoy", "top10", byRating(ts).take(10).map { card(it) }) +
            genres(ts).map { g -> val gt = byRating(ts.filter { g in it.genres }); row("g:$g", g, "seeall", gt.take(ROW).map { card(it) }, g, type ?: cat, gt.size) }
        return bill(ts) + ("rows" to rows)
    }
    private fun landing(cat: String, type: String?, p: DProfile?): J {
        val ts = titles(type).filter { cat.isEmpty() || cat in it.genres }
        val rows = if (ts.isEmpty()) emptyList() else continueRow(p, ts) + listOf(
            row("top10", "Top 10 en ${cat.ifEmpty { "todo" }}", "top10", byRating(ts).take(10).map { card(it) }),
            row("nuevos", "Lo más nuevo", "new", ts.sortedByDescending { it.year ?: 0 }.take(ROW).map { card(it) }),
            row("todo", "Todo ${cat.ifEmpty { "el catálogo" }}", "seeall", ts.sortedBy { norm(it.name) }.take(ROW).map { card(it) }, cat, type ?: "", ts.size))
        return bill(ts) + mapOf("rows" to rows, "cat" to cat, "total" to ts.size)
    }
    private fun letter(name: String) = norm(name).firstOrNull()?.takeIf { it.isLetter() }?.uppercase() ?: "#"
    private fun grid(q: Map<String, String>): J {
        val cat = q["cat"].orEmpty(); val page = int(q["page"], "page") ?: 0
        if (page < 0) throw Fail(400, "page inválido")
        val text = q["q"]?.trim()?.takeIf { it.isNotEmpty() }?.let(::norm)
        val base = titles(type(q["type"])).filter { (cat.isEmpty() || cat in it.genres) && (text == null || text in norm(it.name)) }.sortedBy { norm(it.name) }
        val letra = q["letra"]?.trim()?.uppercase()?.takeIf { it.isNotEmpty() && it != "TODAS" }
        val f = if (letra == null) base else base.filter { letter(it.name) == letra }
        return mapOf("total" to f.size, "cat" to cat.ifEmpty { "Todo" }, "letras" to base.map { letter(it.name) }.distinct().sorted(),
            "items" to f.drop(page * pageSize).take(pageSize).map { card(it) })
    }
    private fun subs(l: List<DSub>?) = l?.map { mapOf("lang" to it.lang, "label" to it.label, "url" to abs(it.url)) }
    private fun titulo(t: DTitle, p: DProfile?): J {
        val eps = t.seasons?.flatMap { s -> s.episodes.map { e -> mapOf("id" to e.id, "season" to s.season, "episode" to e.episode, "name" to e.name,
            "stream_url" to abs(e.url), "still" to abs(e.still), "overview" to e.overview, "runtime" to e.runtime, "subtitles" to subs(e.subtitles), "ext" to e.ext) } }
        val sim = byRating(titles(t.type).filter { it.id != t.id && it.genres.any { g -> g in t.genres } }).take(6).map { card(it) }
        return card(t).minus("progress") + mapOf("runtime" to t.runtime, "plot" to t.plot, "stream_url" to abs(t.url), "episodes" to eps,
            "seasons" to t.seasons?.map { it.season }, "in_mylist" to (p != null && t.id in myList[p.id].orEmpty()), "resume" to resume(p, t),
            "similares" to sim, "subtitles" to subs(t.subtitles))
    }
    /** Saved position; a finished episode (>= 95 %) resumes at the start of the next one, a finished movie not at all. */
    private fun resume(p: DProfile?, t: DTitle): J? {
        val pr = p?.let { progress[it.id]?.get(t.id) } ?: return null
        if (pr.dur <= 0 || pr.pos < pr.dur * 0.95) return mapOf("position" to pr.pos, "duration" to pr.dur, "episode_id" to pr.ep)
        val all = t.seasons?.flatMap { it.episodes } ?: return null
        val next = all.indexOfFirst { it.id == pr.ep }.takeIf { it >= 0 }?.let { all.getOrNull(it + 1) } ?: return null
        return mapOf("position" to 0L, "duration" to 0L, "episode_id" to next.id)
    }
    private fun progress(b: JsonObject): Reply {
        val p = profReq(b.int("profile")); val t = title(b.int("title_id")); val ep = b.int("episode_id")
        val pos = b.long("position"); val dur = b.long("duration")
        if (t.type == "series" && episodes[ep] !== t) throw Fail(400, "El episodio no es de esta serie")
        if (pos < 0 || dur < 0) throw Fail(400, "Posición inválida")
        progress.getOrPut(p.id) { HashMap() }[t.id] = Prog(ep, pos, dur, ++seq)
        progressCalls += b
        return json(ok)
    }

    // ---------- streams ----------
    private fun slotKey(b: JsonObject) = "${b.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: "movie"}:${b.int("id")}"
    private fun acquire(a: DAccount, key: String): Boolean {
        val m = slots.getOrPut(a.id) { HashMap() }; val now = System.currentTimeMillis()
        m.values.removeIf { now - it > slotTimeoutMs }
        if (key !in m && m.size >= a.max_streams) return false
        m[key] = now; return true
    }
    private fun streamResp(a: DAccount, url: String?, msg: String?): J =
        mapOf("success" to (msg == null), "stream_url" to url, "account_id" to a.id, "message" to msg)
    private fun limit(a: DAccount) = "Límite de ${a.max_streams} pantalla(s) simultánea(s) alcanzado. Cierra otra reproducción e intenta de nuevo."
    private fun vodStream(a: DAccount, id: Int, type: String): J {
        val path = when (type) {
            "movie" -> byId[id]?.takeIf { it.type == "movie" }?.let(::vodPath)
            "series" -> episodes[id]?.seasons?.flatMap { it.episodes }?.first { it.id == id }?.let(::epPath)
            else -> throw Fail(400, "Tipo inválido: $type")
        }
        val msg = when {
            expired(a) -> "Tu cuenta está vencida. Contacta a tu vendedor."
            !a.has_vod -> "Tu plan no incluye películas ni series."
            path == null -> "Título no encontrado."
            !acquire(a, "$type:$id") -> limit(a)
            else -> null
        }
        return streamResp(a, if (msg == null) abs(path) else null, msg)
    }
    private fun tvStream(a: DAccount, sid: Int?, p: DProfile?): J {
        val ch = data.channels.firstOrNull { it.stream_id == sid }
        val msg = when {
            expired(a) -> "Tu cuenta está vencida. Contacta a tu vendedor."
            !a.has_tv -> "Tu plan no incluye TV en vivo."
            ch == null -> "Canal no encontrado."
            !visible(a, p, ch) -> "Este canal no está disponible en tu plan."
            !acquire(a, "live:${ch.stream_id}") -> limit(a)
            else -> null
        }
        if (msg != null || ch == null) return streamResp(a, null, msg)
        recent.getOrPut(a.id) { ArrayList() } += p?.id to ch.stream_id
        return streamResp(a, "ENC:" + encrypt(abs(chanPath(ch))!!), null)
    }
    /** Inverse of the app's StreamCipher: base64(IV[16] + AES-256-CBC/PKCS5(url)) with the app's key. */
    private fun encrypt(s: String): String {
        val iv = ByteArray(16).also { rnd.nextBytes(it) }
        val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(data.stream_key.toByteArray(UTF_8), "AES"), IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + c.doFinal(s.toByteArray(UTF_8)))
    }

    // ---------- live TV ----------
    private fun cats(a: DAccount, p: DProfile?) = if (!a.has_tv) emptyList() else data.tv_categories.filter { !it.adult || (a.tv_adults && p?.is_kids != 1) }
    private fun visible(a: DAccount, p: DProfile?, ch: DChannel) = cats(a, p).any { it.name == ch.cat }
    private fun chans(c: DCat) = data.channels.filter { it.cat == c.name }.sortedBy { it.numero }
    /** The channel's programme list repeats back to back from the Unix epoch; now/next are read off at request time. */
    private fun chan(c: DChannel): J {
        val now = System.currentTimeMillis() / 1000; val cycle = c.epg.sumOf { it.min } * 60L
        var nowEv: J? = null; var nextEv: J? = null
        if (cycle > 0) {
            var start = now - Math.floorMod(now, cycle); var i = 0
            while (start + c.epg[i].min * 60L <= now) { start += c.epg[i].min * 60L; i++ }
            val stop = start + c.epg[i].min * 60L; val n = c.epg[(i + 1) % c.epg.size]
            nowEv = mapOf("title" to c.epg[i].title, "start" to start, "stop" to stop)
            nextEv = mapOf("title" to n.title, "start" to stop, "stop" to stop + n.min * 60L)
        }
        return mapOf("numero" to c.numero, "name" to c.name, "stream_id" to c.stream_id, "logo" to abs(c.logo), "epg_now" to nowEv, "epg_next" to nextEv)
    }

    // ---------- generated files ----------
    private fun file(path: String): Reply = when (path.substringAfterLast('.')) {
        "png" -> Reply(200, "image/png", cache.getOrPut(path) { png(path.substringAfterLast('/')) })
        "wav" -> Reply(200, "audio/wav", cache.getOrPut(path) { wav(path) })
        "vtt" -> Reply(200, "text/vtt; charset=utf-8", "WEBVTT\n\n00:00:00.000 --> 00:00:02.000\n${subText[path]}\n".toByteArray(UTF_8))
        else -> Reply(200, "application/vnd.android.package-archive", cache.getOrPut(path) { apk() })
    }
    private fun pngBytes(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    /** Solid colour, hue from the name; size from its prefix (poster 2:3, backdrop/still 16:9, logo 3:1, else square). */
    private fun png(name: String): ByteArray {
        val (w, h) = when (name.substringBefore('-')) { "poster" -> 200 to 300; "backdrop", "still" -> 320 to 180; "logo" -> 300 to 100; else -> 128 to 128 }
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.55f, 0.75f)
        for (y in 0 until h) for (x in 0 until w) img.setRGB(x, y, rgb)
        return pngBytes(img)
    }
    /** 2.5 s of a sine tone, 8 kHz 16-bit mono PCM; the pitch comes from the path. */
    private fun wav(path: String): ByteArray {
        val rate = 8000; val n = rate * 5 / 2; val hz = 220 + Math.floorMod(path.hashCode(), 660)
        val bb = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN)
        bb.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        for (i in 0 until n) bb.putShort((Math.sin(2 * Math.PI * hz * i / rate) * 8000).toInt().toShort())
        return bb.array()
    }
    /** The update file: the build's own package of the app's manifest and resources (aapt's target/resources.ap_),
     *  which the package manager reads as com.elrolix.app. */
    private fun apk(): ByteArray = File("target/resources.ap_").readBytes()
    private fun qr(text: String): ByteArray {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.MARGIN to 1))
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until m.height) for (x in 0 until m.width) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return pngBytes(img)
    }

    private companion object { const val ROW = 10 }
}

/** Runs the stand-in on args[0] (default 8080), prints its base URL and blocks. */
fun main(args: Array<String>) {
    val s = StubServer()
    s.start(args.getOrNull(0)?.toInt() ?: 8080)
    Runtime.getRuntime().addShutdownHook(Thread { s.stop() })
    println(s.baseUrl)
    Thread.currentThread().join()
}
