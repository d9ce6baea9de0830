/*
 * Chooses which ad landing-page activity to open and launches it with extras. handle needs a
 * non-null model, held in the field codeId, and calls getTargetClass and then openActivity.
 * getTargetClass applies a fixed order of checks: playable mode, landing-page type, feed ad data,
 * non-video ad, no user click, available remote state and non-download ad. Each of these leads to
 * a playable, native or plain web page, and only when none applies does resolveTargetClass decide,
 * possibly choosing the scrolling video page from the remote process progress. openActivity either
 * opens the page URL directly when the show mode is 2 or builds an explicit intent whose extras
 * come from fillExtras and from the state gathered during resolution. One extras map, created
 * lazily, is shared by all these steps.
 */
package com.bytedance.sdk.openadsdk.core.lb.u.u.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.jump.action.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAd;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.model.ad.result.FeedAdResult;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告页面 Activity 导航处理器
 * <p>
 * 职责：根据广告类型、播放状态、用户状态，选择并启动对应的广告页面 Activity。
 *
 * <b>目录：</b>
 * <ul>
 *   <li>1. 内部依赖</li>
 *   <li>2. 主流程（行为检查与分支）</li>
 *   <li>3. 额外参数（extras）</li>
 *   <li>4. Activity 启动</li>
 *   <li>5. 工具方法（远端进程状态）</li>
 * </ul>
 */
public class PageNavigator implements ActionHandler {

	// ============================
	// 1. 内部依赖
	// ============================
	// 点击事件
	private boolean userClicked = false;

	// 试玩模式
	private boolean playableMode = false;

	// 无远端进程状态时也尝试进入滑动视频页
	private boolean videoFallback;

	/**
	 * Stays Integer.MIN_VALUE until resolveTargetClass computes a progress percentage, which
	 * getProgress exposes.
	 */
	private int progress = Integer.MIN_VALUE;

	// 打开不同的 Activity 需要带不同的参数，是否需要带额外参数(详细看 #fillExtras())
	private boolean needExtras = false;

	private Context context;

	/**
	 * Holds the ad model; when it is null, handle returns false before any lookup.
	 */
	private AdModel codeId;

	/**
	 * Raw code ID string, forwarded unchanged as an extra.
	 */
	private String rawCodeId;

	// 广告类型
	private int adSlotType;

	// 打开 Activity 的额外参数
	private Map<String, Object> extras;

	// 打开 Activity 时传递的地址，为空时取落地页地址
	private String sessionId;

	// 广告数据的模型
	private Object adData;

	public PageNavigator(AdModel codeId, Context context, String rawCodeId, int adSlotType) {
		this.codeId = codeId;
		this.context = context;
		this.rawCodeId = rawCodeId;
		this.adSlotType = adSlotType;
	}

	public void setUserClicked(boolean userClicked) {
		this.userClicked = userClicked;
	}

	public void setPlayable(boolean playableMode) {
		this.playableMode = playableMode;
	}

	public void setVideoFallback(boolean videoFallback) {
		this.videoFallback = videoFallback;
	}

	public void setNeedExtras(boolean needExtras) {
		this.needExtras = needExtras;
	}

	public int getProgress() {
		return progress;
	}

	// ============================
	// 2. 主流程（行为检查与分支）
	// ============================

	public Class<?> getTargetClass() {
		// The click flag is read and then cleared, so each setUserClicked(true) permits at most
		// one video-page decision; a second call without it goes to the web page.
		boolean clicked = userClicked;
		userClicked = false;

		if (playableMode) {
			return TTPlayableWebPageActivity.class;
		} else if (AppUtils.isLandingPageType(codeId)) {
			return TTNativePageActivity.class;
		} else if (adData instanceof FeedAdResult) {
			return TTWebPageActivity.class;
		} else if (!AdModel.isVideoType(codeId)) {
			return TTWebPageActivity.class;
		} else if (!clicked) {
			// 非用户点击事件，禁止进入视频页
			return TTWebPageActivity.class;
		} else if (checkRemoteState(this.adData)) {
			return TTWebPageActivity.class;
		} else if (!AppUtils.isDownloadType(codeId)) {
			return TTWebPageActivity.class;
		} else {
			// Reached only for clicked, video, download-type ads that are not feed results and
			// have no available remote state.
			return resolveTargetClass(TTVideoWebPageActivity.class);
		}
	}

