/*
 * Decides whether an event, identified by its key, is kept, based on per-key ratios in the SDK's
 * sample config.
 */
package com.bytedance.sdk.openadsdk.core.net;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.sample.Sampler;
import com.bytedance.sdk.openadsdk.core.tracking.SampleRules;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SampleDecider {

	/**
	 * Keeps the event (returns true) when the config or key is missing, the ratio is outside [0,
	 * 1), the key is in SampleRules.exemptKeys, or anything throws. Otherwise Sampler.shouldSample
	 * decides with the ratio as a float. For example, 0.25 goes to Sampler, while 1.0 or -0.5 is
	 * kept.
	 */
	public static boolean isSampled(String key, double defaultRatio) {
		JSONObject config = SdkContext.getSettings().getSampleConfig();
		if (config == null || TextUtils.isEmpty(key)) return true;
		try {
			double ratio = config.optDouble(key, defaultRatio);
			if (ratio >= 1 || ratio < 0) {
				return true;
			} else if (SampleRules.exemptKeys.contains(key)) {
				return true;
			} else {
				return Sampler.shouldSample((float) ratio, false);
			}
		} catch (Throwable e) {
			LogUtils.error(decrypt_string.decrypt(new int[] {37525, 230, 244, 248, 229, 249, 240, 181, 225, 253, 231, 250, 226, 244, 247, 249, 240, 175}) + e.getMessage());
		}
		return true;
	}

}
