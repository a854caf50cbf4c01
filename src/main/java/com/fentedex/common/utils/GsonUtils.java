package com.fentedex.common.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;

/** One shared Gson for turning objects into JSON and back. */
public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();

    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /** Parses JSON into the class; null for null or empty text. */
    public <T> T formJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** Parses JSON into a generic type, e.g. new TypeToken&lt;List&lt;String&gt;&gt;(){}.getType(). */
    public <T> T formJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * True when the reader holds exactly one well-formed JSON object or array (strict syntax) and
     * nothing after it. Reads the reader to its end.
     */
    public boolean isJsonValid(JsonReader reader) {
        try {
            reader.setLenient(false);
            JsonToken first = reader.peek();
            if (first != JsonToken.BEGIN_OBJECT && first != JsonToken.BEGIN_ARRAY) {
                return false;
            }
            reader.skipValue();
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (IOException | IllegalStateException e) {
            return false;
        }
    }
}
