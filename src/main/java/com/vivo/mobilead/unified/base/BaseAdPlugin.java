package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.listener.SafeMediaListener;
import com.vivo.mobilead.util.ClickDispatcher;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.LoadManager;

/**
 * What the plugin front of each ad format shares: one loader for the format's ad type, the
 * bidding calls handed to it, the app's media listener, and the show report.
 */
public abstract class BaseAdPlugin implements UnifiedAdLoader.Callback {
    protected final Context context;
    protected final AdParams adParams;
    protected final UnifiedAdLoader loader;
    /** The app's media listener (its exceptions are logged, not thrown). */
    protected final SafeMediaListener mediaListener = new SafeMediaListener();
    private boolean destroyed;

    protected BaseAdPlugin(Context context, AdParams adParams, int adType) {
        this.context = context;
        this.adParams = adParams;
        this.loader = new UnifiedAdLoader(context, adParams, adType, this);
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        loader.loadAd();
    }

    public int getPrice() {
        return loader.getPrice();
    }

    public String getPriceLevel() {
        return loader.getPriceLevel();
    }

    public void sendWinNotification(int price) {
        loader.sendWinNotification(price);
    }

    public void sendLossNotification(int price, int reason, int winPrice, String winBidder) {
        loader.sendLossNotification(price, reason, winPrice, winBidder);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener.setTarget(mediaListener);
    }

    public void destroy() {
        destroyed = true;
        loader.destroy();
    }

    /** The ready ad's picture: its first material image, loaded through the material cache. */
    public static ImageView createAdImage(Context context, AdInfo ad) {
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AdTrackingInfo info = ad == null ? null : ad.getImageInfo();
        if (info != null && info.getPermissions() != null && !info.getPermissions().isEmpty()) {
            LoadManager.getInstance().loadWithListener(info.getPermissions().get(0), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                }
            });
        }
        return image;
    }

    /** The ad's content (picture or video) with a text button (close, skip) at its top right. */
    public static FrameLayout createAdLayout(Context context, View content, String buttonText, View.OnClickListener onButton) {
        FrameLayout layout = new FrameLayout(context);
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView button = new TextView(context);
        button.setText(buttonText);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x80000000);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(onButton);
        layout.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return layout;
    }

    /** Shows the content full screen over the activity; when it is dismissed onClose runs. */
    protected Dialog showFullScreen(Activity activity, View content, final Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
        return dialog;
    }

    /** What a shown ad view tells its front. */
    protected interface ShowEvents {
        void onShow();

        void onClick();

        /** The user closed (or skipped) the ad. */
        void onClose();

        /** The ad's countdown ran out. */
        void onTimeOver();
    }

    /**
     * The ready ad as a view for the app to place: its picture with a close (or skip) button.
     * Once on screen its show is reported; with a countdown (seconds) it ends by itself after it.
     */
    protected View createAdView(final AdInfo ad, String buttonText, final int countdownSeconds, final ShowEvents events) {
        final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                events.onTimeOver();
            }
        };
        ImageView image = createAdImage(context, ad);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAd(v.getContext(), ad);
                events.onClick();
            }
        });
        final FrameLayout layout = createAdLayout(context, image, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(timeOver);
                if (layout(v).getParent() instanceof ViewGroup) {
                    ((ViewGroup) layout(v).getParent()).removeView(layout(v));
                }
                events.onClose();
            }
        });
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && reportShow()) {
                    shown = true;
                    events.onShow();
                    if (countdownSeconds > 0) {
                        handler.postDelayed(timeOver, countdownSeconds * 1000L);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
        return layout;
    }

    /** The ad's click with this front's ad type and the app's source (see the static clickAd). */
    protected void clickAd(Context context, AdInfo ad) {
        clickAd(context, ad, adParams == null ? null : adParams.getSourceAppend(), loader.getReportAdType());
    }

    /**
     * An ad's click as the small card takes it (SmallCardLoader): the ad's action (ClickDispatcher:
     * its deeplink, its app or its download page), then the click report with the action's status.
     */
    public static void clickAd(Context context, AdInfo ad, String sourceAppend, String reportAdType) {
        if (ad == null) {
            return;
        }
        AdModel model = new AdModel().setDeeplink(sourceAppend).setAppPkgName(reportAdType);
        model.setDuration(ClickDispatcher.dispatch(context, ad, model));
        ReportUtil.reportAdClick(ad, model);
    }

    private static View layout(View button) {
        return (View) button.getParent();
    }

    /** Reports the ready ad's show; false when no ad is ready (or the plugin is destroyed). */
    protected boolean reportShow() {
        AdInfo ad = loader.getReadyAd();
        if (ad == null || destroyed) {
            return false;
        }
        ReportUtil.reportAdShow(null, ad, -999, -999, -999, -999, loader.getReportAdType(),
                adParams == null ? null : adParams.getSourceAppend(), 1);
        return true;
    }
}
