/*
 * Stand-in of the two AWS services the app's push code (push/AWSUtilsBase.kt, aws-android-sdk-core/-sns) talks to, which
 * can't be had: Cognito identity (https://cognito-identity.eu-central-1.amazonaws.com, JSON protocol, X-Amz-Target
 * AWSCognitoIdentityService.GetId / GetCredentialsForIdentity) and SNS (https://sns.eu-central-1.amazonaws.com, query
 * protocol: CreatePlatformEndpoint, DeleteEndpoint, CreateTopic, Subscribe, Unsubscribe). ApiHubServer hands it the
 * requests for those hosts.
 *
 * State: identities of each pool with the temporary credentials issued to them; platform endpoints (one per device token
 * and platform application), topics (one per name) and subscriptions (one per topic and endpoint). SNS requests must be
 * signed with an access key Cognito issued and carry its session token (else 403 InvalidClientTokenId); errors are
 * answered as SNS/Cognito send them (NotFound, InvalidParameter, ResourceNotFoundException).
 */
package de.cyverix.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Keeps every identity, key, endpoint, topic and subscription only in memory for the life of this
 * object, unlike the real services, which keep them until they are deleted.
 */
public final class AwsStandIn {

    static final String REGION = "eu-central-1", ACCOUNT = "000000000000", XMLNS = "http://sns.amazonaws.com/doc/2010-03-31/";

    /** identity id -> pool id */
    private final Map<String, String> identities = new ConcurrentHashMap<>();
    /** access key id -> session token */
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    /** endpoint ARN -> device token */
    private final Map<String, String> endpoints = new ConcurrentHashMap<>();
    /** topic name -> topic ARN */
    private final Map<String, String> topics = new ConcurrentHashMap<>();
    /** subscription ARN -> {topic ARN, endpoint ARN} */
    private final Map<String, String[]> subscriptions = new ConcurrentHashMap<>();

    static boolean serves(String host) {
        return host != null && (host.startsWith("sns." + REGION + ".") || host.startsWith("cognito-identity." + REGION + "."));
    }

    /** device token of each platform endpoint, by endpoint ARN */
    public Map<String, String> endpoints() {
        return Map.copyOf(endpoints);
    }

    /** topic ARN by topic name */
    public Map<String, String> topics() {
        return Map.copyOf(topics);
    }

    /** the subscribed endpoint ARN of each topic name (one entry per subscription) */
    public Map<String, String> subscriptions() {
        Map<String, String> byTopic = new HashMap<>();
        topics.forEach((name, arn) -> subscriptions.values().stream().filter(s -> s[0].equals(arn)).forEach(s -> byTopic.put(name, s[1])));
        return byTopic;
    }

    synchronized ApiHubServer.Answer handle(Headers headers, String body) {
        return headers.getFirst("Host").startsWith("sns.") ? sns(headers, form(body))
                : cognito(headers.getFirst("X-Amz-Target"), JsonParser.parseString(body).getAsJsonObject());
    }

    // ------------------------------------------------------------------------------------------------ Cognito identity

    private ApiHubServer.Answer cognito(String target, JsonObject in) {
        JsonObject out = new JsonObject();
        switch (String.valueOf(target)) {
            case "AWSCognitoIdentityService.GetId": {
                String id = REGION + ":" + UUID.randomUUID();
                // Any IdentityPoolId is accepted without a check, whereas Cognito answers
                // ResourceNotFoundException for a pool that does not exist.
                identities.put(id, in.get("IdentityPoolId").getAsString());
                out.addProperty("IdentityId", id);
                break;
            }
            case "AWSCognitoIdentityService.GetCredentialsForIdentity": {
                String id = in.get("IdentityId").getAsString();
                if (!identities.containsKey(id)) return cognitoError("ResourceNotFoundException", "Identity '" + id + "' not found.");
                String key = "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
                String token = UUID.randomUUID().toString();
                keys.put(key, token);
                JsonObject credentials = new JsonObject();
                credentials.addProperty("AccessKeyId", key);
                credentials.addProperty("SecretKey", UUID.randomUUID().toString());
                credentials.addProperty("SessionToken", token);
                // The Expiration is only reported. The SNS side keeps accepting the issued key
                // after that hour, unlike real temporary credentials, which are rejected once they
                // expire.
                credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                out.addProperty("IdentityId", id);
                out.add("Credentials", credentials);
                break;
            }
            default:
                return cognitoError("UnknownOperationException", String.valueOf(target));
        }
        return new ApiHubServer.Answer(200, "application/x-amz-json-1.1", out.toString().getBytes(UTF_8));
    }

