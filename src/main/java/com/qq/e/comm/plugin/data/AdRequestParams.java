/*
 * Mutable holder for one ad request's settings, filled through setters and read through getters by
 * the code that builds and sends the request. Most setters store the argument as given, and object
 * arguments are kept by reference, so later changes by the caller show through the getters. Three
 * setters behave differently: setConfig also copies the config's timeout into timeoutMs,
 * setStrategy ignores null, and setPageCount turns a boolean into 1 or 0. Many fields, including
 * the whole rotation-to-extraData block, have a setter but no getter in this class.
 */
package com.qq.e.comm.plugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoginType;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestParams {
	private String placementId;

	private int width;

	private int height;

	private String url;

	private AdType config;

	private String description;

	private String title;

	private boolean autoPlay;

	private boolean muted;

	private JSONObject extraJson;

	/**
	 * Null until setHeaders runs. getHeaders then returns the same map instance the caller passed
	 * in, not a copy.
	 */
	private Map<String, String> headers;

	/**
	 * Starts at DEFAULT, and setStrategy is the only writer and skips null, so getStrategy never
	 * returns null.
	 */
	private AdLoadMode strategy = AdLoadMode.DEFAULT;

	private int template;

	private JSONObject extras;

	private String appId;

	/**
	 * Written only by setConfig, from config.getTimeoutMs(). It stays 0 until a config is set and
	 * does not follow later changes to that AdType's timeout.
	 */
	private int timeoutMs;

	private List<String> tags;

	private int priority;
	private String nonce;
	private String requestId;
	private JSONObject reportJson;
	private String signature;
	private String deviceId;

	private String serverToken;

	private LoginType loginType;

	private int flags;
	/**
	 * Boxed, so getCategoryId returns null until setCategoryId is called. Because setCategoryId
	 * takes an int, the field cannot be set back to null afterwards.
	 */
	private Integer categoryId;

	private int layoutId;
	private int displayType;

	private int templateType;
	/**
	 * Holds 0 or 1 whenever it is set through setPageCount, which takes a boolean.
	 */
	private int pageCount;
	private int retryCount;
	private int duration;
	private int frequency;
	private int maxAdCount;

	private int adPosition;

	private JSONArray adList;

	/**
	 * Separate from timeoutMs: only setLoadTimeout writes it, and setConfig leaves it unchanged.
	 */
	private int loadTimeout;

	/**
	 * Request values that the ad request (built inside the native runtime) sends: screen rotation,
	 * preload flag and count, the app's extras, session, templates, the user's login (uin, openid,
	 * app id), developer extras, no-limit flag, request type and extra data.
	 */
	private int rotation;
	private int preloadFlag;
	private String adResExtras;
	private int adCount;
	private String sessionId;
	private JSONArray templates;
	private String uin;
	private String loginOpenid;
	private String loginAppId;
	private Map<String, String> devExtra;
	private boolean noLimit;
	private int requestType;
	private String extraData;

	/** 0 for a request the app made; other values for the SDK's own loads (2: a cache fill). */
	private int loadType;

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setPreloadFlag(int preloadFlag) {
		this.preloadFlag = preloadFlag;
	}

	public void setAdResExtras(String adResExtras) {
		this.adResExtras = adResExtras;
	}

	/** The most ads the placement's cache keeps (the request's own count aside). */
	public void setMaxAdCount(int maxAdCount) {
		this.maxAdCount = maxAdCount;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTemplates(JSONArray templates) {
		this.templates = templates;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setLoginOpenid(String loginOpenid) {
		this.loginOpenid = loginOpenid;
	}

	public void setLoginAppId(String loginAppId) {
		this.loginAppId = loginAppId;
	}

	public void setDevExtra(Map<String, String> devExtra) {
		this.devExtra = devExtra;
	}

	public void setNoLimit(boolean noLimit) {
		this.noLimit = noLimit;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public int getLoadTimeout() {
		return loadTimeout;
	}

	public int getAdPosition() {
		return adPosition;
	}

	public int getPageCount() {
		return pageCount;
	}

	public JSONArray getAdList() {
		return adList;
	}

	public String getPlacementId() {
		return placementId;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public JSONObject getExtraJson() {
		return extraJson;
	}

	public String getUrl() {
		return url;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public boolean isMuted() {
		return muted;
	}

	/**
	 * TextUtils.isEmpty treats both null and the empty string as missing, so an unset placement id
	 * gives false.
	 */
	public boolean hasPlacementId() {
		return !TextUtils.isEmpty(placementId);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}

	/**
	 * config must be non-null, because its timeout is read before anything is stored. A null
	 * argument throws NullPointerException and leaves both config and timeoutMs unchanged.
	 */
	public void setConfig(AdType config) {
		this.timeoutMs = config.getTimeoutMs();
		this.config = config;
	}

	public void setStrategy(AdLoadMode strategy) {
		// A null strategy is dropped, which keeps the previous value or the DEFAULT starting
		// value.
		if (strategy != null) {
			this.strategy = strategy;
		}
	}

	public void setServerToken(String serverToken) {
		this.serverToken = serverToken;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * The raw Map is assigned straight to the Map<String, String> field. Its entries are not
	 * checked here, so any type mismatch surfaces only when a caller reads them.
	 */
	public void setHeaders(Map map) {
		try {
			this.headers = map;
		} catch (Exception e) {
			Logger.error(decrypt_string.decrypt(new int[]{38516, 16, 17, 2, 49, 12, 0}), decrypt_string.decrypt(new int[]{10136, 251, 249, 235, 236, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246}), e);
		}
	}

	/**
	 * Keeps the caller's JSONArray itself, so records the caller adds afterwards also appear
	 * through getAdList.
	 */
	public void setAdList(JSONArray adList) {
		this.adList = adList;
	}

	public void setReportJson(JSONObject reportJson) {
		this.reportJson = reportJson;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public AdType getConfig() {
		return config;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setExtras(JSONObject extras) {
		this.extras = extras;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTemplate(int template) {
		this.template = template;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setExtraJson(JSONObject extraJson) {
		this.extraJson = extraJson;
	}

	public void setPageCount(boolean pageCount) {
		// true is stored as 1 and false as 0, and getPageCount returns that int.
		this.pageCount = pageCount ? 1 : 0;
	}

	public int getHeight() {
		return height;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public int getTemplate() {
		return template;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public AdLoadMode getStrategy() {
		return strategy;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public JSONObject getReportJson() {
		return reportJson;
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public JSONObject getExtras() {
		return extras;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPriority() {
		return priority;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getServerToken() {
		return serverToken;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public String getSignature() {
		return signature;
	}

	public void setLoadTimeout(int loadTimeout) {
		this.loadTimeout = loadTimeout;
	}

	public String getNonce() {
		return nonce;
	}

	public void setAdPosition(int adPosition) {
		this.adPosition = adPosition;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getFlags() {
		return flags;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public int getTemplateType() {
		return templateType;
	}

	public int getDisplayType() {
		return displayType;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getDuration() {
		return duration;
	}

	public String getAppId() {
		return appId;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public int getFrequency() {
		return frequency;
	}

}
