package com.selrono.ninone.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversion with one shared Gson.
 */
public class GsonUtil {
    private static Gson gson = new Gson();

    /**
     * Object to JSON.
     */
    public static String GsonToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Parses a JSON array into a list of cls, element by element.
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Malformed json throws, and so does json whose root is not an array. "[]" gives an empty
        // list.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            // Each element is parsed with cls, so the list holds real T objects rather than maps.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