    private static ApiHubServer.Answer cognitoError(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        return new ApiHubServer.Answer(400, "application/x-amz-json-1.1", error.toString().getBytes(UTF_8));
    }

    // ------------------------------------------------------------------------------------------------ SNS

    private ApiHubServer.Answer sns(Headers headers, Map<String, String> p) {
        String authorization = String.valueOf(headers.getFirst("Authorization"));
        int at = authorization.indexOf("Credential=");
        String key = at < 0 ? "" : authorization.substring(at + 11, authorization.indexOf('/', at));
        // Only the access key named after Credential= and the session token are compared. The
        // request signature itself is never checked, whereas SNS rejects a request whose SigV4
        // signature does not match the issued secret key.
        if (!keys.containsKey(key) || !keys.get(key).equals(headers.getFirst("X-Amz-Security-Token")))
            return snsError(403, "InvalidClientTokenId", "The security token included in the request is invalid.");
        String action = p.getOrDefault("Action", "");
        Map<String, String> result = new LinkedHashMap<>();
        switch (action) {
            case "CreatePlatformEndpoint": {
                String app = p.getOrDefault("PlatformApplicationArn", ""), token = p.get("Token");
                if (!app.matches("arn:aws:sns:" + REGION + ":\\d{12}:app/[A-Z_]+/[\\w.-]+") || token == null || token.isBlank())
                    return snsError(400, "InvalidParameter", "Invalid parameter: PlatformApplicationArn or Token");
                String arn = endpoints.entrySet().stream().filter(e -> e.getValue().equals(token) && e.getKey().startsWith(endpointPrefix(app)))
                        .map(Map.Entry::getKey).findFirst().orElse(endpointPrefix(app) + UUID.randomUUID());
                endpoints.put(arn, token);
                result.put("EndpointArn", arn);
                break;
            }
            case "DeleteEndpoint":
                endpoints.remove(p.getOrDefault("EndpointArn", ""));
                break;
            case "CreateTopic": {
                String name = p.getOrDefault("Name", "");
                if (!name.matches("[\\w-]{1,256}")) return snsError(400, "InvalidParameter", "Invalid parameter: Topic Name");
                result.put("TopicArn", topics.computeIfAbsent(name, n -> "arn:aws:sns:" + REGION + ":" + ACCOUNT + ":" + n));
                break;
            }
            case "Subscribe": {
                String topic = p.getOrDefault("TopicArn", ""), endpoint = p.getOrDefault("Endpoint", "");
                if (!topics.containsValue(topic)) return snsError(404, "NotFound", "Topic does not exist");
                // Only the application protocol is accepted here, where SNS also subscribes other
                // protocols such as email, sqs or https.
                if (!"application".equals(p.get("Protocol")) || !endpoints.containsKey(endpoint))
                    return snsError(400, "InvalidParameter", "Invalid parameter: Endpoint");
                String arn = subscriptions.entrySet().stream().filter(e -> e.getValue()[0].equals(topic) && e.getValue()[1].equals(endpoint))
                        .map(Map.Entry::getKey).findFirst().orElse(topic + ":" + UUID.randomUUID());
                subscriptions.put(arn, new String[]{topic, endpoint});
                result.put("SubscriptionArn", arn);
                break;
            }
            case "Unsubscribe":
                if (subscriptions.remove(p.getOrDefault("SubscriptionArn", "")) == null)
                    return snsError(404, "NotFound", "Subscription does not exist");
                break;
            default:
                return snsError(400, "InvalidAction", "The action " + action + " is not valid for this endpoint.");
        }
        StringBuilder xml = new StringBuilder("<" + action + "Response xmlns=\"" + XMLNS + "\">");
        if (!result.isEmpty()) {
            xml.append("<").append(action).append("Result>");
            result.forEach((k, v) -> xml.append("<").append(k).append(">").append(v).append("</").append(k).append(">"));
            xml.append("</").append(action).append("Result>");
        }
        xml.append("<ResponseMetadata><RequestId>").append(UUID.randomUUID()).append("</RequestId></ResponseMetadata></").append(action).append("Response>");
        return new ApiHubServer.Answer(200, "text/xml", xml.toString().getBytes(UTF_8));
    }

    private static String endpointPrefix(String applicationArn) {
        return applicationArn.replace(":app/", ":endpoint/") + "/";
    }

    private static ApiHubServer.Answer snsError(int code, String error, String message) {
        String xml = "<ErrorResponse xmlns=\"" + XMLNS + "\"><Error><Type>Sender</Type><Code>" + error + "</Code><Message>" + message
                + "</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>";
        return new ApiHubServer.Answer(code, "text/xml", xml.getBytes(UTF_8));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return p;
    }
}
