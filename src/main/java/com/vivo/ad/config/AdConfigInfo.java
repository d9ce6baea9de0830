/*
 * Extends AdBaseInfo with display timing and a target area. The base constructor parses the shared
 * fields first, then interval, showTime, loopCount, delay and an optional target ViewSizeConfig
 * are read from the same JSON. isSizeFit compares the base class's image config against that
 * target to decide whether the image fits. isClickable narrows the base class's clickable set to
 * three codes. The remaining flags and sizes are exposed through getters, and the sort mode and
 * request time through setters.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdConfigInfo extends AdBaseInfo {

	/**显示区间**/
	private int interval;
	/**展示时长**/
	private int showTime;
	private int loopCount;
	private int delay;
	/**目标区域大小**/
	private ViewSizeConfig targetSize;

	/**
	 * A null json leaves every field here at zero or null.
	 */
	public AdConfigInfo(JSONObject json) {
		// super(json) runs before the null check, so the check below guards only this class's own
		// reads.
		super(json);
		if(json != null) {
			JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{52236, 127, 100, 99, 123, 77, 126, 105, 109}), json);
			interval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11447, 196, 223, 216, 192, 228, 195, 214, 197, 195, 227, 222, 218, 210}), json);
			showTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11964, 207, 212, 211, 203, 249, 210, 216, 232, 213, 209, 217}), json);
			loopCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{56151, 35, 37, 54, 57, 36, 39, 54, 37, 50, 57, 52, 46}), json);
			JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{52236, 127, 100, 99, 123, 77, 126, 105, 109}), json);
			delay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{64644, 233, 229, 247, 239, 200, 229, 253, 225, 246, 199, 232, 237, 231, 239}), json, 0);
			JSONObject jsonSize =  JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{39514, 41, 63, 54, 60, 30, 63, 60, 51, 52, 63, 27, 40, 63, 59}), json);
			if(jsonSize != null) {
				// targetSize is built only when a target size block was parsed; without one it stays
				// null and isSizeFit() returns false.
				targetSize = new ViewSizeConfig(jsonSize);
			}
		}
	}

	/**是否可以点击**/
	@Override
	public boolean isClickable() {
		// Overrides the base test with a narrower set. For example, type 13 passes the static
		// isClickableType but returns false here.
		return getAdType() == 1 || getAdType() == 2 || getAdType() == 9;
	}

	public int getShowTime() {
		return showTime;
	}

	public int getDelay() {
		return delay;
	}

	public ViewSizeConfig getTargetSize() {
		return targetSize;
	}

	public int getInterval() {
		return interval;
	}

	public int getLoopCount() {
		return loopCount;
	}

	/**图片与目标区域尺寸都有效,且图片不大于目标区域**/
	public boolean isSizeFit() {
		// fit starts true and is cleared by either failing branch, so the method returns true only
		// when both checks pass.
		boolean fit = true;
		ViewSizeConfig eyeInfo = getImageInfo();
		ViewSizeConfig targetInfo = getTargetSize();
		// Both configs must exist and report hasRadiusAndPadding before any scaled value is
		// compared; otherwise the result is false.
		if (eyeInfo == null || !eyeInfo.hasRadiusAndPadding() || targetInfo == null || !targetInfo.hasRadiusAndPadding()) {
			//大小相关有缺参数
			fit = false;
		} else if (eyeInfo.getScaledRadius() > targetInfo.getScaledRadius() || eyeInfo.getScaledPadding() > targetInfo.getScaledPadding()) {
			// The comparison is per dimension and strict. Example: an image with scaled radius 80
			// and padding 40 fits a target of 100 and 50, and equal values also fit. An image
			// radius of 120 fails.
			fit = false;
		}
		return fit;
	}
    private boolean preload;

    public boolean isPreload() {
        return preload;
    }
    private boolean dynamicEnabled;

    public boolean isDynamicEnabled() {
        return dynamicEnabled;
    }

    public Object getTemplateId() {
        return null;
    }
    private ViewSizeConfig floatSize;

    public ViewSizeConfig getFloatSize() {
        return floatSize;
    }
    private boolean floatAreaEnabled;

    public boolean isFloatAreaEnabled() {
        return floatAreaEnabled;
    }
    private boolean floatClickable;

    public boolean isFloatClickable() {
        return floatClickable;
    }
    private boolean slideEnabled;

    public boolean isSlideEnabled() {
        return slideEnabled;
    }
    private boolean longPressEnabled;

    public boolean isLongPressEnabled() {
        return longPressEnabled;
    }

    public void getSlideAngle() {
        
    }
    private boolean clickEnabled;

    public boolean isClickEnabled() {
        return clickEnabled;
    }
    private int clickMode;

    public int getClickMode() {
        return clickMode;
    }
    private boolean strictClick;

    public boolean isStrictClick() {
        return strictClick;
    }
    private boolean shakeEnabled;

    public boolean isShakeEnabled() {
        return shakeEnabled;
    }

    private int backgroundAlpha;

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    private int sortMode;

    /** The ad's sort mode, taken from its control info. */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    private long requestTime;

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
