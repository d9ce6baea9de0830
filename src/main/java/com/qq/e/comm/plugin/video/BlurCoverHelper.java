/*
 * Places a cover image and a solid colour view behind the other children of a player container,
 * and finds them again later by view tags. showCover first checks a state-store flag, its inputs
 * and the API level. It then re-shows tagged views that already exist, or adds new ones either at
 * once or after a 50 ms delay, and only when the container measures larger than the player view.
 * addBlurCover inserts the colour view immediately and the image view only once ImageLoader
 * returns a usable bitmap, timing that load and reporting it as a metric. hideViews and showViews
 * toggle whichever tagged views exist.
 */
package com.qq.e.comm.plugin.video;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.ads.comm.plugin.util.Logger;

public class BlurCoverHelper {
    
    /**
     * INVISIBLE keeps the views' layout space. Each tagged view is handled on its own, so a
     * missing one is skipped.
     */
    public static void hideViews(ViewGroup root) {
        if (isDisabled()) {
            Logger.logWithTag(
                    decrypt_string.decrypt(new int[]{42207, 157, 152, 157, 179, 170, 173, 151, 186, 179, 175, 186,
                            173}),
                    decrypt_string.decrypt(new int[]{45146, 24, 29, 122, 24, 54, 47, 40, 122, 62, 51, 41, 59, 56, 54,
                            63}));
            return;
        }
        // The disabled check comes first, so a disabled state is logged even for a null root.
        if (null == root) {
            return;
        }
        View blurView =
                root.findViewWithTag(
                        decrypt_string.decrypt(new int[]{10175, 221, 211, 202, 205, 246, 210, 222, 216, 218}));
        View blurColorView =
                root.findViewWithTag(
                        decrypt_string.decrypt(new int[]{41888, 194, 204, 213, 210, 226, 231}));

        if (null != blurView) {
            blurView.setVisibility(View.INVISIBLE);
        }
        if (null != blurColorView) {
            blurColorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as the four-argument overload with immediate false, which uses the default colour.
     */
    public static void showCover(
            final ViewGroup player, final String cover, final VideoPlayerProxy proxy) {
        showCover(player, cover, proxy, false);
    }

    public static void showCover(
            final ViewGroup player,
            final String cover,
            final VideoPlayerProxy proxy,
            int bgColor,
            boolean immediate) {

        final String TAG =
                decrypt_string.decrypt(new int[]{26762, 200, 205, 200, 230, 255, 248, 194, 239, 230, 250, 239, 248});
        if (isDisabled()) {
            Logger.logWithTag(
                    TAG,
                    decrypt_string.decrypt(new int[]{54321, 115, 118, 17, 115, 93, 68, 67, 17, 85, 88, 66, 80, 83, 93,
                            84}));
            return;
        }

        // A null player or empty cover only logs; no views are touched.
        if (null == player || TextUtils.isEmpty(cover)) {
            String msg =
                    decrypt_string.decrypt(new int[]{2166, 0, 31, 19, 1, 49, 4, 25, 3, 6, 86, 25, 4, 86, 31, 27, 17,
                            35, 4, 26, 86, 24, 3, 26, 26});
            Logger.logWithTag(TAG, msg);
            return;
        }

        // Below API 17 nothing is added and the call only logs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String msg =
                    decrypt_string.decrypt(new int[]{36793, 235, 220, 215, 221, 220, 203, 234, 218, 203, 208, 201, 205,
                            153, 215, 214, 215, 202, 204, 201, 201, 214, 203, 205, 153, 234, 253, 242, 153, 213, 220,
                            207, 220, 213});
            Logger.logWithTag(TAG, msg);

        } else {
            final View blurView = player.findViewWithTag(decrypt_string.decrypt(new int[]{65117, 63, 49, 40, 47, 20,
                    48, 60, 58, 56}));
            final View blurColorView =
                    player.findViewWithTag(decrypt_string.decrypt(new int[]{32835, 33, 47, 54, 49, 1, 4}));

            // Both tagged views must exist to be reused. If only one is found, a new pair is added
            // below.
            if (null != blurView && null != blurColorView) {
                blurView.setVisibility(View.VISIBLE);
                blurColorView.setVisibility(View.VISIBLE);
                Logger.logWithTag(TAG, decrypt_string.decrypt(new int[]{30566, 7, 10, 20, 3, 7, 2, 31, 70, 2, 9, 70,
                        4, 10, 19, 20, 74, 70, 12, 19, 21, 18, 70, 21, 14, 9, 17, 72}));
                return;
            }

            // The immediate path adds the cover without needing a proxy; the delayed path returns
            // quietly when proxy is null.
            if (immediate) {
                addBlurCover(player, cover, bgColor);
            } else {
                if (null == proxy) {
                    return;
                }
                // Runs 50 ms later through the container's message queue and reads measured sizes
                // at that moment. Before a layout pass those sizes can still be 0.
                player.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                int playerWidth = player.getMeasuredWidth();
                                int playerheight = player.getMeasuredHeight();
                                String str =
                                        decrypt_string.decrypt(new int[]{760, 155, 151, 150, 140, 153, 145, 150, 175,
                                                145, 156, 140, 144, 216, 194, 216})
                                                + playerWidth
                                                + decrypt_string.decrypt(new int[]{38368, 192, 204, 131, 143, 142, 148,
                                                129, 137, 142, 168, 133, 137, 135, 136, 148, 192, 218, 192})
                                                + playerheight;
                                final String TAG =
                                        decrypt_string.decrypt(new int[]{38119, 165, 160, 165, 139, 146, 149, 175, 130,
                                                139, 151, 130, 149});
                                Logger.logWithTag(TAG, str);

                                int width = proxy.getPlayerView().getMeasuredWidth();
                                int height = proxy.getPlayerView().getMeasuredHeight();
                                str =
                                        decrypt_string.decrypt(new int[]{10856, 30, 1, 12, 13, 7, 63, 1, 12, 28, 0, 72,
                                                82, 72})
                                                + width
                                                + decrypt_string.decrypt(new int[]{52065, 65, 77, 23, 8, 5, 4, 14, 41,
                                                4, 8, 6, 9, 21, 65, 91, 65})
                                                + height;
                                Logger.logWithTag(TAG, str);

                                // The cover is only added when the container exceeds the player view.
                                if (playerWidth <= width && playerheight <= height) {
                                    Logger.logWithTag(
                                            TAG,
                                            decrypt_string.decrypt(new int[]{57188, 10, 11, 68, 10, 1, 1, 0, 68, 6, 8,
                                                    17, 22}));
                                } else {
                                    addBlurCover(player, cover, bgColor);
                                }
                            }
                        },
                        50);
            }
        }
    }

    public static void showCover(
            final ViewGroup player,
            final String cover,
            final VideoPlayerProxy proxy,
            boolean immediate) {
        showCover(
                player,
                cover,
                proxy,
                Color.parseColor(
                        decrypt_string.decrypt(new int[]{25474, 161, 186, 186, 182, 182, 182, 182, 182, 182})),
                immediate);
    }

    /**
     * Disabled only when the stored int is exactly 0. A missing entry defaults to 1, so the
     * feature is on unless it is explicitly turned off.
     */
    private static boolean isDisabled() {
        return PluginManager.getInstance()
                        .getStateStore()
                        .getInt(
                                decrypt_string.decrypt(new int[]{12354, 52, 43, 38, 39, 45, 0, 5, 0, 46, 55, 48}),
                                1)
                == 0;
    }

    public static void showViews(ViewGroup root) {
        if (isDisabled()) {
            final String TAG =
                    decrypt_string.decrypt(new int[]{34181, 199, 194, 199, 233, 240, 247, 205, 224, 233, 245, 224,
                            247});
            Logger.logWithTag(
                    TAG,
                    decrypt_string.decrypt(new int[]{33085, 127, 122, 29, 127, 81, 72, 79, 29, 89, 84, 78, 92, 95, 81,
                            88}));
            return;
        }
        if (null == root) {
            return;
        }
        View blurView =
                root.findViewWithTag(
                        decrypt_string.decrypt(new int[]{32389, 231, 233, 240, 247, 204, 232, 228, 226, 224}));
        View blurColorView =
                root.findViewWithTag(
                        decrypt_string.decrypt(new int[]{6732, 46, 32, 57, 62, 14, 11}));

        if (null != blurView) {
            blurView.setVisibility(View.VISIBLE);
        }
        if (null != blurColorView) {
            blurColorView.setVisibility(View.VISIBLE);
        }
    }

    private static void addBlurCover(
            final ViewGroup playerContainer, final String cover, final int bgColor) {
        // Taken before the views are built, so the reported cost covers the whole image load.
        final long start = System.currentTimeMillis();
        final ImageView blurView = new ImageView(playerContainer.getContext());
        blurView.setTag(decrypt_string.decrypt(new int[]{42360, 26, 20, 13, 10, 49, 21, 25, 31, 29}));
        // One MATCH_PARENT params object is shared by both views, so both fill the container.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        blurView.setLayoutParams(params);

        ImageView blurColorView = new ImageView(playerContainer.getContext());
        blurColorView.setTag(
                decrypt_string.decrypt(new int[]{11384, 26, 20, 13, 10, 58, 63}));
        blurColorView.setLayoutParams(params);
        blurColorView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurColorView.setBackgroundColor(bgColor);

        // Index 0 places the colour view beneath every existing child, including the player.
        playerContainer.addView(blurColorView, 0);

        ImageLoader.load(
                cover,
                3.0F,
                new ImageLoader.Callback() {
                    @Override
                    public void onResult(ImageLoadResult result) {
                        // The image view is only built here and is attached later in
                        // applyBlurCover.
                        applyBlurCover(blurView, result.getBitmap(), playerContainer, start);
                    }
                });
    }

    private static void applyBlurCover(
            final ImageView blurView,
            Bitmap bitmap,
            final ViewGroup playerContainer,
            long start) {
        // On a null or recycled bitmap nothing happens, the colour view stays on its own, and no
        // metric is sent.
        if (null != bitmap && !bitmap.isRecycled() && null != playerContainer) {
            blurView.setImageBitmap(bitmap);
            blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Inserting at index 0 puts the image beneath the colour view added earlier, so the
            // colour view draws over it.
            playerContainer.addView(blurView, 0);

            long cost = System.currentTimeMillis() - start;
            final String TAG =
                    decrypt_string.decrypt(new int[]{61429, 183, 178, 183, 153, 128, 135, 189, 144, 153, 133, 144,
                            135});
            String msg = decrypt_string.decrypt(new int[]{22946, 224, 229, 130, 224, 206, 215, 208, 130, 193, 205, 209,
                    214, 130, 152, 130}) + cost;
            Logger.logWithTag(TAG, msg);

            // Metric carrying the time from addBlurCover's start until the image is attached.
            MetricRecord reportParams2 = new MetricRecord(2030019);
            reportParams2.setDuration(cost);
            ReportManager.report(reportParams2);
        }
    }
}
