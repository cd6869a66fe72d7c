/*
 * Turns one JSON object into a set of section mappers (charts, categories, badges, installs,
 * permissions and more) and exposes them as typed arrays or lists. Sections are read with
 * optJSONObject, so a missing key passes null to the factory instead of throwing. Each getter
 * returns an empty array or list when its mapper field is null. The fields are package-private so
 * ResponseParser can use the chart and category mappers directly.
 */
package com.ironsource.hoolappapis.data.parsing;

import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.objects.Attribution;
import com.ironsource.hoolappapis.objects.Banner;
import com.ironsource.hoolappapis.objects.Payload;
import com.ironsource.hoolappapis.objects.Tag;
import com.ironsource.hoolappapis.objects.Thumbnail;
import com.ironsource.hoolappapis.objects.mapping.BannerLinkMapper;
import com.ironsource.hoolappapis.objects.mapping.GroupMapper;
import com.ironsource.hoolappapis.objects.mapping.NamedLinkMapper;
import com.ironsource.hoolappapis.objects.mapping.PeriodMapper;
import com.ironsource.hoolappapis.objects.mapping.RangeMapper;
import com.ironsource.hoolappapis.objects.mapping.SectionMapper;
import com.ironsource.hoolappapis.objects.mapping.TileMapper;
import com.ironsource.hoolappapis.objects.mapping.TitledLinkMapper;
import com.ironsource.hoolappapis.objects.mapping.TypedTitledLinkMapper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartsData {
    TypedTitledLinkMapper charts;
    TitledLinkMapper chartType;
    BannerLinkMapper categories;
    NamedLinkMapper categoryType;
    TileMapper badges;
    RangeMapper installs;
    PeriodMapper installsPeriod;
    GroupMapper permissionsGroup;
    SectionMapper permissions;

    public static ChartsData fromJson(JSONObject json) throws JSONException {
        return new ChartsData(json);
    }

    private ChartsData(JSONObject json) throws JSONException {
        charts = TypedTitledLinkMapper.create(json.optJSONObject("Charts"));
        chartType = TitledLinkMapper.create(json.optJSONObject("Chart_Type"));
        categories = BannerLinkMapper.create(json.optJSONObject("Cats"));
        categoryType = NamedLinkMapper.create(json.optJSONObject("Cat_Type"));
        badges = TileMapper.create(json.optJSONObject("Badges"));
        installs = RangeMapper.create(json.optJSONObject("Installs"));
        installsPeriod = PeriodMapper.create(json.optJSONObject("Installs_Period"));
        // permissionsGroup must be assigned before the next line, because SectionMapper.create
        // receives it through getPermissionsGroup; swapping them would pass null.
        permissionsGroup = GroupMapper.create(json.optJSONObject("Permissions_Group"));
        permissions = SectionMapper.create(json.optJSONObject("Permissions"),getPermissionsGroup());
    }

    /**
     * The ids go straight to getByIds with Thumbnail.class; calling with no ids passes an empty
     * array, not null.
     */
    public Thumbnail[] getCharts(Integer... ids) {
        return (charts == null) ? new Thumbnail[0] : charts.getByIds(Thumbnail.class, ids);
    }
    
    public ArrayList<Thumbnail> getChartList() {
    	return (charts == null) ? new ArrayList<Thumbnail>() : charts.getAll();
    }

    public Asset[] getCategories(Integer... ids) {
        return (categories == null) ? new Asset[0] : categories.getByIds(Asset.class, ids);
    }
    
    /**
     * A null categoryId returns every category; otherwise only assets whose type id matches are
     * returned. Sorting works on a new list, so the mapper's list keeps its order.
     */
    public ArrayList<Asset> getCategoryList(Integer categoryId) {
    	boolean all = categoryId == null;
    	
    	// Reads the field; from the next line on, the name categories means the local result list,
    	// which shadows the field.
    	ArrayList<Asset> list = (categories == null) ? new ArrayList<Asset>() : categories.getAll();

    	ArrayList<Asset> categories = new ArrayList<Asset>();
    	
    	if(all) {
    		categories.addAll(list);
    	} else {
	    	// Runs only for a non-null categoryId; each asset is kept or dropped by comparing its
	    	// getTypeId with it, in the mapper's order.
	    	for(Asset cat : list) {
	    		if(cat.getTypeId() == categoryId)
	    			categories.add(cat);
	    	}
    	}
    	// Case-insensitive by name, so "apps" and "Apps" tie and keep their filtered order, since
    	// Collections.sort is stable.
    	Collections.sort(categories, new NameComparator());
    	return categories;
    }

    /**
     * This and the next three getters share one pattern: a null mapper yields an empty array of
     * the element type, otherwise the ids and element class go to getByIds.
     */
    @SuppressWarnings("unchecked")
	public Banner[] getPermissions(Integer... ids) {
        return (permissions == null) ? new Banner[0] : permissions.getByIds(Banner.class, ids);
    }

    @SuppressWarnings("unchecked")
	public Tag[] getInstallsPeriods(Integer... ids) {
        return (installsPeriod == null) ? new Tag[0] : installsPeriod.getByIds(Tag.class, ids);
    }

    @SuppressWarnings("unchecked")
	public Payload[] getInstalls(Integer... ids) {
        return (installs == null) ? new Payload[0] : installs.getByIds(Payload.class, ids);
    }

    @SuppressWarnings("unchecked")
	public Attribution[] getBadges(Integer... ids) {
        return (badges == null) ? new Attribution[0] : badges.getByIds(Attribution.class, ids);
    }

	private GroupMapper getPermissionsGroup() {
		return permissionsGroup;
	}

}