	/**
	 * Returns false for null, for objects other than StateHolder, and when isAvailable throws.
	 */
	private static boolean checkRemoteState(Object object) {
		if (object == null) {
			return false;
		}

		if (!(object instanceof ProcessState.StateHolder)) {
			return false;
		}

		try {
			return ((ProcessState.StateHolder) object).isAvailable();
		} catch (Throwable throwable) {
			return false;
		}
	}

	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
	}

	// ============================
	// 4. Activity 启动
	// ============================

	public boolean openActivity(Class cls) {
		// Show mode 2 bypasses the activities and opens the page URL without any extras.
		if (codeId.getShowAdMode() == 2) {
			return openUri(codeId.getPageUrl());
		}
		Intent intent = new Intent(context, cls);
		// A non-Activity context can only start an activity in a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(decrypt_string.decrypt(new int[]{7657, 128, 154, 182, 134, 156, 157, 140, 155, 182, 138, 133, 128, 138, 130}), true);

		// fillExtras runs before the null check, so entries from fillExtras and from
		// resolveTargetClass reach the intent.
		fillExtras();

		if (extras == null) {
			extras = new HashMap<>();
		}

		// Values are sent as strings and null values are skipped; for example, adSlotType 5
		// becomes "5" and a null reward type is dropped.
		for (Map.Entry<String, Object> entry : extras.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			intent.putExtra(entry.getKey(), value.toString());
		}
		// Both callbacks are empty, and openActivity returns true whatever the launch outcome.
		IntentLauncher.start(context, intent, new IntentLauncher.LaunchCallback() {
			@Override
			public void onSuccess() {
				// No Handle.
			}

			@Override
			public void onFailure(Throwable throwable) {
				// No Handle.
			}
		});
		return true;
	}

	private boolean openUri(String uri) {
		// A URL that fails the check returns false without launching anything.
		if (!StringUtils.isValidUrl(uri)) {
			return false;
		}

		Intent intent = new Intent(decrypt_string.decrypt(new int[]{64555, 74, 69, 79, 89, 68, 66, 79, 5, 66, 69, 95, 78, 69, 95, 5, 74, 72, 95, 66, 68, 69, 5, 125, 98, 110, 124}));
		try {
			intent.setData(Uri.parse(uri));
		} catch (Exception e) {
			return false;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		IntentLauncher.start(context, intent, null);
		return true;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	// ============================
	// 3. 额外参数（extras）
	// ============================

	private void fillExtras() {
		// Without needExtras, only entries already placed in the map are sent.
		if (!needExtras) {
			return;
		}

		if (codeId == null) {
			return;
		}

		if (this.extras == null) {
			this.extras = new HashMap<>();
		}

		// Defaults to the page URL; once filled, the value is kept for later calls.
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = codeId.getPageUrl();
		}

		extras.put(decrypt_string.decrypt(new int[]{48833, 180, 179, 173}), sessionId);
		extras.put(decrypt_string.decrypt(new int[]{1629, 58, 56, 62, 54, 50, 2, 52, 57}), codeId.getLandingDomain());
		extras.put(decrypt_string.decrypt(new int[]{20199, 144, 130, 133, 184, 147, 142, 147, 139, 130}), codeId.getImageUrl());
		extras.put(decrypt_string.decrypt(new int[]{2622, 77, 90, 85, 97, 72, 91, 76, 77, 87, 81, 80}), SdkConstants.VERSION_CODE);
		extras.put(decrypt_string.decrypt(new int[]{43208, 169, 172, 161, 172}), codeId.getSignature());
		extras.put(decrypt_string.decrypt(new int[]{53954, 174, 173, 165, 157, 167, 186, 182, 176, 163}), codeId.getRawJson());
		// A missing reward type is stored as null, and openActivity then skips it.
		extras.put(decrypt_string.decrypt(new int[]{41633, 200, 194, 206, 207, 254, 212, 211, 205}), codeId.getRewardType() == null ? null : codeId.getRewardType().getValue());
		extras.put(decrypt_string.decrypt(new int[]{99, 6, 21, 6, 13, 23, 60, 23, 2, 4}), rawCodeId);
		extras.put(decrypt_string.decrypt(new int[]{24310, 133, 153, 131, 132, 149, 147}), adSlotType);
		extras.put(decrypt_string.decrypt(new int[]{9219, 106, 112, 92, 108, 118, 119, 102, 113, 92, 96, 111, 106, 96, 104}), true);
		// Further ad-specific entries are added from the model.
		AppUtils.putAdExtraToMap(extras, codeId);
	}

	// ============================
	// 2. 主流程（行为检查与分支）
	// ============================

	@Override
	public boolean handle(Map<String, Object> kwargs) {
		if (codeId == null) {
			return false;
		}

		return openActivity(getTargetClass());
	}

	// ============================
	// 5. 工具方法（远端进程状态）
	// ============================

	/**
	 * 尝试远端进程状态
	 *
	 * @return 远端进程状态
	 */
	private ProcessState fetchRemoteResult() {
		// Returns null for non-video ads or when there is no ad data.
		if (!AdModel.isVideoType(codeId)) {
			return null;
		}

		if (this.adData == null) {
			return null;
		}

		ProcessState state = null;
		if (this.adData instanceof ProcessState.StateHolder) {
			state = ((ProcessState.StateHolder) this.adData).getState();
		}

		String key = decrypt_string.decrypt(new int[]{41250, 79, 87, 78, 86, 75, 125, 82, 80, 77, 65, 71, 81, 81, 125, 70, 67, 86, 67});
		// Relies on extras being non-null; resolveTargetClass creates the map before calling this
		// method.
		if (state != null) {
			extras.put(key, state.toJson().toString());
		}

		// For an ExpressAd, its own process state replaces the StateHolder state under the same
		// key and is returned even when null.
		if (!(this.adData instanceof ExpressAd)) {
			return state;
		}

		ProcessState state2 = ((ExpressAd) this.adData).getProcessState();
		if (state2 != null) {
			extras.put(key, state2.toJson().toString());
		}

		return state2;
	}

	private Class resolveTargetClass(Class cls) {
		if (extras == null) {
			extras = new HashMap<>();
		}
		ProcessState remoteResult = fetchRemoteResult();
		if (remoteResult != null) {
			// The active flag goes under a separate key from the serialized state.
			extras.put(decrypt_string.decrypt(new int[]{1676, 250, 229, 232, 233, 227, 211, 229, 255, 211, 237, 249, 248, 227, 211, 252, 224, 237, 245}), remoteResult.active);
		}

		if (!TTVideoWebPageActivity.class.equals(cls)) {
			// 非视频落地页，不需要
			return cls;
		}

		// With no remote state and fallback off, the result stays TTVideoWebPageActivity.
		if (remoteResult == null && !videoFallback) {
			// 无远端进程状态且未开启回退
			return cls;
		}

		try {
			int progress;
			if (remoteResult != null) {
				// Progress is a percentage; for example, lastTime 30 and createTime 60 give 50.
				progress = (int) ((float) remoteResult.lastTime / remoteResult.createTime * 100.0F);
			} else {
				// The fallback uses a progress of 100 and stores a visible state whose active flag
				// comes from the ad permission check.
				progress = 100;
				ProcessState pState = new ProcessState();
				pState.lastTime = 100;
				pState.visible = true;
				pState.active = AppUtils.checkPermissionForAd(codeId);
				extras.put(decrypt_string.decrypt(new int[]{46424, 53, 45, 52, 44, 49, 7, 40, 42, 55, 59, 61, 43, 43, 7, 60, 57, 44, 57}), pState.toJson().toString());
			}

			this.progress = progress;
			// Slot type 0 always chooses the scrolling page, and a positive slot type acts as a
			// threshold: with 40, progress 50 and permission it goes to the scrolling page, while
			// progress 30 stays on the video web page.
			if (codeId.getSlotType() == 0) {
				return TTVideoScrollWebPageActivity.class;
			} else if (codeId.getSlotType() > 0) {
				if (progress > codeId.getSlotType() && AppUtils.checkPermissionForAd(codeId)) {
					return TTVideoScrollWebPageActivity.class;
				}
			}
		} catch (Throwable throwable) {
		}

		// Negative slot types, unmet thresholds and any exception above all return the class
		// passed in.
		return cls;
	}
}
