/*
 * Wraps one shared Gson instance for converting between JSON text or readers and Java objects, and
 * adds two pretty-printing helpers. The instance lives in a nested holder class, so it is built
 * when gson() is first called and reused by every conversion after that. The Type overloads let
 * callers pass generic types that a Class cannot express.
 */
package com.jalverix.platform.network;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtils {

    // Lazily created shared Gson instance
    private static class GsonHolder {
        /**
         * Holder-class initialization happens once, on first access, and the JVM's class loading
         * makes it thread-safe without locking.
         */
        private static Gson gson = new Gson();
    }

    private static Gson gson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(jsonReader, typeOfT);
    }

    public static <T> T fromJson(Reader jsonReader, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return gson().fromJson(jsonReader, classOfT);
    }

    public static <T> T fromJson(Reader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(jsonReader, typeOfT);
    }

    public static String toJson(Object src) {
        return gson().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return gson().toJson(src, typeOfSrc);
    }

    /**
     * Reparses the text into a tree and formats it. If parsing or formatting throws, the original
     * text is returned unchanged.
     */
    public static String prettyPrintJson(String jsonStr) {
        try {
            return JsonConvertor.getInstance().toJson(new JsonParser().parse(jsonStr));
        } catch (Exception e) {
            return jsonStr;
        }
    }

    /**
     * Serializes src with the shared Gson, then reparses and formats it. On failure the exception
     * message is returned in place of JSON, and that message may be null.
     */
    public static String toPrettyJson(Object src) {
        try {
            return JsonConvertor.getInstance().toJson(new JsonParser().parse(toJson(src)));
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
