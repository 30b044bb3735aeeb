/*
 * Stand-in of Amazon S3 for the photo sharing upload (selfie/SelfieUploadWorker.kt), which can't be had: path-style
 * PutObject, PUT https://s3.eu-central-1.amazonaws.com/<bucket>/<key>, into any bucket. ApiHubServer hands it the
 * requests for that host (name in stubs/server/hosts).
 *
 * State: the stored objects (bytes and Content-Type) by "<bucket>/<key>". PUT answers 200 with the object's ETag (hex
 * MD5 in quotes) as S3 does; GET of a stored object answers it, anything else 404 NoSuchKey / 405 as S3's XML error.
 */
package de.cyverix.stubs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class S3StandIn {

    /** a stored object: its bytes and Content-Type */
    public record StoredObject(byte[] body, String type) { }

    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    static boolean serves(String host) {
        return host != null && host.startsWith("s3." + AwsStandIn.REGION + ".");
    }

    /** stored objects by "bucket/key" */
    public Map<String, StoredObject> objects() {
        return Map.copyOf(objects);
    }

    ApiHubServer.Answer handle(String method, String path, String type, byte[] body) {
        String name = path.substring(1);
        if (name.indexOf('/') <= 0) return error(405, "MethodNotAllowed");
        switch (method) {
            case "PUT": {
                objects.put(name, new StoredObject(body, type == null ? "binary/octet-stream" : type));
                return new ApiHubServer.Answer(200, "application/xml", new byte[0], Map.of("ETag", '"' + md5(body) + '"'));
            }
            case "GET": {
                StoredObject o = objects.get(name);
                return o == null ? error(404, "NoSuchKey") : new ApiHubServer.Answer(200, o.type(), o.body(), Map.of());
            }
            default:
                return error(405, "MethodNotAllowed");
        }
    }

    private static ApiHubServer.Answer error(int code, String s3Code) {
        return new ApiHubServer.Answer(code, "application/xml",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + s3Code + "</Code></Error>").getBytes(UTF_8), Map.of());
    }

    private static String md5(byte[] body) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(body));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
