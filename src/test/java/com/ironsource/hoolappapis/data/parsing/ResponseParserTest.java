/*
 * Parses a chart response and a category response with one shared ChartsData and AppMapper. Each
 * response maps a collection id to pages of apps keyed by position. The test checks that apps come
 * out ordered by their numeric position key and that each app's category id resolves to the
 * reference category. It also checks that getCategoryList filters by type id.
 */
package com.ironsource.hoolappapis.data.parsing;

import static org.junit.Assert.assertEquals;

import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.Thumbnail;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The catalogue responses every browsing job rests on, parsed by the library's own code.
 */
public class ResponseParserTest {

    /**
     * Reference data with one chart and two categories, of types 2 and 3; category 21 is the one
     * every app below names.
     */
    private static final String REF = "{"
            + "\"Charts\":{\"9\":{\"title\":\"Top new free\",\"link\":\"\",\"type_id\":2}},"
            + "\"Chart_Type\":{},"
            + "\"Cats\":{\"21\":{\"name\":\"Puzzle\",\"link\":\"\",\"type_id\":2,\"banner\":\"http://img/p.png\"},"
            + "\"31\":{\"name\":\"Tools\",\"link\":\"\",\"type_id\":3}},"
            + "\"Cat_Type\":{}}";

    /**
     * Builds one app's JSON with a fixed rating, an empty price and category 21; only the id,
     * package and title vary.
     */
    private static String app(int id, String pkg, String name) {
        return "{\"id\":" + id + ",\"app_id\":\"" + pkg + "\",\"title\":\"" + name
                + "\",\"rating\":\"4.5\",\"price\":\"\",\"category\":21}";
    }

    @Test
    public void collectionsComeBackInPositionOrderWithTheirApps() throws Exception {
        ChartsData data = ChartsData.fromJson(new JSONObject(REF));
        AppMapper mapper = new AppMapper(data);
        // Page "0" lists Bee at key "10" before Ay at key "2"; numerically 2 precedes 10, so Ay
        // must come first, while string order would put "10" first.
        String apps = "{\"0\":{\"10\":" + app(7, "com.b", "Bee") + ",\"2\":" + app(5, "com.a", "Ay") + "}}";

        List<MappedItem<Thumbnail>> charts = ResponseParser.parseCharts(new Integer[]{9},
                new JSONObject("{\"9\":" + apps + "}"), mapper, data);
        assertEquals(1, charts.size());
        assertEquals("Top new free", charts.get(0).getItem().getTitle());
        AdDetails[] items = charts.get(0).getItems();
        assertEquals(2, items.length);
        assertEquals("com.a", items[0].getPackageName());
        assertEquals("Ay", items[0].getTitle());
        assertEquals("com.b", items[1].getPackageName());
        // The app's category 21 is looked up in REF and comes back as Puzzle.
        assertEquals("Puzzle", items[1].getCategories()[0].getName());

        List<MappedItem<Asset>> cats = ResponseParser.parseCategories(new Integer[]{21},
                new JSONObject("{\"21\":" + apps + "}"), mapper, data);
        assertEquals("21", cats.get(0).getItem().getId());
        // Index 1 is Bee, so category responses follow the same position order as charts.
        assertEquals("Bee", cats.get(0).getItems()[1].getTitle());
        assertEquals(2, data.getCategoryList(2).get(0).getTypeId());
        // Of the two categories, only Tools has type 3.
        assertEquals(1, data.getCategoryList(3).size());
    }
}
