/*
 * Handles an ad click by starting an activity for the URL in the ad's data state, using an Intent
 * with a fixed action, and reports tracking events around the attempt. Success returns true right
 * after the activity starts. A failed start or an empty URL falls through to a label report and
 * then returns false. That report is sent the first time, repeated only while retryable is set,
 * and skipped whenever state is 3 or 4.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

public class SchemeClickAction extends BaseClickAction {

	public SchemeClickAction(Context context, AdModel adModel, String tag) {
		super(context, adModel, tag);
	}

	@Override
	public boolean performAction() {
		String s = decrypt_string.decrypt(new int[]{52536, 87, 72, 93, 86, 103, 77, 74, 84, 103, 89, 72, 72});
		// Without data state there is nothing to open and no event is sent.
		if (adModel.getDataState() == null) {
			return false;
		}
		String urls = adModel.getDataState().getUrl();
		if (!TextUtils.isEmpty(urls)) {
			// Clears the stored base URL before opening.
			ConfigItem.setBaseUrl((String) null);
			Uri uri = Uri.parse(urls);
			Intent intent = new Intent(
					decrypt_string.decrypt(new int[]{55834, 123, 116, 126, 104, 117, 115, 126, 52, 115, 116, 110, 127, 116, 110, 52, 123, 121, 110, 115, 117, 116, 52, 76, 83, 95, 77}));
			intent.setData(uri);
			// For deep links, the URL is reported through formatUrl before the attempt.
			if (isDeepLink) {
				AdEventReporter.sendEventWithValue(adModel ,
						tag ,decrypt_string.decrypt(new int[]{16623, 131, 159, 176, 128, 159, 138, 129, 176, 139, 159, 131}),  formatUrl(urls));
			}
			try {
				Context context = getContext();
				// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
				// or startActivity throws.
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				// 未被拦截时才上报
				if (!interceptEvent(tag, s, adModel)) {
					AdEventReporter.sendLabelEvent(adModel ,  tag ,
							s, null);
				}
				AppUtils.tryOpenDeepLink(isDeepLink , TTMiddlePageActivity.isMiddlePage(adModel), adModel, tag);
				// If this throws, the catch reports failure events and the method goes on to the
				// fallback report below instead of returning true.
				context.startActivity(intent);
				AdEventDispatcher.getInstance().dispatch(adModel, tag, isDeepLink);
				// Deep-link and plain opens report different success events.
				if (isDeepLink) {
					AdEventReporter.sendEvent(adModel , tag ,
							decrypt_string.decrypt(new int[]{47507, 255, 227, 204, 252, 227, 246, 253, 230, 225, 255}) );
					AdEventReporter.sendResultEvent(adModel , tag ,
							decrypt_string.decrypt(new int[]{50547, 31, 3, 44, 23, 22, 22, 3, 31, 26, 29, 24, 44, 0, 6, 16, 16, 22, 0, 0, 44, 1, 22, 18, 31, 7, 26, 30, 22}) );
				} else {
					AdEventReporter.sendResultEvent(adModel , tag ,
							decrypt_string.decrypt(new int[]{48256, 228, 229, 229, 240, 236, 233, 238, 235, 223, 243, 245, 227, 227, 229, 243, 243, 223, 242, 229, 225, 236, 244, 233, 237, 229}) );
				}
				return true;
			} catch (Throwable e) {
				AdEventReporter.sendEvent(adModel , tag ,
						decrypt_string.decrypt(new int[]{49088, 175, 176, 165, 174, 159, 166, 161, 172, 172, 162, 161, 163, 171, 159, 164, 175, 183, 174, 172, 175, 161, 164}));
				if (isDeepLink) {
					AdEventReporter.sendEvent(adModel , tag ,
							decrypt_string.decrypt(new int[]{41734, 106, 118, 89, 105, 118, 99, 104, 115, 116, 106, 89, 96, 103, 111, 106, 99, 98}));
					reportFailure(adModel , tag ,
							decrypt_string.decrypt(new int[]{32911, 227, 255, 208, 235, 234, 234, 255, 227, 230, 225, 228, 208, 233, 238, 230, 227, 208, 253, 234, 238, 227, 251, 230, 226, 234}));
				} else {
					reportFailure(adModel , tag ,
							decrypt_string.decrypt(new int[]{30653, 217, 216, 216, 205, 209, 212, 211, 214, 226, 219, 220, 212, 209, 226, 207, 216, 220, 209, 201, 212, 208, 216}));
				}
			}
		}
		// 首次或允许重试时上报
		if ((state.get() != 4 && state.get() != 3) && (!started || retryable.get())) {
			// Marks the report as sent so it repeats only while retryable holds.
			started = true;
			String label = decrypt_string.decrypt(new int[]{30648, 215, 200, 221, 214, 231, 222, 217, 212, 212, 218, 217, 219, 211, 231, 205, 202, 212});
			if (!interceptEvent(tag ,  label , adModel )) {
				AdEventReporter.sendLabelEvent(adModel ,  tag ,
						label, null);
			}
		}
		return false;
	}

	@Override
	public boolean isDeferred() {
		// The action runs at once and is never deferred.
		return false;
	}
}
