/*
 * Sorts JSON object arrays by a numeric key and returns the result as new JSON text. The input
 * array itself is not reordered.
 */
package com.bokecc.sdk.mobile.live.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting of JSON arrays of objects.
 */
public final class SortUtils {

    private SortUtils() {
    }

    /**
     * The objects of array sorted by the numeric value of key (ascending, or descending with
     * desc), as a JSON array text; the sort is stable, objects without the key count as 0.
     */
    public static String jsonArraySort(JSONArray array, final String key, final boolean desc) throws JSONException {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Every element must be an object, or getJSONObject throws JSONException.
            objects.add(array.getJSONObject(i));
        }
        Collections.sort(objects, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                // optDouble also parses numeric strings, so "10" sorts after 9, while non-numeric
                // values count as 0. Negating the result for desc still leaves equal keys in input
                // order, because Collections.sort is stable.
                int result = Double.compare(o1.optDouble(key, 0), o2.optDouble(key, 0));
                return desc ? -result : result;
            }
        });
        JSONArray sorted = new JSONArray();
        for (JSONObject object : objects) {
            sorted.put(object);
        }
        return sorted.toString();
    }
}
