/*
 * Static helpers that turn id lists into string keys and hand them, with a JSON response and an
 * AppMapper, to the matching mapper's parseCollections. Category and chart parsing reuse the
 * mappers already held by a ChartsData, while spacer and placeholder parsing build a fresh mapper
 * from the response itself.
 */
package com.ironsource.hoolappapis.data.parsing;

import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.objects.ExtendedItem;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.SimpleItem;
import com.ironsource.hoolappapis.objects.Thumbnail;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.PlaceholderMapper;
import com.ironsource.hoolappapis.objects.mapping.SpacerMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static ArrayList<MappedItem<Asset>> parseCategories(Integer[] ids, JSONObject json,
                    AppMapper mapper, ChartsData data) throws JSONException {
        String[] categories = toStringArray(ids);
        // Reads the package-private field directly with no null check, unlike ChartsData's
        // getters, so data must hold a categories mapper.
        return data.categories.parseCollections(categories, json, mapper);
    }

    public static ArrayList<MappedItem<Thumbnail>> parseCharts(Integer[] ids, JSONObject json,
                    AppMapper mapper, ChartsData data) throws JSONException {
        String[] categories = toStringArray(ids);
        return data.charts.parseCollections(categories, json, mapper);
    }

    /**
     * Converts a JSON array of numbers, e.g. [3, 7] to {3, 7}; getInt throws JSONException on a
     * non-numeric entry.
     */
    public static Integer[] toIntegerArray(JSONArray json) throws JSONException {
        Integer[] array = new Integer[json.length()];
        for (int i = 0; i < array.length; i++)
            array[i] = json.getInt(i);
        return array;
    }

    public static List<MappedItem<ExtendedItem>> parseSpacers(String[] spacers, JSONObject json,
                    AppMapper mapper) throws JSONException {
        return SpacerMapper.create(json).parseCollections(spacers, json, mapper);
    }

    public static List<MappedItem<SimpleItem>> parsePlaceholders(String[] spacers, JSONObject json,
                    AppMapper mapper) throws JSONException {
        return PlaceholderMapper.create(json).parseCollections(spacers, json, mapper);
    }

    /**
     * Maps each id with String.valueOf, e.g. {3, 7} to {"3", "7"}; a null element becomes the
     * string "null".
     */
    private static String[] toStringArray(Integer[] array) {
        String[] categories = new String[array.length];
        for (int i = 0; i < categories.length; i++)
            categories[i] = String.valueOf(array[i]);
        return categories;
    }
}
