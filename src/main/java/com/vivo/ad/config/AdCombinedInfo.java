package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdCombinedInfo implements Serializable {

	private PositionBundle videoInfo;
	private AdPolicyConfig bannerInfo;

	/**
	 * Both blocks are optional, and each getter returns null when its block is absent. The video
	 * block becomes a PositionBundle and the banner block an AdPolicyConfig.
	 */
	public AdCombinedInfo(JSONObject json) {
		JSONObject videoJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{47279, 202, 204, 192, 193, 236, 195, 198, 204, 196, 236, 192, 193, 201, 198, 200}), json);
		if(videoJson != null) {
			videoInfo = new PositionBundle(videoJson);
		}

		JSONObject bannerJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{8128, 178, 169, 179, 171, 131, 172, 169, 163, 171, 131, 175, 174, 164, 169, 180, 169, 175, 174}), json);
		if(bannerJson != null) {
			bannerInfo = new AdPolicyConfig(bannerJson);
		}
	}

	public PositionBundle getVideoInfo() {
		return videoInfo;
	}

	public AdPolicyConfig getBannerInfo() {
		return bannerInfo;
	}
}
