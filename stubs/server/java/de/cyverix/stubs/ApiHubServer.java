/*
 * Stand-in of the "API hub" REST server (https://apihub.example/ah/rest/appapi/, also apihub-test.example and
 * apihub-staging.example) and of the media host (https://media.example/<path>), which can't be had.
 *
 * One HTTPS server on 127.0.0.1:443 (certificate target/apihub.jks, made by build/prepare.py) answers for every host
 * name of stubs/server/hosts; the path decides: /ah/rest/appapi/... is the API of src/main/java/de/cyverix/app/common/
 * ApiClient.kt, any other path is a file below <data>/media/. Answers are computed from the data folder (see
 * stubs/server/README.md): search, filters and paging of participants, split tables, places, leaders, record locators.
 *
 * Tracking privacy: a participant's key is privacyKey(meetingId, idParticipant) (8 hex digits of a SHA-256), the same
 * key that POST trackingprivacy hands out for his record locator. A result whose trackingPrivacy is not PUBLIC keeps
 * its splits and GPS estimate (estimated* fields) only when one of the given trackingPrivacyKeys is his key; then
 * trackingPrivacyKeyValid is true, else the splits are empty, the estimate removed and trackingPrivacyKeyValid false.
 * GET .../participants/{id}/splits sends no keys. Leaders are official timing and ignore privacy.
 *
 * GPS uploads: POST meetings/{id}/gpsdata (GPSUploadData of the app's API hub client) and, on host api.example, the
 * movement API's POST /results/movement/ (a list of movements); both check meeting and participant and answer what
 * they took (counts of points/distances); the bodies are kept like every POST.
 *
 * Requests to the AWS hosts (sns./cognito-identity.eu-central-1.amazonaws.com) go to AwsStandIn (aws()), those to
 * s3.eu-central-1.amazonaws.com to S3StandIn (s3()).
 *
 * State: every POST body (received(prefix)), failPaths(..) (503 for matching paths), onlyMeetings(..) and
 * shiftSchedules(..) (every race's schedule moved by a duration, e.g. onto today).
 */
