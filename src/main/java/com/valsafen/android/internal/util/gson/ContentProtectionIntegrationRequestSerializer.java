/*
 * Converts a content protection Request to and from a JSON object with url, method, headers and
 * body members. The body travels as Base64 text. On the way in, every member is required:
 * JsonObject.get returns null for an absent one, and the following getAsString or getAsJsonObject
 * call then throws NullPointerException.
 */
package com.valsafen.android.internal.util.gson;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.RequestMethod;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class ContentProtectionIntegrationRequestSerializer implements JsonSerializer<Request>, JsonDeserializer<Request> {

    public ContentProtectionIntegrationRequestSerializer() {
    }

    @Override
    public Request deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        Request request = new Request(obj.get("url").getAsString());

        // Upper-casing with Locale.ROOT lets "post" map to POST under every device locale; a name
        // with no matching constant throws IllegalArgumentException from valueOf.
        request.setMethod(RequestMethod.valueOf(obj.get("method").getAsString().toUpperCase(Locale.ROOT)));

        HashMap<String, String> headers = new HashMap<>();
        for (Map.Entry<String, JsonElement> header : obj.get("headers").getAsJsonObject().entrySet()) {
            // Each header value must be a JSON primitive; a nested object or array makes
            // getAsString throw.
            headers.put(header.getKey(), header.getValue().getAsString());
        }
        request.setHeaders(headers);

        // Base64.DEFAULT decoding accepts the line breaks that the encoder below inserts, so the
        // two directions round-trip.
        byte[] body = Base64.decode(obj.get("body").getAsString(), Base64.DEFAULT);
        request.setBody(body);

        return request;
    }

    @Override
    public JsonElement serialize(Request request, Type type, JsonSerializationContext context) {
        final JsonObject obj = new JsonObject();

        obj.addProperty("url", request.getUrl());
        // Written as the constant's toString; deserialize upper-cases it again before valueOf.
        obj.addProperty("method", request.getMethod().toString());

        final JsonObject headers = new JsonObject();
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            headers.addProperty(header.getKey(), header.getValue());
        }
        obj.add("headers", headers);

        // DEFAULT encoding wraps the output every 76 characters and ends it with a newline, so the
        // body string contains line breaks.
        String body = Base64.encodeToString(request.getBody(), Base64.DEFAULT);
        obj.addProperty("body", body);

        return obj;
    }
}
