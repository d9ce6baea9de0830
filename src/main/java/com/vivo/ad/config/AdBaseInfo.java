/*
 * Describes one ad parsed from JSON and classifies it by its integer adType. The constructor reads
 * the name, type, show limit and priority. It builds a ViewSizeConfig for the image, icon and size
 * blocks and a TrackConfig for the track block only when that block is present, leaving the field
 * null otherwise. The is-methods test adType against fixed sets of codes, and isAvailable combines
 * the type with the name and the parsed blocks to decide whether the ad is usable. The setters can
 * replace the type and the sub-configs after construction, which changes every later test.
 */
package com.vivo.ad.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBaseInfo  implements Serializable{

	private ViewSizeConfig imageInfo;
	private ViewSizeConfig iconInfo;
	private ViewSizeConfig sizeInfo;
	private String name;
	private TrackConfig trackInfo;
	/**
	 * -1 matches no code in any type test below, so an instance made with the no-argument
	 * constructor is classified as nothing and isAvailable returns false.
	 */
	private int adType = -1;
	private int maxShow;
	private int priority;

	public AdBaseInfo(JSONObject json) {
		name = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{3425, 20, 19, 13}), json);
		// Passes -1, the same value the field starts with.
		adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55885, 57, 52, 61, 40}), json, -1);
		JSONObject jsonImage = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{36762, 248, 239, 238, 238, 245, 244, 219, 232, 255, 251}), json);
		if(jsonImage != null) {
			imageInfo = new ViewSizeConfig(jsonImage);
		}
		JSONObject icon = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{42083, 0, 15, 10, 0, 8, 34, 17, 6, 2}), json);
		if(icon != null) {
			iconInfo = new ViewSizeConfig(icon);
		}
		JSONObject size = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{6706, 65, 94, 91, 86, 87, 115, 64, 87, 83}), json);
		if(size != null) {
			sizeInfo = new ViewSizeConfig(size);
		}
		JSONObject track = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{24853, 97, 103, 124, 114, 114, 112, 103, 65, 125, 103, 112, 102, 125, 122, 121, 113}), json);
		if(track != null) {
			trackInfo = new TrackConfig(track);
		}
		maxShow = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33310, 114, 127, 103, 113, 107, 106}), json);
		priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58301, 206, 222, 216, 211, 216, 233, 196, 205, 216}), json, 1);
	}

	/**
	 * Leaves every reference field null and adType at -1; the setters are the only way to fill
	 * such an instance.
	 */
	public AdBaseInfo() {
	}

	public void setImageInfo(ViewSizeConfig imageInfo) {
		this.imageInfo = imageInfo;
	}

	public ViewSizeConfig getImageInfo() {
		return imageInfo;
	}

	public ViewSizeConfig getIconInfo() {
		return iconInfo;
	}

	public int getMaxShow() {
		return maxShow;
	}

	public int getPriority() {
		return priority;
	}

	public ViewSizeConfig getSizeInfo() {
		return sizeInfo;
	}

	public TrackConfig getTrackInfo() {
		return trackInfo;
	}

	public int getAdType() {
		return adType;
	}

	public String getName() {
		return name;
	}

	/**
	 * 是否插屏广告或插屏视频
	 */
	public boolean isInterstitial() {
		// The type tests overlap. For example, type 20 counts as interstitial, native, splash and
		// clickable at once, so a caller checking several of them must pick an order.
		return adType == 2 || adType == 20 || adType == 16 || adType == 13;
	}

	public boolean isRewardVideo() {
		return adType == 1 || adType == 19 || adType == 15 || adType== 12;
	}

	/**
	 * 是否安装类广告
	 */
	public boolean isInstallable() {
		// Type 11 is both installable and the only deeplink type.
		return adType == 1 || adType == 2 || adType == 9 || adType == 11 || adType == 3 || adType == 7;
	}

	/**
	 * 是否是视频广告
	 */
	public boolean isVideoAd() {
		return isVideoType(adType);
	}

	/**
	 * 是否是某个类型的信息流大图广告
	 */
	public boolean isNativeAd() {
		return isNativeType(adType);
	}

	/**
	 * 是否某个类型开屏类型
	 */
	public boolean isSplashAd() {
		return isSplashType(adType);
	}

	/**
	 * 尺寸都大于0,或都为-1
	 */
	public boolean hasValidSize() {
		// Example: radius 10 with padding 5 gives true, and -1 with -1 gives true. A radius of 10
		// with padding -1 gives false, as do 0 with 0 and a null sizeInfo.
		return null != sizeInfo && (sizeInfo.getRadius() > 0 && sizeInfo.getPadding() > 0 ||
				sizeInfo.getRadius() == -1 && sizeInfo.getPadding() == -1);
	}

	public boolean isClickable() {
		return isClickableType(adType);
	}


	/**
	 * 是否deeplink
	 */
	public boolean isDeeplink() {
		return adType == 11;
	}

	/***
	 * 是否是有效广告
	 */
	public boolean isAvailable() {
		// An empty or null name rejects every type before the switch is reached.
		if(TextUtils.isEmpty(name)) return false;
		// Every accepted type needs a fully set image. Types 0, 4, 7 and 18 also need a fully set
		// icon, and 1, 2, 6, 15, 16 and 17 also need a valid size. Types 12, 13, 14, 19, 20 and 21
		// need both, while 3, 5 and 9 need only the image. Any other code, such as 11, returns
		// false even with complete data.
		switch (adType) {
			case 1:
			case 2:
			case 17:
			case 16:
			case 15:
				return imageInfo != null && imageInfo.isFullySet() && hasValidSize();
			case 9:
				return imageInfo != null && imageInfo.isFullySet();
			case 0:
			case 4:
			case 7:
				return imageInfo != null && imageInfo.isFullySet() &&  iconInfo != null && iconInfo.isFullySet();
			case 14:
			case 13:
			case 12:
			case 20:
			case 19:
			case 21:
				return imageInfo != null && imageInfo.isFullySet() &&  iconInfo != null && iconInfo.isFullySet() && hasValidSize();
			case 3:
			case 5:
				return imageInfo != null && imageInfo.isFullySet();
			case 18:
				return imageInfo != null && imageInfo.isFullySet() &&  iconInfo != null && iconInfo.isFullySet();
			case 6:
				return imageInfo != null && imageInfo.isFullySet() && hasValidSize();
			default:
				return false;
		}
	}

	/**
	 * 是否激励广告
	 */
	public boolean isRewardType() {
		return adType == 6 || adType == 14 || adType == 21 || adType == 17;
	}


	public void setTrackInfo(TrackConfig trackInfo) {
		this.trackInfo = trackInfo;
	}

	public void setIconInfo(ViewSizeConfig iconInfo) {
		this.iconInfo = iconInfo;
	}

	public void setSizeInfo(ViewSizeConfig sizeInfo) {
		this.sizeInfo = sizeInfo;
	}

	/**
	 * Only forwards count to trackInfo as its max count; with no trackInfo the call does nothing.
	 */
	public void reportProgress(int count) {
		if(trackInfo != null) {
			trackInfo.setMaxCount(count);
		}
	}

	/**
	 * 设置类型
	 */
	public void setAdType(int type) {
		// Every classification method reads adType at call time, so changing it here changes all
		// of their results.
		adType = type;
	}

	/**
	 * 视频广告
	 */
	public static boolean isVideoType(int type) {
		return type == 5;
	}

	/**信息流大图广告**/
	public static boolean isNativeType(int type) {
		// Static, so it can classify a raw code without an instance; isAvailable and
		// isSupportedType rely on the same codes.
		return type == 13 || type == 18 || type == 12 || type == 14 || type == 21
				|| type == 19 || type == 20;
	}

	/**开屏广告**/
	public static boolean isSplashType(int type) {
		return type == 3 || type == 4 || type == 7 || type == 15 || type == 16 || type == 17 || type == 18
				|| type == 19 || type == 20 || type == 21;
	}

	public static boolean isClickableType(int type) {
		return type == 1 || type == 2 || type == 9 || type == 13 || type == 12 || type == 20
				|| type == 19 || type == 16 || type == 15;
	}

	/**是否需要下载**/
	public boolean isDownloadType(int type) {
		// Tests only its argument and ignores this instance's adType. Its set equals
		// isClickableType's without 9, so type 9 is clickable but not a download.
		return type == 1 || type == 2 || type == 13 || type == 12 || type == 20
				|| type == 19 || type == 16 || type == 15;
	}

	/**是否支持的广告类型**/
	public boolean isSupported() {
		return isSupportedType(adType);
	}

	/**
	 * 判断是否支持该广告类型
	 */
	public static boolean isSupportedType(int type) {
		// Example: 9 and 18 are supported, but 1 and 2 are not, even though both pass
		// isClickableType.
		return type == 0 || type == 4 || type == 7
				|| type == 9 || isNativeType(type);
	}

}