package de.cyverix.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiHubServer {

    static final String API = "/ah/rest/appapi/";
    static final ZoneId ZONE = ZoneId.of("Europe/Athens");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final DateTimeFormatter TIME_OF_DAY = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final boolean LOG = Boolean.getBoolean("apihub.log");
    /** GPS positions per tracking file and call of .../geopositions */
    static final int GEO_PAGE = 10;
    /** participant query parameters matched case-insensitively as "contains" / "equals", with their data field */
    static final Map<String, String> CONTAINS = Map.of("city", "addressCity", "club", "club", "team", "team",
            "firstname", "firstname", "lastname", "lastname", "company", "company", "relayName", "relayName");
    static final Map<String, String> EQUALS = Map.of("sex", "sex", "ageGroup", "ageGroup", "nationality", "nationality",
            "startNo", "startNo", "externalRecordKey", "externalRecordKey", "recordNo", "recordNo", "externalPersonKey", "idPerson");

    private final Path data;
    private final HttpsServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String[]> posts = new CopyOnWriteArrayList<>();
    private final Set<String> apiHosts = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile List<String> failing = List.of();
    private volatile List<String> meetings = List.of();
    private volatile long scheduleShift = 0;
    private final AwsStandIn aws = new AwsStandIn();
    private final S3StandIn s3 = new S3StandIn();

    private ApiHubServer(Path data, HttpsServer server, ExecutorService executor) {
        this.data = data;
        this.server = server;
        this.executor = executor;
    }

    public static ApiHubServer start(Path dataDir) throws IOException {
        HttpsServer server = HttpsServer.create();
        // one port for every run on this machine: wait (up to 10 min) while another run's server holds it
        for (long end = System.currentTimeMillis() + 600_000; ; ) {
            try {
                server.bind(new InetSocketAddress("127.0.0.1", 443), 0);
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try { Thread.sleep(200); } catch (InterruptedException ie) { throw new IOException(ie); }
            }
        }
        try (InputStream in = Files.newInputStream(Path.of("target", "apihub.jks"))) {
            char[] password = "apihub-stub".toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(factory.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException e) {
            server.stop(0);
            throw new IOException("target/apihub.jks: " + e, e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apihub-stub");
            t.setDaemon(true);
            return t;
        });
        ApiHubServer hub = new ApiHubServer(dataDir, server, executor);
        String only = System.getProperty("apihub.meetings", "");
        if (!only.isBlank()) hub.onlyMeetings(only.split(","));
        server.createContext("/", hub::handle);
        server.setExecutor(executor);
        server.start();
        return hub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** POST bodies received so far, oldest first, whose path (below /ah/rest/appapi/ for the API) starts with the prefix */
    public List<String> received(String pathPrefix) {
        String prefix = rel(pathPrefix);
        return posts.stream().filter(p -> p[0].startsWith(prefix)).map(p -> p[1]).collect(Collectors.toList());
    }

    /** the AWS SNS and Cognito identity stand-in (hosts sns./cognito-identity.eu-central-1.amazonaws.com) and its state */
    public AwsStandIn aws() {
        return aws;
    }

    /** the S3 stand-in (host s3.eu-central-1.amazonaws.com) and its stored objects */
    public S3StandIn s3() {
        return s3;
    }

    /** host names the API requests were sent to (apihub.example, apihub-test.example, apihub-staging.example) */
    public Set<String> apiHosts() {
        return Set.copyOf(apiHosts);
    }

    /** every request so far, oldest first, as "METHOD path?query" (path below /ah/rest/appapi/ for the API) */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    /** requests whose path starts with one of the prefixes answer 503; no prefixes: all answer normally again */
    public void failPaths(String... prefixes) {
        failing = Arrays.stream(prefixes).map(ApiHubServer::rel).collect(Collectors.toList());
    }

    /** serves only these meetings (list and /meetings/{id}/...); no ids: all meetings of the data */
    public void onlyMeetings(String... ids) {
        meetings = Arrays.stream(ids).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** moves the schedule of every race by the given time (as a later edition of the meeting would have it) */
    public void shiftSchedules(java.time.Duration shift) {
        scheduleShift = shift.toMillis();
    }

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args.length > 0 ? args[0] : System.getProperty("apihub.data", "stubs/server/data"));
        start(dir);
        System.out.println("API hub stand-in on https://127.0.0.1:443 with data " + dir.toAbsolutePath());
    }

    // ------------------------------------------------------------------------------------------------ HTTP

    record Answer(int code, String type, byte[] body, Map<String, String> headers) {
        Answer(int code, String type, byte[] body) {
            this(code, type, body, Map.of());
        }
    }

    private static String rel(String path) {
        return path.startsWith(API) ? path.substring(API.length()) : path;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String rel = rel(path);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, UTF_8);
            if (method.equals("POST")) posts.add(new String[]{rel, body});
            if (path.startsWith(API)) apiHosts.add(String.valueOf(ex.getRequestHeaders().getFirst("Host")));
            String rawQuery = ex.getRequestURI().getRawQuery();
            requests.add(method + " " + rel + (rawQuery == null ? "" : "?" + rawQuery));
            Answer answer;
            try {
                if (failing.stream().anyMatch(rel::startsWith)) answer = status(503);
                else if (method.equals("POST") && path.equals("/results/movement/")) answer = movements(body);
                else if (AwsStandIn.serves(ex.getRequestHeaders().getFirst("Host"))) answer = aws.handle(ex.getRequestHeaders(), body);
                else if (S3StandIn.serves(ex.getRequestHeaders().getFirst("Host"))) answer = s3.handle(method, path, ex.getRequestHeaders().getFirst("Content-Type"), raw);
                else if (!path.startsWith(API)) answer = media(path);
                else if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) answer = status(401);
                else answer = api(method, rel.split("/"), query(ex.getRequestURI()), body);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            }
            if (LOG) System.err.println("apihub-stub: " + method + " " + ex.getRequestURI() + " -> " + answer.code);
            ex.getResponseHeaders().set("Content-Type", answer.type);
            answer.headers.forEach(ex.getResponseHeaders()::set);
            ex.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
            if (answer.body.length > 0) ex.getResponseBody().write(answer.body);
        } finally {
            ex.close();
        }
    }

    static boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) return false;
        try {
            String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), UTF_8);
            return credentials.matches("apiVersion=\\d+;apiKey=[^;]+;.*:.*");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() == null) return q;
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }

    private static Answer status(int code) {
        return new Answer(code, "text/plain", new byte[0]);
    }

    private Answer json(JsonElement e) {
        return new Answer(200, "application/json; charset=utf-8", gson.toJson(e).getBytes(UTF_8));
    }

    private Answer media(String path) throws IOException {
        Path base = data.resolve("media").toAbsolutePath().normalize();
        Path file = base.resolve(path.substring(1)).normalize();
        if (!file.startsWith(base) || !Files.isRegularFile(file)) return status(404);
        String name = file.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "xml" -> "application/rss+xml; charset=utf-8";
            case "html" -> "text/html; charset=utf-8";
            case "json" -> "application/json; charset=utf-8";
            case "mp3" -> "audio/mpeg";
            case "m4a" -> "audio/mp4";
            default -> "application/octet-stream";
        };
        return new Answer(200, type, Files.readAllBytes(file));
    }

    // ------------------------------------------------------------------------------------------------ API

    private Answer api(String method, String[] s, Map<String, String> q, String body) throws IOException {
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (get && s.length == 2 && s[0].equals("config") && s[1].equals("global")) return json(globalConfig());
        if (get && s.length == 1 && s[0].equals("meetings")) return json(meetingList());
        if (get && s.length == 2 && s[0].equals("recordlocators")) {
            JsonObject locator = recordLocator(s[1]);
            return locator == null ? status(404) : json(locator);
        }
        if (post && s.length == 1 && s[0].equals("trackingprivacy")) {
            JsonObject locator = recordLocator(str(parse(body), "recordLocator"));
            if (locator == null) return status(404);
            return json(obj("trackingPrivacyKey", new JsonPrimitive(privacyKey(str(locator, "idMeeting"), str(locator, "idParticipant")))));
        }
        if (s.length < 3 || !s[0].equals("meetings")) return status(404);
        Meet m = load(s[1]);
        if (m == null) return status(404);
        String what = s[2] + "/" + s.length + "/" + method;
        switch (what) {
            case "config/3/GET":
                return json(read("meetings/" + m.id + "/config.json"));
            case "strings/3/GET": {
                JsonObject strings = new JsonObject();
                for (String file : List.of("strings.json", "meetings/" + m.id + "/strings.json")) {
                    JsonObject o = read(file);
                    if (o != null) o.getAsJsonObject("strings").entrySet().forEach(e -> {
                        if (e.getKey().startsWith(q.getOrDefault("keyPrefix", ""))) strings.add(e.getKey(), e.getValue());
                    });
                }
                return json(obj("strings", strings));
            }
            case "events/3/GET": {
                JsonArray events = new JsonArray();
                m.events.forEach(e -> events.add(eventDefinition(m, e.getAsJsonObject(), false)));
                return json(obj("events", events));
            }
            case "events/5/GET": {
                JsonObject event = m.event(s[3]);
                if (event == null) return status(404);
                if (s[4].equals("agegroups")) return json(obj("event", eventDefinition(m, event, true)));
                if (s[4].equals("splits")) return json(obj("splitConfigs", eventSplits(m, event, q)));
                return status(404);
            }
            case "overlaycategories/3/GET": {
                JsonArray categories = new JsonArray();
                m.overlayCategories().forEach(c -> {
                    JsonObject category = c.getAsJsonObject().deepCopy();
                    category.remove("overlays");
                    categories.add(category);
                });
                return json(obj("overlayCategories", categories));
            }
            case "overlaycategories/5/GET": {
                for (JsonElement c : m.overlayCategories())
                    if (s[3].equals(str(c.getAsJsonObject(), "id")) && s[4].equals("overlays"))
                        return json(obj("overlays", c.getAsJsonObject().get("overlays")));
                return status(404);
            }
            case "tracks/3/GET": {
                String trackId = q.get("trackId");
                JsonArray tracks = new JsonArray();
                JsonObject all = read("meetings/" + m.id + "/tracks.json");
                if (all != null) all.getAsJsonArray("tracks").forEach(t -> {
                    if (trackId == null || trackId.isBlank() || trackId.equals("null") || trackId.equals(str(t.getAsJsonObject(), "idTrack")))
                        tracks.add(t);
                });
                return json(obj("tracks", tracks));
            }
            case "participants/3/GET":
                return json(participants(m, q));
            case "participants/5/GET": {
                JsonObject p = m.participant(s[3]);
                if (p != null && s[4].equals("geopositions")) return json(geoPositions(m, s[3], q.get("since")));
                if (p == null || !s[4].equals("splits")) return status(404);
                return json(resultList(List.of(result(m, p, Set.of(), false))));
            }
            case "splits/3/POST": {
                JsonObject request = parse(body);
                Set<String> keys = Arrays.stream(String.valueOf(str(request, "trackingPrivacyKeys")).split(",")).map(String::trim)
                        .collect(Collectors.toSet());
                List<JsonObject> results = new ArrayList<>();
                for (String id : String.valueOf(str(request, "idParticipants")).split(",")) {
                    JsonObject p = m.participant(id.trim());
                    if (p != null) results.add(result(m, p, keys, false));
                }
                return json(resultList(results));
            }
            case "leaders/3/GET":
                return json(leaders(m, q));
            case "gpsdata/3/POST": {
                JsonObject upload = parse(body);
                if (m.participant(str(upload, "idParticipant")) == null) return status(404);
                if (!upload.has("geoData") || !upload.get("geoData").isJsonArray()) return status(400);
                JsonObject answer = obj("idParticipant", upload.get("idParticipant"));
                answer.addProperty("countGeoData", upload.getAsJsonArray("geoData").size());
                return json(answer);
            }
            default:
                return status(404);
        }
    }

    /** the movement API: each movement needs a served meeting and one of its participants */
    private Answer movements(String body) throws IOException {
        JsonElement list;
        try {
            list = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return status(400);
        }
        if (!list.isJsonArray()) return status(400);
        int points = 0, distances = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject movement = e.getAsJsonObject();
            Meet m = load(String.valueOf(str(movement, "idMeeting")));
            if (m == null || m.participant(str(movement, "idParticipant")) == null) return status(404);
            if (movement.has("geoPoints")) points += movement.getAsJsonArray("geoPoints").size();
            if (movement.has("distances")) distances += movement.getAsJsonArray("distances").size();
        }
        JsonObject answer = obj("countMovements", new JsonPrimitive(list.getAsJsonArray().size()));
        answer.addProperty("countGeoPoints", points);
        answer.addProperty("countDistances", distances);
        return json(answer);
    }

    private JsonObject globalConfig() throws IOException {
        JsonObject config = read("global.json");
        JsonObject global = config.getAsJsonObject("global");
        List<String> served = new ArrayList<>();
        meetingList().getAsJsonArray("meetings").forEach(m -> served.add(str(m.getAsJsonObject(), "idMeeting")));
        if (!served.isEmpty() && !served.contains(str(global, "referenceMeeting"))) global.addProperty("referenceMeeting", served.get(0));
        return config;
    }

    private JsonObject meetingList() throws IOException {
        JsonArray list = new JsonArray();
        read("meetings.json").getAsJsonArray("meetings").forEach(m -> {
            if (served(str(m.getAsJsonObject(), "idMeeting"))) list.add(m);
        });
        return obj("meetings", list);
    }

    private boolean served(String id) {
        List<String> only = meetings;
        return only.isEmpty() || only.contains(id);
    }

    private JsonObject eventDefinition(Meet m, JsonObject event, boolean withAgeGroups) {
        JsonObject e = event.deepCopy();
        for (String internal : List.of("splits", "raceScheduleEnd", "idTrack")) e.remove(internal);
        if (!withAgeGroups) e.remove("ageGroups");
        if (e.has("raceScheduleStart")) e.addProperty("raceScheduleStart", e.get("raceScheduleStart").getAsLong() + scheduleShift);
        e.addProperty("idMeeting", m.id);
        e.addProperty("meetingTitleText", str(m.meeting, "titleText"));
        e.addProperty("meetingDateStart", m.dateStart());
        return e;
    }

    private JsonArray eventSplits(Meet m, JsonObject event, Map<String, String> q) {
        JsonArray configs = new JsonArray();
        for (JsonElement c : event.getAsJsonArray("splits")) {
            JsonObject config = c.getAsJsonObject().deepCopy();
            String key = str(config, "key");
            config.addProperty("hasData", m.participants.stream().anyMatch(p -> str(p, "eventKey").equals(str(event, "key"))
                    && is(p, "sex", q.get("sex")) && is(p, "ageGroup", q.get("ageGroup")) && m.splitTime(p, key) != null));
            configs.add(config);
        }
        return configs;
    }

    // ------------------------------------------------------------------------------------------------ participants

    private JsonObject participants(Meet m, Map<String, String> q) {
        List<JsonObject> hits = m.participants.stream().filter(p -> matches(p, q))
                .sorted(Comparator.comparing((JsonObject p) -> str(p, "lastname")).thenComparing(p -> str(p, "firstname"))
                        .thenComparing(p -> str(p, "idParticipant")))
                .collect(Collectors.toList());
        JsonArray page = new JsonArray();
        page(hits, q).forEach(p -> page.add(participant(m, p)));
        JsonObject answer = obj("participations", page);
        answer.addProperty("countParticipations", hits.size());
        return answer;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int start = Math.min(Math.max(0, number(q.get("start"), 0)), all.size());
        int limit = Math.max(0, number(q.get("limit"), Integer.MAX_VALUE));
        return all.subList(start, (int) Math.min(all.size(), (long) start + limit));
    }

    private static int number(String s, int fallback) {
        try {
            return s == null || s.isBlank() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean matches(JsonObject p, Map<String, String> q) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            String value = e.getValue().trim().toLowerCase();
            if (value.isEmpty()) continue;
            boolean ok = switch (e.getKey()) {
                case "q" -> Arrays.stream(value.split("\\s+")).allMatch(token -> List.of("firstname", "lastname", "club", "addressCity", "startNo")
                        .stream().anyMatch(f -> lower(p, f).contains(token)));
                case "clubOrCity" -> lower(p, "club").contains(value) || lower(p, "addressCity").contains(value);
                case "participantIds" -> Arrays.stream(value.split(",")).map(String::trim).anyMatch(lower(p, "idParticipant")::equals);
                default -> CONTAINS.containsKey(e.getKey()) ? lower(p, CONTAINS.get(e.getKey())).contains(value)
                        : !EQUALS.containsKey(e.getKey()) || lower(p, EQUALS.get(e.getKey())).equals(value);
            };
            if (!ok) return false;
        }
        return true;
    }

    /** a participant as the API lists it: the data record plus meeting and event fields */
    private JsonObject participant(Meet m, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("trackingPrivacy");
        JsonObject event = m.event(str(p, "eventKey"));
        o.addProperty("idMeeting", m.id);
        o.addProperty("meetingTitle", str(m.meeting, "titleText"));
        o.addProperty("meetingDate", m.dateStart());
        o.addProperty("idRace", str(event, "idRace"));
        o.addProperty("raceTitle", str(event, "nameText"));
        o.addProperty("idEvent", str(event, "idEvent"));
        o.addProperty("eventTitle", str(event, "nameText"));
        o.addProperty("idTrack", str(event, "idTrack"));
        o.addProperty("displayName", str(p, "firstname") + " " + str(p, "lastname"));
        o.addProperty("displayNameShort", "" + str(p, "firstname").charAt(0) + str(p, "lastname").charAt(0)); // initials
        if (p.has("birthYear")) o.addProperty("ageOnRaceDay", m.date().getYear() - p.get("birthYear").getAsInt());
        return o;
    }

    // ------------------------------------------------------------------------------------------------ results

    private static JsonObject resultList(List<JsonObject> results) {
        JsonArray list = new JsonArray();
        results.forEach(list::add);
        JsonObject answer = obj("results", list);
        answer.addProperty("countResults", results.size());
        return answer;
    }

    /** the split result of a participant; a non-public one is stripped unless keys hold his privacy key */
    private JsonObject result(Meet m, JsonObject p, Set<String> keys, boolean official) {
        String id = str(p, "idParticipant");
        JsonObject r = participant(m, p);
        JsonObject event = m.event(str(p, "eventKey"));
        JsonObject res = m.results.has(id) ? m.results.getAsJsonObject(id) : null;
        long scheduled = event.get("raceScheduleStart").getAsLong() + scheduleShift;
        r.addProperty("raceScheduledStartDateTime", OffsetDateTime.ofInstant(Instant.ofEpochMilli(scheduled), ZONE).format(ISO));
        r.addProperty("raceScheduledEndDateTime",
                OffsetDateTime.ofInstant(Instant.ofEpochMilli(event.get("raceScheduleEnd").getAsLong() + scheduleShift), ZONE).format(ISO));
        r.addProperty("status", res == null ? "S" : str(res, "status"));
        JsonArray splits = new JsonArray();
        if (res != null) {
            res.entrySet().forEach(e -> {
                if (!List.of("splits", "startOffset", "status").contains(e.getKey())) r.add(e.getKey(), e.getValue());
            });
            OffsetDateTime start = OffsetDateTime.ofInstant(Instant.ofEpochMilli(scheduled + res.get("startOffset").getAsLong() * 1000), ZONE);
            r.addProperty("startDateTime", start.format(DATE));
            r.addProperty("startTime", start.format(TIME_OF_DAY));
            r.addProperty("startTimeSeconds", (double) start.toLocalTime().toSecondOfDay());
            double previous = 0, previousKm = 0;
            for (JsonElement c : event.getAsJsonArray("splits")) {
                String key = str(c.getAsJsonObject(), "key");
                Double time = m.splitTime(p, key);
                if (time == null) continue;
                double km = c.getAsJsonObject().get("km").getAsDouble(), diff = time - previous;
                JsonObject split = c.getAsJsonObject().deepCopy();
                split.addProperty("time", time);
                split.addProperty("timeStr", clock(time));
                split.addProperty("diff", diff);
                split.addProperty("diffStr", clock(diff));
                split.addProperty("metersH", diff > 0 ? Math.round((km - previousKm) * 1000 * 3600 / diff) : 0);
                split.addProperty("estimated", false);
                split.addProperty("timeOfDay", start.plusSeconds(time.longValue()).format(TIME_OF_DAY));
                splits.add(split);
                previous = time;
                previousKm = km;
            }
            Double finish = m.finishTime(p);
            if (finish != null) {
                r.addProperty("finishTimeNetSeconds", finish);
                r.addProperty("finishTimeNet", clock(finish));
                double gross = finish + res.get("startOffset").getAsDouble();
                r.addProperty("finishTimeGrossSeconds", gross);
                r.addProperty("finishTimeGross", clock(gross));
                r.addProperty("totalKmPerHour", Math.round(previousKm * 3600 / finish * 100) / 100.0);
                r.addProperty("place", m.place(p, null));
                r.addProperty("placeNoSex", m.place(p, "sex"));
                r.addProperty("placeAgeGroup", m.place(p, "ageGroup"));
            }
        }
        String privacy = p.has("trackingPrivacy") ? str(p, "trackingPrivacy") : "PUBLIC";
        boolean valid = official || privacy.equals("PUBLIC") || keys.contains(privacyKey(m.id, id));
        r.addProperty("trackingPrivacy", privacy);
        r.addProperty("trackingPrivacyKeyValid", valid);
        r.add("splits", valid ? splits : new JsonArray());
        if (!valid) new ArrayList<>(r.keySet()).stream().filter(k -> k.startsWith("estimated")).forEach(r::remove);
        return r;
    }

    private JsonObject leaders(Meet m, Map<String, String> q) {
        JsonObject event = m.event(q.get("eventKey"));
        if (event == null) event = m.events.size() == 0 ? null : m.events.get(0).getAsJsonObject();
        JsonArray leaders = new JsonArray();
        JsonObject answer = obj("leaders", leaders);
        answer.addProperty("countLeaders", 0);
        if (event == null) return answer;
        JsonArray configs = event.getAsJsonArray("splits");
        String splitKey = q.get("split") == null || q.get("split").isBlank()
                ? str(configs.get(configs.size() - 1).getAsJsonObject(), "key") : q.get("split");
        JsonObject config = null;
        String previousKey = null;
        for (JsonElement c : configs) {
            if (str(c.getAsJsonObject(), "key").equals(splitKey)) {
                config = c.getAsJsonObject();
                break;
            }
            previousKey = str(c.getAsJsonObject(), "key");
        }
        if (config == null) return answer;
        String eventKey = str(event, "key");
        List<JsonObject> ranked = m.participants.stream()
                .filter(p -> str(p, "eventKey").equals(eventKey) && is(p, "sex", q.get("sex")) && is(p, "ageGroup", q.get("ageGroup"))
                        && is(p, "nationality", q.get("nationality")) && m.splitTime(p, splitKey) != null)
                .sorted(Comparator.comparing((JsonObject p) -> m.splitTime(p, splitKey)).thenComparing(p -> str(p, "idParticipant")))
                .collect(Collectors.toList());
        double best = ranked.isEmpty() ? 0 : m.splitTime(ranked.get(0), splitKey);
        List<JsonObject> page = page(ranked, q);
        for (JsonObject p : page) {
            JsonObject l = result(m, p, Set.of(), true);
            for (String k : List.of("splits", "trackingPrivacy", "trackingPrivacyKeyValid")) l.remove(k);
            double time = m.splitTime(p, splitKey);
            Double before = previousKey == null ? null : m.splitTime(p, previousKey);
            double sincePrevious = time - (before == null ? 0 : before);
            l.addProperty("splitKey", splitKey);
            l.addProperty("splitName", str(config, "name"));
            l.addProperty("splitPos", ranked.indexOf(p) + 1);
            l.addProperty("splitTimeSeconds", time);
            l.addProperty("splitTime", clock(time));
            l.addProperty("splitDiffSeconds", time - best);
            l.addProperty("splitDiff", "+" + clock(time - best));
            l.addProperty("splitDiffToPreviousSplitSeconds", sincePrevious);
            l.addProperty("splitDiffToPreviousSplit", clock(sincePrevious));
            leaders.add(l);
        }
        answer.addProperty("countLeaders", ranked.size());
        return answer;
    }

    // ------------------------------------------------------------------------------------------------ tracking

    private JsonObject recordLocator(String recordLocator) throws IOException {
        if (recordLocator == null) return null;
        for (JsonElement mt : meetingList().getAsJsonArray("meetings")) {
            Meet m = load(str(mt.getAsJsonObject(), "idMeeting"));
            JsonObject file = m == null ? null : read("meetings/" + m.id + "/recordlocators.json");
            if (file == null) continue;
            for (JsonElement e : file.getAsJsonArray("recordLocators")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject p = m.participant(str(entry, "idParticipant"));
                if (!recordLocator.equals(str(entry, "recordLocator")) || p == null) continue;
                JsonObject full = participant(m, p), locator = new JsonObject();
                for (String k : List.of("idParticipant", "idPerson", "idMeeting", "meetingTitle", "idRace", "raceTitle", "idEvent",
                        "eventKey", "firstname", "lastname", "birthYear", "ageGroup", "addressCity", "nationality", "sex"))
                    if (full.has(k)) locator.add(k, full.get(k));
                locator.addProperty("meetingDate", m.date().format(DATE));
                locator.add("relay", m.event(str(p, "eventKey")).get("relay"));
                entry.entrySet().forEach(x -> locator.add(x.getKey(), x.getValue()));
                return locator;
            }
        }
        return null;
    }

    /**
     * GPS positions of a participant's tracking files (geopositions.json) after "since", at most GEO_PAGE per file and call,
     * each file's as a Google encoded polyline, newest position first; nextDateTime = where the next call continues.
     */
    private JsonObject geoPositions(Meet m, String id, String since) throws IOException {
        JsonArray answer = new JsonArray();
        JsonObject file = read("meetings/" + m.id + "/geopositions.json");
        JsonArray files = file == null || !file.getAsJsonObject("geoPositions").has(id) ? new JsonArray()
                : file.getAsJsonObject("geoPositions").getAsJsonArray(id);
        for (JsonElement f : files) {
            List<JsonObject> fresh = new ArrayList<>();
            for (JsonElement p : f.getAsJsonObject().getAsJsonArray("positions"))
                if (since == null || since.isBlank() || OffsetDateTime.parse(str(p.getAsJsonObject(), "dateTime"), DATE)
                        .isAfter(OffsetDateTime.parse(since, DATE))) fresh.add(p.getAsJsonObject());
            if (fresh.isEmpty()) continue;
            fresh = fresh.subList(0, Math.min(GEO_PAGE, fresh.size()));
            String last = str(fresh.get(fresh.size() - 1), "dateTime");
            StringBuilder polyline = new StringBuilder();
            long[] previous = {0, 0};
            for (int i = fresh.size() - 1; i >= 0; i--)
                for (int c = 0; c < 2; c++) {
                    long value = Math.round(fresh.get(i).get(c == 0 ? "lat" : "lng").getAsDouble() * 1e5), delta = value - previous[c];
                    previous[c] = value;
                    for (delta = delta < 0 ? ~(delta << 1) : delta << 1; delta >= 0x20; delta >>= 5)
                        polyline.append((char) ((0x20 | (delta & 0x1f)) + 63));
                    polyline.append((char) (delta + 63));
                }
            JsonObject o = new JsonObject();
            o.addProperty("fileStartTime", str(f.getAsJsonObject(), "fileStartTime"));
            o.addProperty("encodedPolyline", polyline.toString());
            o.addProperty("lastDateTime", last);
            o.addProperty("nextDateTime", last);
            o.addProperty("nextDateTimeUrlEncoded", URLEncoder.encode(last, UTF_8));
            answer.add(o);
        }
        return obj("geoPositions", answer);
    }

    /** the tracking privacy key of a participant: 8 upper-case hex digits of SHA-256("apihub-stub:meeting:participant") */
    public static String privacyKey(String meetingId, String participantId) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(("apihub-stub:" + meetingId + ":" + participantId).getBytes(UTF_8));
            return HexFormat.of().withUpperCase().formatHex(hash, 0, 4);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------------ data

    /** the data of one served meeting */
    private final class Meet {
        final String id;
        final JsonObject meeting;
        final JsonArray events;
        final List<JsonObject> participants = new ArrayList<>();
        final JsonObject results;

        Meet(String id, JsonObject meeting) throws IOException {
            this.id = id;
            this.meeting = meeting;
            JsonObject e = read("meetings/" + id + "/events.json"), p = read("meetings/" + id + "/participants.json"),
                    r = read("meetings/" + id + "/results.json");
            events = e == null ? new JsonArray() : e.getAsJsonArray("events");
            if (p != null) p.getAsJsonArray("participations").forEach(x -> participants.add(x.getAsJsonObject()));
            results = r == null ? new JsonObject() : r.getAsJsonObject("results");
        }

        OffsetDateTime date() {
            return OffsetDateTime.parse(str(meeting, "dateStart"), DATE);
        }

        long dateStart() {
            return date().toInstant().toEpochMilli();
        }

        JsonObject event(String key) {
            for (JsonElement e : events) if (str(e.getAsJsonObject(), "key").equals(key)) return e.getAsJsonObject();
            return null;
        }

        JsonObject participant(String id) {
            return participants.stream().filter(p -> str(p, "idParticipant").equals(id)).findFirst().orElse(null);
        }

        Double splitTime(JsonObject p, String key) {
            JsonObject r = results.has(str(p, "idParticipant")) ? results.getAsJsonObject(str(p, "idParticipant")) : null;
            JsonObject splits = r == null ? null : r.getAsJsonObject("splits");
            return splits == null || !splits.has(key) ? null : splits.get(key).getAsDouble();
        }

        /** net finish time: the time of the event's last split, for finished ("F") participants */
        Double finishTime(JsonObject p) {
            JsonObject r = results.has(str(p, "idParticipant")) ? results.getAsJsonObject(str(p, "idParticipant")) : null;
            if (r == null || !"F".equals(str(r, "status"))) return null;
            JsonArray configs = event(str(p, "eventKey")).getAsJsonArray("splits");
            return splitTime(p, str(configs.get(configs.size() - 1).getAsJsonObject(), "key"));
        }

        /** place by net finish time among the finishers of the event (and of the same value of field, if given) */
        int place(JsonObject p, String field) {
            double mine = finishTime(p);
            return 1 + (int) participants.stream().filter(o -> str(o, "eventKey").equals(str(p, "eventKey"))
                    && (field == null || Objects.equals(str(o, field), str(p, field))) && finishTime(o) != null && finishTime(o) < mine).count();
        }

        JsonArray overlayCategories() throws IOException {
            JsonObject o = read("meetings/" + id + "/overlays.json");
            return o == null ? new JsonArray() : o.getAsJsonArray("overlayCategories");
        }
    }

    private Meet load(String id) throws IOException {
        if (!served(id)) return null;
        for (JsonElement m : read("meetings.json").getAsJsonArray("meetings"))
            if (str(m.getAsJsonObject(), "idMeeting").equals(id) && Files.isDirectory(data.resolve("meetings").resolve(id)))
                return new Meet(id, m.getAsJsonObject());
        return null;
    }

    private JsonObject read(String file) throws IOException {
        Path path = data.resolve(file);
        return Files.isRegularFile(path) ? JsonParser.parseString(Files.readString(path)).getAsJsonObject() : null;
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String lower(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s.toLowerCase();
    }

    /** a leader/split filter: no value (or "_all") matches everyone */
    private static boolean is(JsonObject p, String field, String value) {
        return value == null || value.isBlank() || value.equals("_all") || value.equalsIgnoreCase(String.valueOf(str(p, field)));
    }

    /** seconds as h:mm:ss */
    static String clock(double seconds) {
        long s = Math.round(seconds);
        return String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
