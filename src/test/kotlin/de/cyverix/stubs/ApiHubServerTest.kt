package de.cyverix.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Path
import java.util.Base64

/** The API hub stand-in over real HTTPS: auth, search paging, privacy keys, test hooks. */
class ApiHubServerTest {

    companion object {
        private const val API = "https://apihub.example/ah/rest/appapi/"
        private val AUTH = "Basic " + Base64.getEncoder().encodeToString("apiVersion=1;apiKey=KEY;:".toByteArray())
        private lateinit var hub: ApiHubServer

        @BeforeClass @JvmStatic fun start() { hub = ApiHubServer.start(Path.of("stubs/server/data")) }
        @AfterClass @JvmStatic fun stop() = hub.stop()
    }

    private fun call(url: String, body: String? = null, auth: Boolean = true): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI.create(if (url.startsWith("https")) url else API + url))
        if (auth) request.header("Authorization", AUTH)
        if (body != null) request.POST(HttpRequest.BodyPublishers.ofString(body))
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString())
    }

    private fun json(url: String, body: String? = null): JsonObject = JsonParser.parseString(call(url, body).body()).asJsonObject

    @Test fun authAndUnknownPaths() {
        assertEquals(401, call("meetings?lang=en", auth = false).statusCode())
        assertEquals(404, call("meetings/nope/config").statusCode())
        assertEquals(200, call("https://media.example/news/athens2026.xml", auth = false).statusCode())
    }

    @Test fun lastNameSearchHasTwoPages() {
        val second = json("meetings/athens2026/participants?start=5&limit=5&lastname=papadopoulos")
        assertEquals(6, second["countParticipations"].asInt)
        assertEquals("P1016", second["participations"].asJsonArray[0].asJsonObject["idParticipant"].asString)
    }

    @Test fun privacyKeyOfRecordLocatorUnlocksSplits() {
        val splits = "meetings/athens2026/splits"
        val key = json("trackingprivacy", """{"recordLocator":"ATH-4712"}""")["trackingPrivacyKey"].asString
        val locked = json(splits, """{"idParticipants":"P1007"}""")["results"].asJsonArray[0].asJsonObject
        val open = json(splits, """{"idParticipants":"P1007","trackingPrivacyKeys":"$key"}""")["results"].asJsonArray[0].asJsonObject
        assertEquals(false to 0, locked["trackingPrivacyKeyValid"].asBoolean to locked["splits"].asJsonArray.size())
        assertEquals(true to 10, open["trackingPrivacyKeyValid"].asBoolean to open["splits"].asJsonArray.size())
        assertEquals(2, hub.received(splits).size)
    }

    @Test fun testHooks() {
        hub.failPaths("meetings")
        assertEquals(503, call("meetings?lang=en").statusCode())
        hub.failPaths()
        hub.onlyMeetings("athens10k2026")
        assertEquals(1, json("meetings?lang=en")["meetings"].asJsonArray.size())
        assertEquals(404, call("meetings/athens2026/config").statusCode())
        hub.onlyMeetings()
        assertEquals(2, json("meetings?lang=en")["meetings"].asJsonArray.size())
    }
}
