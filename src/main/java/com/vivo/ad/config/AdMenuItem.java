/*
 * Represents a menu node that can hold child nodes. It is built either from JSON or empty and then
 * filled through setters. The JSON constructor reads name, icon and url, then recurses into each
 * object in the children array, so one root object yields a whole menu tree. The id is set only
 * through setId.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMenuItem implements Serializable{
	private String name;
	private String icon;
	private String url;
	private String id;
	private ArrayList<AdMenuItem> children;

	public ArrayList<AdMenuItem> getChildren() {
		return children;
	}

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}


	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}



	public AdMenuItem(JSONObject json) {
		name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{51416, 177, 188}), json);
		icon = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{6024, 230, 233, 229, 237}),json);
		url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{30792, 44, 45, 59, 43}), json);
		JSONArray array = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{44545, 98, 105, 104, 109, 101, 115, 100, 111}), json);
		// children stays null when the array is absent or empty, so callers of getChildren must
		// handle null as well as a list.
		if(array != null && array.length() > 0) {
			children = new ArrayList<>();
			for(int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for entries that are not objects, and those are
				// skipped. An array like [{…}, 5, {…}] therefore yields two children.
				JSONObject jsonObject = array.optJSONObject(i);
				if(jsonObject != null) {
					children.add(new AdMenuItem(jsonObject));
				}
			}
		}
    }


	public void setUrl(String url) {
		this.url = url;
	}

	public AdMenuItem() {

	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setChildren(ArrayList<AdMenuItem> children) {
		this.children = children;
	}
}
