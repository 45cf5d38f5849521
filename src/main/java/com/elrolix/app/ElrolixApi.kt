/*
 * Declares the backend's HTTP endpoints as suspend functions that Retrofit implements, each
 * decoding its JSON reply into a response class. Identity travels either as a token query
 * parameter or inside a request body class. The profile is usually optional, and Retrofit drops a
 * query parameter whose value is null. Calls returning Response<Unit> are reports where only the
 * HTTP status matters.
 */
package com.elrolix.app

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ElrolixApi {
    @POST("login") suspend fun login(@Body b: LoginBody): LoginResp
    @GET("perfiles") suspend fun perfiles(@Query("token") token: String): List<Profile>
    /**
     * Passing a null profile sends the request with no profile parameter at all.
     */
    @GET("home") suspend fun home(@Query("profile") profile: Int?): HomeResponse
    @GET("catalogo") suspend fun catalogo(@Query("type") type: String, @Query("profile") profile: Int?): HomeResponse
    @GET("categorias") suspend fun categorias(@Query("type") type: String?, @Query("profile") profile: Int?): List<String>
    @GET("categoria") suspend fun categoria(@Query("genero") genero: String, @Query("type") type: String?, @Query("profile") profile: Int?): List<Card>
    @GET("categoria_landing") suspend fun categoriaLanding(@Query("cat") cat: String, @Query("type") type: String?, @Query("profile") profile: Int?): Landing
    /**
     * The page is always sent, while letra, type and q are left out when null, so q appears only
     * for filtered grids.
     */
    @GET("categoria_grid") suspend fun categoriaGrid(@Query("cat") cat: String, @Query("type") type: String?, @Query("letra") letra: String?, @Query("page") page: Int, @Query("profile") profile: Int?, @Query("q") q: String? = null): GridResp
    @GET("tv/home") suspend fun tvHome(@Query("token") token: String, @Query("profile") profile: Int?): TvHome
    @GET("tv/all") suspend fun tvAll(@Query("token") token: String, @Query("profile") profile: Int?): TvAll
    @GET("tv/recent") suspend fun tvRecent(@Query("token") token: String, @Query("profile") profile: Int?): TvChanList
    @GET("tv/stream") suspend fun tvStream(@Query("token") token: String, @Query("channel") channel: Int, @Query("profile") profile: Int?): StreamResp
    /**
     * Unlike the other tv calls, this one requires a profile and sends no token.
     */
    @GET("tv/mylist") suspend fun tvMylist(@Query("profile") profile: Int): List<TvChannel>
    @POST("tv/mylist/toggle") suspend fun tvMylistToggle(@Body b: TvListBody): TvToggleResp
    /**
     * Returns the raw Response, so the caller reads success from the status code and no body is
     * decoded.
     */
    @POST("tv/report-open") suspend fun tvReportOpen(@Body b: TvOpenReportBody): Response<Unit>
    @GET("mylist") suspend fun mylist(@Query("profile") profile: Int): List<Card>
    @POST("mylist") suspend fun addList(@Body b: ListBody): OkResp
    /**
     * The item to remove is named by query parameters, profile plus title_id, rather than by a
     * body.
     */
    @DELETE("mylist") suspend fun delList(@Query("profile") profile: Int, @Query("title_id") titleId: Int): OkResp
    @GET("buscar") suspend fun buscar(@Query("q") q: String): List<Card>
    @GET("titulo/{id}") suspend fun titulo(@Path("id") id: Int, @Query("profile") profile: Int?): TitleDetail
    /**
     * Callers that omit the defaults request type "movie" and send no ext or name parameters.
     */
    @GET("stream") suspend fun stream(
        @Query("token") token: String, @Query("id") id: Int,
        @Query("profile") profile: Int?,
        @Query("type") type: String = "movie",
        @Query("ext") ext: String? = null,
        @Query("name") name: String? = null): StreamResp
    @GET("app-version") suspend fun appVersion(@Query("platform") platform: String): AppVersion
    @POST("perfiles/editar") suspend fun editarPerfil(@Body b: ProfileEditBody): OkResp
    @GET("cuenta") suspend fun cuenta(@Query("token") token: String): Cuenta
    @POST("progress") suspend fun progress(@Body b: ProgressBody): OkResp
    /**
     * Heartbeat and release share the StreamBody shape, but only the heartbeat has its own reply
     * type.
     */
    @POST("stream/heartbeat") suspend fun streamHeartbeat(@Body b: StreamBody): HbResp
    @POST("stream/release") suspend fun streamRelease(@Body b: StreamBody): OkResp
    /**
     * Like the two calls below it, this is a fire-and-report call whose success is read from the
     * status only.
     */
    @POST("vps-watch") suspend fun vpsWatch(@Body b: VpsWatchBody): Response<Unit>
    @POST("report-seekable") suspend fun reportSeekable(@Body b: SeekBody): Response<Unit>
    @POST("report-play-error") suspend fun reportPlayError(@Body b: PlayErrorBody): Response<Unit>
}
