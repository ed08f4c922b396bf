package com.quaretor.gold.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads a display value from a server bean by its JSON property path ("dataTypeMap.courseName";
 * a number step indexes a list),
 * through the same Gson mapping that filled the bean. List adapters use it for the texts they show,
 * so a property the server omits simply shows as empty.
 */
public final class BeanReader {
    private static final Gson GSON = new Gson();

    private BeanReader() {
    }

    /** The value at path as text, or "" when a step is missing or null. */
    public static String text(Object bean, String path) {
        JsonElement element = element(bean, path);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The first non-empty value of the given paths. */
    public static String firstText(Object bean, String... paths) {
        for (String path : paths) {
            String value = text(bean, path);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** The value at path as a number, or defaultValue when missing or not numeric. */
    public static double number(Object bean, String path, double defaultValue) {
        String value = text(bean, path);
        if (value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Formats a price: "免费" for zero, otherwise "￥" with at most two decimals. */
    public static String price(Object bean, String path) {
        double value = number(bean, path, 0);
        if (value <= 0) {
            return "免费";
        }
        if (value == Math.floor(value)) {
            return "￥" + (long) value;
        }
        return "￥" + String.format(java.util.Locale.CHINA, "%.2f", value);
    }

    /** The JSON object at path mapped to type, or null. */
    public static <T> T object(Object bean, String path, Class<T> type) {
        JsonElement element = element(bean, path);
        return element == null || element.isJsonNull() ? null : GSON.fromJson(element, type);
    }

    /** The JSON array at path mapped to a list of itemClass, or an empty list. */
    public static <T> java.util.List<T> list(Object bean, String path, Class<T> itemClass) {
        java.util.List<T> result = new java.util.ArrayList<>();
        JsonElement element = element(bean, path);
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(GSON.fromJson(item, itemClass));
            }
        }
        return result;
    }

    private static JsonElement element(Object bean, String path) {
        if (bean == null) {
            return null;
        }
        JsonElement current = GSON.toJsonTree(bean);
        for (String key : path.split("\\.")) {
            if (current != null && current.isJsonArray() && key.matches("\\d+")) {
                // A numeric step indexes into a list: "entity.0.course.id".
                int index = Integer.parseInt(key);
                current = index < current.getAsJsonArray().size() ? current.getAsJsonArray().get(index) : null;
                continue;
            }
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            JsonObject object = current.getAsJsonObject();
            current = object.get(key);
        }
        return current;
    }
}
