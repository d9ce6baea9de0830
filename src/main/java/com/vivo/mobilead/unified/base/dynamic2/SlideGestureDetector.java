/*
 * Turns the touch sequence on one view into a slide gesture for an ad and reports a qualifying
 * slide to a ComponentCallback. The constructor installs the detector as the view's touch
 * listener. handleTouch then resets state and records the start point on ACTION_DOWN, adds points
 * on ACTION_MOVE, and on ACTION_UP applies the distance, direction and angle tests before building
 * an AdModel for onSlide. touchPoints and the cached maxSlideDistance are shared by every step.
 * setAdItem, setVafContext and setScale belong before touches arrive, since recording points needs
 * the ad item and the hit area is converted from dp and scaled.
 */
package com.vivo.mobilead.unified.base.dynamic2;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.AdConfigInfo;
import com.vivo.ad.config.ViewSizeConfig;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.unified.base.dynamic.VafViewUtils;
import com.vivo.mobilead.unified.base.widget.TouchArea;
import com.vivo.mobilead.unified.base.template.callback.ComponentCallback;
import com.vivo.mobilead.util.FloatCompareUtil;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SlideGestureDetector implements View.OnTouchListener {
    /**
     * Minimum straight-line length, in raw screen pixels, between down and up before a gesture
     * counts as a slide; isMinDistanceReached also tests the longest direction-valid distance
     * against it.
     */
    private double minSlideDistance = 200;
    /**
     * Cached result of calculateMaxDistance; 0 means not yet computed, and reset sets it back to
     * 0.
     */
    private double maxSlideDistance;
    /**
     * Recorded points as (rawX, rawY); index 0 is the down point, and later entries are only those
     * addTouchPoint accepted.
     */
    private List<Pair<Float, Float>> touchPoints = new ArrayList<>();
    private float downX = 0.0F;
    private float downY = 0.0F;
    /**
     * Checked with AdBaseInfo.isClickableType on ACTION_UP; it is set separately from
     * adItem.getAdType, which drives the other checks.
     */
    private int adType;
    private VafContext vafContext;
    private View view;
    private ViewBase vafView;
    /**
     * Factor applied to the dp-converted hit-area sizes in addTouchPoint and isInTouchArea.
     */
    private float scale;
    private AdBaseInfo adItem;
    private ComponentCallback slideListener;
    /**
     * Used by isWithinMaxDistance, which handleTouch feeds a slide angle in degrees, so this acts
     * as the largest accepted deviation angle; default 30.
     */
    private float maxDistance = 30.0F;
    private TouchArea touchArea;

    public SlideGestureDetector(ViewBase vafView, View view) {
        this.vafView = vafView;
        this.view = view;
        // With a null view no listener is installed, and addTouchPoint records nothing.
        if (view != null) {
            this.view.setOnTouchListener(this);
        }

    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public boolean isMinDistanceReached(double distance) {
        return distance >= this.minSlideDistance;
    }

    public void setMinSlideDistance(double minSlideDistanceVal) {
        this.minSlideDistance = minSlideDistanceVal;
    }

    public void setAdItem(AdBaseInfo adItem) {
        this.adItem = adItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any Throwable from handleTouch is logged and the event is still reported as consumed, so
        // a failure does not pass the event on to the view's own touch handling.
        try {
            return this.handleTouch(v, event);
        } catch (Throwable e) {
            VADLog.e(decrypt_string.decrypt(new int[]{47859, 183, 138, 157, 146, 158, 154, 144, 160, 159, 154, 151, 150, 190, 146, 157, 146, 148, 150, 129}), decrypt_string.decrypt(new int[]{6112, 143, 142, 180, 143, 149, 131, 136, 192, 133, 146, 146, 143, 146}) + e.getMessage());
            return true;
        }
    }

    // Maps the ad type to the direction code used by calculateSlideAngle; 0 means no direction.
    private int getDirection(AdBaseInfo adItem) {
        // A null item, or an ad type not listed below, yields 0, and calculateSlideAngle then
        // returns 0.
        if (adItem != null) {
            int adType = adItem.getAdType();
            switch (adType) {
                case 1:
                case 12:
                case 15:
                case 19:
                    return 3;
                case 2:
                case 13:
                case 16:
                case 20:
                    return 1;
                default:
                    break;
            }
        }

        return 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Measures the line from the first to the last recorded point against the direction for the ad
     * type: 0 means a slide exactly along that direction and 180 exactly against it. No points, no
     * direction or no movement also give 0, the same value as a perfect slide.
     */
    public double calculateSlideAngle(AdBaseInfo adItem) {
        int direction = this.getDirection(adItem);
        if (this.touchPoints.isEmpty()) {
            return 0.0;
        } else {
            double slideAngle = 0.0;
            if (direction == 0) {
                return 0.0;
            } else {
                float downX = this.touchPoints.get(0).first.floatValue();
                float downY = this.touchPoints.get(0).second.floatValue();
                float upX = this.touchPoints.get(this.touchPoints.size() - 1).first.floatValue();
                float upY = this.touchPoints.get(this.touchPoints.size() - 1).second.floatValue();
                if (downX == upX && downY == upY) {
                    return 0.0;
                } else {
                    // atan2 of the absolute offsets gives the angle from the horizontal, 0 to 90
                    // degrees, whatever the quadrant; the switch below unfolds it per direction.
                    double radians = Math.atan2(Math.abs(upY - downY), Math.abs(upX - downX));
                    slideAngle = radians / 3.141592653589793 * 180.0;
                    switch (direction) {
                        // Direction 1 measures from the rightward horizontal: a swipe from
                        // (100,500) to (300,500) gives 0, one to (-100,500) gives 180, and a
                        // straight vertical swipe gives 90.
                        case 1:
                            if (downX <= upX) {
                                slideAngle = slideAngle;
                            } else if (downX > upX) {
                                slideAngle = 180.0 - slideAngle;
                            } else {
                                slideAngle = 0.0;
                            }
                            break;
                        case 2:
                            if (downX <= upX) {
                                slideAngle = 180.0 - slideAngle;
                            } else if (downX > upX) {
                                slideAngle = slideAngle;
                            } else {
                                slideAngle = 0.0;
                            }
                            break;
                        // Direction 3 measures from straight up, since screen y grows downward:
                        // from (100,500) to (100,300) the raw angle is 90 and downY >= upY gives
                        // 90 - 90 = 0; to (100,700) it gives 90 + 90 = 180; a horizontal swipe
                        // gives 90.
                        case 3:
                            if (downY < upY) {
                                slideAngle += 90.0;
                            } else if (downY >= upY) {
                                slideAngle = 90.0 - slideAngle;
                            } else {
                                slideAngle = 0.0;
                            }
                            break;
                        case 4:
                            if (downY <= upY) {
                                slideAngle = 90.0 - slideAngle;
                            } else if (downY > upY) {
                                slideAngle = slideAngle + 90.0;
                            } else {
                                slideAngle = 0.0;
                            }
                            break;
                        default:
                            slideAngle = 0.0;
                    }

                    return slideAngle;
                }
            }
        }
    }

    public View getView() {
        return this.view;
    }

    public void setSlideListener(ComponentCallback slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Inclusive bound: an angle equal to maxDistance still passes.
     */
    public boolean isWithinMaxDistance(double distance) {
        return distance <= (double) this.maxDistance;
    }

    public void setEnabled(boolean enabled) {
    }

    /**
     * handleTouch calls this only after a down passes its checks, so a rejected down leaves the
     * previous gesture's points and cached distance in place.
     */
    public void reset() {
        this.maxSlideDistance = 0.0;
        this.touchPoints.clear();
    }

    public void addTouchPoint(Pair<Float, Float> touch) {
        if (this.view == null) {
            return;
        }
        // Points with a null coordinate are ignored, and nothing is recorded until setAdItem has
        // been called.
        if (touch != null && touch.first != null && touch.second != null) {
            if (this.adItem == null) {
                return;
            }
            // Drop points that move back against the expected slide direction.
            if (!this.touchPoints.isEmpty()) {
                // The comparison is with the first recorded point, the down point, not the
                // previous one: for a reward video any point lower on screen than the start is
                // dropped, and for an interstitial any point left of the start.
                Pair<Float, Float> lastTouch = this.touchPoints.get(0);
                if (lastTouch != null && lastTouch.first != null && lastTouch.second != null) {
                    if (this.adItem.isRewardVideo()) {
                        if (touch.second.floatValue() > lastTouch.second.floatValue()) {
                            return;
                        }
                    } else if (this.adItem.isInterstitial() && touch.first.floatValue() < lastTouch.first.floatValue()) {
                        return;
                    }
                }
            }

            // A point is recorded only when both the image and click size configs exist; the click
            // size comes from getTargetSize for AdConfigInfo items and from getSizeInfo otherwise.
            ViewSizeConfig imageSize = this.adItem.getImageInfo();
            ViewSizeConfig clickSize = this.adItem instanceof AdConfigInfo ? ((AdConfigInfo) this.adItem).getTargetSize() : this.adItem.getSizeInfo();
            if (imageSize != null && clickSize != null) {
                int[] location = new int[2];
                this.view.getLocationOnScreen(location);
                float x = touch.first.floatValue();
                float y = touch.second.floatValue();
                // A padding or radius of -1 turns off the hit-area test, and every point is kept.
                if (!FloatCompareUtil.isEqual(clickSize.getPadding(), -1.0F) && !FloatCompareUtil.isEqual(clickSize.getRadius(), -1.0F)) {
                    // Padding is capped at the view's height in pixels.
                    int pdHeight = this.view.getHeight() > clickSize.getPadding() ? (int) clickSize.getPadding() : this.view.getHeight();
                    // A point is kept only inside a band offset from the view's screen origin by
                    // the scaled width and height: with the view at (0,1000), scaled height 300
                    // px, padding 50, scaled width 200 px and scaled radius 80 px, y must lie in
                    // 1300..1350 and x in 200..280.
                    if (!(y < location[1]) && !(y < location[1] + VafViewUtils.dpToPx(this.vafContext, clickSize.getHeight()) * this.scale) && !(y > location[1] + VafViewUtils.dpToPx(this.vafContext, clickSize.getHeight()) * this.scale + pdHeight) && !(x < location[0] + VafViewUtils.dpToPx(this.vafContext, clickSize.getWidth()) * this.scale) && !(x > location[0] + VafViewUtils.dpToPx(this.vafContext, clickSize.getWidth()) * this.scale + VafViewUtils.dpToPx(this.vafContext, clickSize.getRadius()) * this.scale)) {
                        this.touchPoints.add(touch);
                    }
                } else {
                    this.touchPoints.add(touch);
                }
            }
        }
    }

    public int getTouchPointCount() {
        return this.touchPoints.size();
    }

    /**
     * Longest distance from the first point to any later point that moved in the allowed
     * direction, computed once and reused until reset. A null item or an empty list gives 0, and a
     * result of 0 is recomputed on every call.
     */
    public double calculateMaxDistance(AdBaseInfo adItem) {
        if (this.maxSlideDistance != 0.0) {
            return this.maxSlideDistance;
        } else if (adItem == null) {
            return this.maxSlideDistance;
        } else {
            if (!this.touchPoints.isEmpty()) {
                float startX = this.touchPoints.get(0).first.floatValue();
                float startY = this.touchPoints.get(0).second.floatValue();

                for (int i = 1; i < this.touchPoints.size(); ++i) {
                    float endX = this.touchPoints.get(i).first.floatValue();
                    float endY = this.touchPoints.get(i).second.floatValue();
                    // Reward videos count only points above the start (smaller y), interstitials
                    // only points right of the start (larger x), and other types every point.
                    // Example: start (500,1000) with later points (500,900) and (520,700) gives
                    // distances 100 and about 300.7, so 300.7 is kept.
                    if (adItem.isRewardVideo() ? !(endY >= startY) : !adItem.isInterstitial() || !(endX <= startX)) {
                        double distance = Math.sqrt(Math.pow(endX - startX, 2.0) + Math.pow(endY - startY, 2.0));
                        if (distance > this.maxSlideDistance) {
                            this.maxSlideDistance = distance;
                        }
                    }
                }
            }

            return this.maxSlideDistance;
        }
    }

    public boolean handleTouch(View view, MotionEvent event) {
        float x;
        float y;
        // Raw coordinates are screen-based, matching the getLocationOnScreen origin used by the
        // hit-area checks.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getRawX();
            this.downY = event.getRawY();
            if (this.adItem != null) {
                // Ad types 3 and 5 never start a gesture. Reward types are limited to the visible
                // touchArea when one is set, and clickable ads to the configured hit area. Without
                // an ad item every down is accepted.
                if (this.adItem.getAdType() != 3 && this.adItem.getAdType() != 5) {
                    if (this.adItem.isRewardType()) {
                        if (this.touchArea != null && this.touchArea.isRealVisible() && !this.touchArea.containsPoint(event.getRawX(), event.getRawY())) {
                            return false;
                        }
                    } else if (this.adItem.isClickable() && !this.isInTouchArea(event.getRawX(), event.getRawY())) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            this.reset();
            this.addTouchPoint(new Pair<>(this.downX, this.downY));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x = event.getRawX();
            y = event.getRawY();
            // Move points go through the same direction and hit-area filters, so
            // getTouchPointCount counts only accepted points.
            this.addTouchPoint(new Pair<>(x, y));
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                x = event.getRawX();
                y = event.getRawY();
                this.addTouchPoint(new Pair<>(x, y));
                double distance = Math.sqrt(Math.pow((double) (x - this.downX), 2.0) + Math.pow((double) (y - this.downY), 2.0));
                // Continues only when the straight down-to-up distance reaches minSlideDistance
                // and, for a nonzero distance, at least two points were accepted, counting the up
                // point just offered. Example: down at (500,1000) and up at (500,750) is 250 px
                // and passes the default 200.
                if (!(distance >= this.minSlideDistance) || !(distance <= 0.0 || distance > 0.0 && this.getTouchPointCount() >= 2)) {
                    return true;
                }

                // Requires the adType field from setAdType to be a clickable type, then requires
                // the longest direction-valid distance to reach minSlideDistance as well.
                if (this.adItem != null && AdBaseInfo.isClickableType(this.adType)) {
                    double distance2 = this.calculateMaxDistance(this.adItem);
                    if (!this.isMinDistanceReached(distance2)) {
                        return true;
                    }

                    // Stays -1 unless a download-type ad passes the angle check, in which case 1
                    // is reported as the placeholder.
                    int adType = -1;
                    if (distance > 0.0 && this.adItem.isDownloadType(this.adItem.getAdType())) {
                        this.adItem.isRewardVideo();
                        double angle = this.calculateSlideAngle(this.adItem);
                        // For download types, a slide deviating from the expected direction by
                        // more than maxDistance degrees is not reported at all.
                        if (!this.isWithinMaxDistance(angle)) {
                            return true;
                        }
                        adType = 1;
                    }

                    if (this.slideListener != null) {
                        AdModel clickInfo = (new AdModel()).setPlaceholder(adType).setRatio(distance2).setClickSource(((RequestUrls.AdClickInfo) null).clickSource).setDownX((int) event.getRawX()).setDownY((int) event.getRawY()).setUpX((int) event.getX()).setUpY((int) event.getY()).setMediaCallback(this.adItem).setRotation(1);
                        // The name is a fixed prefix followed by vafView's click area when that
                        // view is set.
                        String name = decrypt_string.decrypt(new int[]{15598});
                        if (this.vafView != null) {
                            name = name + this.vafView.getClickArea();
                        }

                        clickInfo = clickInfo.setName(name).fillNativeInfo(view);
                        this.slideListener.onSlide(view, clickInfo);
                    }
                }
            }

            // Up events that fail a check, and any other action such as ACTION_CANCEL, are still
            // reported as handled.
            return true;
        }
    }

    public void setTouchArea(TouchArea touchArea) {
        this.touchArea = touchArea;
    }

    /**
     * Applies the same hit-area band as addTouchPoint to a single point: false without an ad item
     * or click size, and true when padding or radius is -1.
     */
    public boolean isInTouchArea(float x, float y) {
        if (this.adItem == null) {
            return false;
        } else {
            ViewSizeConfig clickSize = this.adItem instanceof AdConfigInfo ? ((AdConfigInfo) this.adItem).getTargetSize() : this.adItem.getSizeInfo();
            if (clickSize == null) {
                return false;
            } else {
                View view = this.view;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                if (!FloatCompareUtil.isEqual(clickSize.getPadding(), -1.0F) && !FloatCompareUtil.isEqual(clickSize.getRadius(), -1.0F)) {
                    int pdHeight = view.getHeight() > clickSize.getPadding() ? (int) clickSize.getPadding() : view.getHeight();
                    return !(y < (float) location[1]) && !(y < (float) location[1] + VafViewUtils.dpToPx(this.vafContext, clickSize.getHeight()) * this.scale) && !(y > (float) location[1] + VafViewUtils.dpToPx(this.vafContext, clickSize.getHeight()) * this.scale + (float) pdHeight) && !(x < (float) location[0] + VafViewUtils.dpToPx(this.vafContext, clickSize.getWidth()) * this.scale) && !(x > (float) location[0] + VafViewUtils.dpToPx(this.vafContext, clickSize.getWidth()) * this.scale + VafViewUtils.dpToPx(this.vafContext, clickSize.getRadius()) * this.scale);
                } else {
                    return true;
                }
            }
        }
    }
}
