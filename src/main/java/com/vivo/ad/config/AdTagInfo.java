package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdTagInfo implements Serializable {

	private String title;
	/**
	 * Not parsed from json; it starts false and callers set it directly.
	 */
	public boolean selected;
	private Integer count;

	public AdTagInfo(JSONObject json) {
		// The constructor always stores a value here, 0 when the key is missing.
		count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25813, 166, 182, 167, 176, 176, 187, 154, 167, 188, 176, 187, 161, 180, 161, 188, 186, 187}), json, 0);
		title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{39941, 108, 107, 113, 96, 119, 100, 102, 113, 80, 119, 105}), json);
    }

	public String getTitle() {
		return title;
	}

	/** The guide page's address: the one string this info holds, read by the web view under this name. */
	public String getUrl() {
		return title;
	}

	public Integer getCount() {
		return count;
	}
}
