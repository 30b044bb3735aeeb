package de.cyverix.app.common

import de.cyverix.app.common.dom.SplitsRequestBody
import de.cyverix.app.tracking.dom.GPSUploadData
import de.cyverix.app.tracking.dom.LoginUploadData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit interface of the API hub (base URL: MikaApplication.baseURL). Every answer is read as a raw body and
 * parsed by the caller with Gson.
 */
interface ApiClient {

    @GET("config/global")
    fun getGlobalConfig(
        @Query("configKey") configKey: String,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @GET("meetings")
    fun getMeetings(@Query("lang") userLang: String): Call<ResponseBody>?

    @GET("meetings/{meetingId}/config")
    fun getMeetingConfig(
        @Path("meetingId") meetingId: String,
        @Query("configKey") configKey: String,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/strings")
    fun getInternationalStrings(
        @Path("meetingId") meetingId: String,
        @Query("keyPrefix") keyPrefix: String,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/events")
    fun getEventDefinition(@Path("meetingId") meetingId: String): Call<ResponseBody>?

    @GET("meetings/{meetingId}/events/{eventKey}/agegroups")
    fun getEventAgeGroups(
        @Path("meetingId") meetingId: String,
        @Path("eventKey") eventKey: String,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/overlaycategories")
    fun getMapOverlayCategories(
        @Path("meetingId") meetingId: String,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/overlaycategories/{categoryId}/overlays")
    fun getMapOverlays(
        @Path("meetingId") meetingId: String,
        @Path("categoryId") categoryId: String,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/tracks")
    fun getTracks(
        @Path("meetingId") meetingId: String,
        @Query("trackId") trackId: String?,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/participants")
    fun getParticipants(
        @Path("meetingId") meetingId: String,
        @Query("start") start: String? = null,
        @Query("limit") limit: String? = null,
        @Query("q") q: String? = null,
        @Query("city") city: String? = null,
        @Query("club") club: String? = null,
        @Query("team") team: String? = null,
        @Query("firstname") firstname: String? = null,
        @Query("lastname") lastname: String? = null,
        @Query("sex") sex: String? = null,
        @Query("ageGroup") ageGroup: String? = null,
        @Query("nationality") nationality: String? = null,
        @Query("startNo") startNo: String? = null,
        @Query("company") company: String? = null,
        @Query("externalRecordKey") externalRecordKey: String? = null,
        @Query("recordNo") recordNo: String? = null,
        @Query("externalPersonKey") externalPersonKey: String? = null,
        @Query("participantIds") participantIds: String? = null,
        @Query("clubOrCity") clubOrCity: String? = null,
        @Query("relayName") relayName: String? = null
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/participants/{participantId}/splits")
    fun getSplits(
        @Path("meetingId") meetingId: String,
        @Path("participantId") participantId: String,
        @Query("lang") userLang: String
    ): Call<ResponseBody>?

    @POST("meetings/{meetingId}/splits")
    fun getSplits(
        @Path("meetingId") meetingId: String?,
        @Body body: SplitsRequestBody
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/events/{eventKey}/splits")
    fun getEventSplits(
        @Path("meetingId") meetingId: String?,
        @Path("eventKey") eventKey: String?,
        @Query("sex") sex: String?,
        @Query("ageGroup") ageGroup: String?,
        @Query("lang") userLanguage: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/leaders")
    fun getLeaders(
        @Path("meetingId") meetingId: String?,
        @Query("eventKey") eventKey: String?,
        @Query("split") split: String?,
        @Query("sex") sex: String?,
        @Query("ageGroup") ageGroup: String?,
        @Query("nationality") nationality: String?,
        @Query("start") pageStart: Int,
        @Query("limit") pageSize: Int,
        @Query("lang") userLanguage: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/leaders")
    fun getLeader(
        @Path("meetingId") meetingId: String?,
        @Query("eventKey") eventKey: String?,
        @Query("split") splitKey: String?,
        @Query("sex") sex: String?,
        @Query("ageGroup") ageGroupKey: String?,
        @Query("start") offset: Int,
        @Query("limit") limit: Int,
        @Query("lang") lang: String
    ): Call<ResponseBody>?

    @GET("meetings/{meetingId}/participants/{participantId}/geopositions")
    fun getGeoPositions(
        @Path("meetingId") meetingId: String,
        @Path("participantId") participantId: String,
        @Query("since") since: String?
    ): Call<ResponseBody>?

    @GET
    fun getResponse(@Url url: String): Call<ResponseBody>?

    @GET("recordlocators/{recordLocatorId}")
    fun getRecordLocator(@Path("recordLocatorId") recordLocatorId: String): Call<ResponseBody>?

    @POST("trackingprivacy")
    fun getTrackingPrivacyData(@Body body: LoginUploadData): Call<ResponseBody>?

    @POST("meetings/{meetingId}/gpsdata")
    fun uploadGpsData(@Path("meetingId") meetingId: String, @Body body: GPSUploadData): Call<ResponseBody>?
}
