/*
 * Holds a touch point together with settings taken from an AdBaseInfo. enabled comes from
 * isSplashAd, while label, ratio and mode come from its TrackConfig. Coordinates are supplied
 * later through setters. Their getters clamp negative values to 0 by overwriting the field, and
 * isTouchValid combines enabled with the coordinates according to mode.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;

public class TrackTouchInfo {
    private double touchX;
    private double touchY;
    private boolean enabled;
    private String label;
    private double ratio;
    private int mode;

    public TrackTouchInfo(AdBaseInfo adBaseInfo) {
        // A null AdBaseInfo leaves enabled false, so isTouchValid always returns false. It also
        // leaves label null.
        if (adBaseInfo != null) {
            this.enabled = adBaseInfo.isSplashAd();
            TrackConfig adConfig = adBaseInfo.getTrackInfo();
            if (adConfig != null) {
                String labelStr = String.valueOf(adConfig.getCloseButtonSize());
                // If either value is -1, the label is the close button size as text. Otherwise it
                // is min height, a separator from decrypt_string, then max width. Example:
                // minHeight 40 and maxWidth 300 give "40", the separator, then "300".
                if (adConfig.getMinHeight() != -1 && adConfig.getMaxWidth() != -1) {
                    labelStr = adConfig.getMinHeight() + decrypt_string.decrypt(new int[]{4749,241}) + adConfig.getMaxWidth();
                }
                this.label = labelStr;
                this.ratio = adConfig.getDefaultWidth();
                this.mode = adConfig.getMaxCount();
            }
        }
    }

    public void setTouchX(double touchX) {
        this.touchX = touchX;
    }

    public void setTouchY(double touchY) {
        this.touchY = touchY;
    }

    public double getTouchX() {
        // Writes the clamp back into the field, so a later isTouchValid sees 0 instead of the
        // negative value.
        if (this.touchX < 0.0D) {
            this.touchX = 0.0D;
        }

        return this.touchX;
    }

    public double getTouchY() {
        if (this.touchY < 0.0D) {
            this.touchY = 0.0D;
        }

        return this.touchY;
    }

    public boolean isTouchValid() {
        // Mode 1 needs both coordinates above 0, while any other mode needs just one. Example:
        // touchX 12 and touchY 0 is false under mode 1 and true otherwise.
        if (this.mode == 1) {
            return this.enabled && this.touchX > 0.0D && this.touchY > 0.0D;
        } else {
            return this.enabled && (this.touchX > 0.0D || this.touchY > 0.0D);
        }
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{6386,161,154,147,153,151,160,151,130,157,128,134,182,147,134,147,137,155,129,161,154,147,153,151,166,139,130,151,207}) + this.enabled + decrypt_string.decrypt(new int[]{55819,39,43,120,110,101,120,100,121,74,101,108,103,110,54}) + this.touchX + decrypt_string.decrypt(new int[]{5323,231,235,184,174,165,184,164,185,152,187,174,174,175,246}) + this.touchY + decrypt_string.decrypt(new int[]{24371,31,19,80,85,84,114,93,84,95,86,14}) + this.label + decrypt_string.decrypt(new int[]{34046,210,222,157,152,153,173,142,155,155,154,195}) + this.ratio + decrypt_string.decrypt(new int[]{55214,130,142,202,215,250,220,199,201,201,203,220,250,215,222,203,147}) + this.mode + "}";
    }

    public String getLabel() {
        return this.label;
    }

    public double getRatio() {
        return this.ratio;
    }
}
