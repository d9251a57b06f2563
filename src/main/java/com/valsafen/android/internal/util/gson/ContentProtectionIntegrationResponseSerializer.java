/*
 * Rebuilds a content protection Response from JSON by reusing the request deserializer for its
 * embedded request. It then collects headers and decodes the Base64 body. It hands url, status,
 * statusText, headers and body to ContentProtectionResponse. Every member is required, and an
 * absent one ends in NullPointerException.
 */
package com.valsafen.android.internal.util.gson;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.internal.contentprotection.ContentProtectionResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ContentProtectionIntegrationResponseSerializer implements JsonDeserializer<Response> {

    private final ContentProtectionIntegrationRequestSerializer requestDeserializer;

    public ContentProtectionIntegrationResponseSerializer() {
        // One request deserializer is created per instance and reused for every response.
        requestDeserializer = new ContentProtectionIntegrationRequestSerializer();
    }

    @Override
    public Response deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        JsonParser parser = new JsonParser();

        // The request member holds JSON as a string, not a nested object, so it is parsed a second
        // time here; an embedded object would fail getAsString.
        JsonObject requestJson = parser.parse(obj.get("request").getAsString()).getAsJsonObject();
        // Passes the same context along, though the request deserializer shown never reads it.
        Request request = requestDeserializer.deserialize(requestJson, Request.class, context);

        HashMap<String, String> headers = new HashMap<>();
        for (Map.Entry<String, JsonElement> header : obj.get("headers").getAsJsonObject().entrySet()) {
            headers.put(header.getKey(), header.getValue().getAsString());
        }

        byte[] body = Base64.decode(obj.get("body").getAsString(), Base64.DEFAULT);

        // Argument order follows the constructor: request, url, status as an int, statusText,
        // headers, body.
        return new ContentProtectionResponse(
            request,
            obj.get("url").getAsString(),
            obj.get("status").getAsInt(),
            obj.get("statusText").getAsString(),
            headers,
            body
        );
    }
}
