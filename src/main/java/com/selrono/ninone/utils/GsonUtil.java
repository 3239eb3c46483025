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
     * Object to JSON. Only used for request parameters and logging, so an object Gson cannot
     * serialize falls back to its toString rather than throwing.
     */
    public static String GsonToString(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }

    /**
     * Parses a JSON array into a list of cls, element by element. Null, blank or non-array JSON
     * gives an empty list.
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (StringUtil.isBlank(json)) {
            return list;
        }
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonArray()) {
            return list;
        }
        for (JsonElement element : root.getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
