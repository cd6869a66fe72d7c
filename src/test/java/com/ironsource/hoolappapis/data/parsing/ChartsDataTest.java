/*
 * Checks that ChartsData.fromJson and the readers built on it cope with gaps in the reference
 * JSON. The cases are missing Charts and Cats sections, a permission whose group id is unknown, an
 * app carrying install fields, and a developer whose badge ids resolve against the data. Every
 * fixture starts from TYPES and adds only what its case needs, so a failure points at that one
 * addition.
 */
package com.ironsource.hoolappapis.data.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.hoolappapis.objects.Developer;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The reference data and the apps read against it: a section or an id the data lacks drops no
 * more than what needs it.
 */
public class ChartsDataTest {

    /**
     * Empty Chart_Type and Cat_Type sections, shared by every fixture below.
     */
    private static final String TYPES = "\"Chart_Type\":{},\"Cat_Type\":{}";

    @Test
    public void missingChartsAndCatsSectionsGiveEmptyLists() throws Exception {
        ChartsData data = ChartsData.fromJson(new JSONObject("{" + TYPES + "}"));

        assertTrue(data.getChartList().isEmpty());
        // With a null type filter and no Cats section, the category list still comes back empty
        // rather than failing.
        assertTrue(data.getCategoryList(null).isEmpty());
    }

    @Test
    public void permissionOfAnUnknownGroupIsSkipped() throws Exception {
        ChartsData data = ChartsData.fromJson(new JSONObject("{" + TYPES
                + ",\"Charts\":{\"1\":{\"title\":\"Top\",\"link\":\"top\",\"type_id\":2}},\"Cats\":{}"
                + ",\"Permissions_Group\":{\"1\":{\"title\":\"Network\"}}"
                + ",\"Permissions\":{\"5\":{\"title\":\"Internet\",\"group_id\":1,\"description\":\"d\"},"
                + "\"6\":{\"title\":\"Camera\",\"group_id\":9,\"description\":\"d\"}}}"));

        // Permission 6 names group 9, which Permissions_Group lacks, so of the two ids asked for
        // only permission 5 is returned and the lookup does not throw.
        assertEquals(1, data.getPermissions(5, 6).length);
        assertEquals("Top", data.getChartList().get(0).getTitle());
    }

    @Test
    public void appWithInstallsOutsideTheRequestedTablesIsKept() throws Exception {
        ChartsData data = ChartsData.fromJson(new JSONObject("{" + TYPES + ",\"Charts\":{},\"Cats\":{}}"));

        // The apps object is keyed by id; the package name coming back shows the install fields
        // did not stop the app from being parsed.
        assertEquals("com.redfox.skyraiders", new AppMapper(data).parseApps(new JSONObject(
                "{\"7\":{\"app_id\":\"com.redfox.skyraiders\",\"installs\":3,\"installsPeriod\":1}}"), true)
                .get(0).getPackageName());
    }

    @Test
    public void developerWithBadgesSerializes() throws Exception {
        ChartsData data = ChartsData.fromJson(new JSONObject("{" + TYPES + ",\"Charts\":{},\"Cats\":{}"
                + ",\"Badges\":{\"1\":{\"title\":\"Top developer\",\"icon\":\"top.png\"}}}"));
        Developer developer = Developer.fromJson(new JSONObject(
                "{\"name\":\"Red Fox Studios\",\"website\":\"redfox.example\",\"badges\":[1]}"), data);

        // Round-trips the developer through Java serialization; this passes only if everything
        // reachable from it, including the badges resolved from data, is Serializable.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(developer);
        Developer read = (Developer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Red Fox Studios", read.getName());
    }
}
