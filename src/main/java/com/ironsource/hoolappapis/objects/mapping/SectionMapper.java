/*
 * Loads section records into Banner entries, linking each one to a group already loaded in a
 * GroupMapper.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Banner;
import com.ironsource.hoolappapis.objects.Icon;

public class SectionMapper extends JsonMapper<Banner> {
    
	private GroupMapper groupMapper;
	
	/**
	 * The group mapper is set before load because parseSection reads it for every record. A null
	 * groupMapper makes every section fail its group lookup.
	 */
	public static SectionMapper create(JSONObject json, GroupMapper groupMapper) {
		SectionMapper mapper = null;
		
		if (json != null) {
			mapper = new SectionMapper();
			mapper.setGroupMapper(groupMapper);
			mapper.load(json);
		}
		return mapper;
	}
	
	private void setGroupMapper(GroupMapper groupMapper) {
		this.groupMapper = groupMapper;
	}
	
	private SectionMapper() {
		
	}
	
	/**
	 * Example: with groups "1" and "2" loaded, group_id 2 links group "2" and group_id 5 throws.
	 * "title", "group_id" and "description" are all required.
	 */
	protected Banner parseSection(JSONObject json) throws JSONException {
		Banner section = new Banner();
		section.setTitle(json.getString("title"));
		
		int groupId = json.getInt("group_id");
		// "group_id" must name an entry already loaded in groupMapper; otherwise the section is
		// skipped like one with a missing key.
		Icon[] groups = (groupMapper == null) ? new Icon[0] : groupMapper.getByIds(Icon.class, groupId);
		if (groups.length == 0) {
			throw new JSONException("Unknown group_id " + groupId);
		}
		section.setGroup(groups[0]);
		
		section.setDescription(json.getString("description"));
		return section;
	}

	@Override
	protected Banner parseItem(JSONObject json) throws JSONException {
        return parseSection(json);
	}
    
}
