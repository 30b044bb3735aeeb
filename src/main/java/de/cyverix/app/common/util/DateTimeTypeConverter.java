/*
 * Lets Gson read and write Joda DateTime values as plain JSON strings by pairing a serializer with
 * a matching deserializer.
 */
package de.cyverix.app.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeTypeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // The DateTime constructor parses an ISO-8601 string; a JSON element that is not a
        // primitive string makes getAsString throw.
        return new DateTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(final DateTime src, final Type typeOfSrc, final JsonSerializationContext context) {
        // DateTime.toString emits ISO-8601 with the zone offset, which deserialize parses back to
        // the same instant.
        return new JsonPrimitive(src.toString());
    }
}
