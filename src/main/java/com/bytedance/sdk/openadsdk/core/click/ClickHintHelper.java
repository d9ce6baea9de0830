/*
 * Decides how an ad click should be handled, picks a display title, and shows a fixed toast on the
 * main thread. Its main job is laying out a row-wrapped info card for an ad inside a caller's
 * container. buildAdInfoView checks the ad, then pops text entries from a stack into horizontal
 * rows made by createRow, estimating each entry's width from one measured sample string. A
 * matching entry goes to addActionButtons, which adds clickable entries and ends the layout. After
 * layout, a posted check compares the container height with a limit, retries once with the small
 * text size, and reports the outcome through reportClickResult.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.settings.TrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.interaction.AdViewCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ClickHintHelper {
    /**
     * Returns 0 when the ad is null or its click mode is not 1. Otherwise it maps the click
     * target: 0 gives 1; 1 gives 0 only when isComplete passes, else 1; 2 gives 2; any other
     * target gives 1.
     */
    public static int getClickType(AdModel adl) {
        if (adl == null) {
            return 0;
        }
        if (adl.getClickMode() != 1) {
            return 0;
        }
        if (adl.getClickTarget() == 0) {
            return 1;
        } else if (adl.getClickTarget() == 1) {
            return isComplete(adl) ? 0 : 1;
        } else if (adl.getClickTarget() == 2) {
            return 2;
        }
        return 1;
    }

    public static String getAdTitle(AdModel adl) {
        // Fallback used when the ad is null or every candidate below is empty.
        String defaultTitle = decrypt_string.decrypt(new int[]{20613});

        if (adl == null) {
            return defaultTitle;
        }
        EventInfo e = adl.getPlayInfo();

        // The first non-empty value wins, in this order: play info tag, title, source,
        // description.
        if (e != null && !TextUtils.isEmpty(e.getTag())) {
            defaultTitle = e.getTag();
        } else if (!TextUtils.isEmpty(adl.getTitle())) {
            defaultTitle = adl.getTitle();
        } else if (!TextUtils.isEmpty(adl.getSource())) {
            defaultTitle = adl.getSource();
        } else if (!TextUtils.isEmpty(adl.getDescription())) {
            defaultTitle = adl.getDescription();
        }
        return defaultTitle;
    }

    /**
     * Null-safe wrapper, because hasRequiredFields dereferences the ad without a check.
     */
    public static boolean isComplete(AdModel adl) {
        if (adl == null) {
            return false;
        }
        return hasRequiredFields(adl);
    }

    /**
     * True only when extra info exists, app name, developer name, version name, privacy URL and
     * permission URL are all non-empty, and the permission list is non-null with at least one
     * entry. buildAdInfoView relies on this before it reads those fields.
     */
    public static boolean hasRequiredFields(AdModel adl) {
        AdExtraInfo c = adl.getExtraInfo();
        if (c == null) {
            return false;
        }
        if (TextUtils.isEmpty(c.getAppName())) {
            return false;
        }
        if (TextUtils.isEmpty(c.getDeveloperName())) {
            return false;
        }
        if (TextUtils.isEmpty(c.getVersionName())) {
            return false;
        }
        if (c.getPermissions() == null) {
            return false;
        }
        if (c.getPermissions().size() <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(c.getPrivacyUrl())) {
            return false;
        }
        if (TextUtils.isEmpty(c.getPermissionUrl())) {
            return false;
        }
        return true;
    }

    public static void showToast(Context context) {
        // A null context falls back to the SDK-wide context so the toast can still be created.
        final Context captured = (context == null) ? com.bytedance.sdk.openadsdk.core.SdkContext.getContext() : context;
        // Toasts need a looper thread, so callers off the main thread post the same toast to the
        // main handler instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {

            Toast toast = Toast.makeText(captured, decrypt_string.decrypt(new int[]{50461}),
                    Toast.LENGTH_LONG);
            // The text given to makeText is replaced here before show.
            toast.setText(decrypt_string.decrypt(new int[]{64805, 107441, 100365, 111300, 105802, 98847, 107540, 66089, 105383, 104645, 102896, 109032, 107441, 111406, 94808}));
            toast.show();
        } else {
            MainThreadExecutor.getHandler()
                    .post(new NamedRunnable(decrypt_string.decrypt(new int[]{22561, 85, 85, 126, 69, 78, 86, 79, 77, 78, 64, 69, 126, 85, 78, 64, 82, 85})) {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(captured, decrypt_string.decrypt(new int[]{25239}),
                                    Toast.LENGTH_LONG);
                            toast.setText(decrypt_string.decrypt(new int[]{49744, 105668, 112504, 101809, 107071, 114026, 105313, 81244, 107730, 108464, 110213, 104093, 105668, 101467, 85293}));
                            toast.show();
                        }
                    });
        }
    }

    /**
     * The guards run in order. A non-normal ad reports code 0, an ad for which shouldShowSlice is
     * false returns silently, and an ad missing required fields reports -1. None of these touch
     * the container.
     */
    public static void buildAdInfoView(final AdModel ad, final ViewGroup container, final Context context, final String tag, final boolean large, final AdViewCallback callback, final boolean fullWidth) {
        if (ad == null || container == null) {
            return;
        }
        if (!TrackingInfo.isNormalAd(ad)) {
            reportClickResult(ad, tag, 0);
            return;
        }
        if (!TrackingInfo.shouldShowSlice(ad)) {
            return;
        }
        if (!hasRequiredFields(ad)) {
            reportClickResult(ad, tag, -1);
            return;
        }
        // Clears listeners from an earlier card so the container itself no longer reacts to clicks
        // or touches.
        container.setOnClickListener(null);
        container.setOnTouchListener(null);
        WeakReference<Context> contextRef = new WeakReference<>(context);
        // Uses the passed context unless it is null, and then the SDK context.
        Context c = contextRef.get() == null ? (com.bytedance.sdk.openadsdk.core.SdkContext.getContext()) : contextRef.get();
        WeakReference<AdViewCallback> callbackRef = new WeakReference<>(callback);
        Context ctx = c;
        Context cxt = com.bytedance.sdk.openadsdk.core.SdkContext.getContext();
        // Row budget in pixels is the real screen width less 32dp. Each new row starts with this
        // much room.
        final int screenWidth = ViewUtils.getRealScreenWidth(cxt) - ViewUtils.dpToPxInt(cxt, 32.0F);
        final int maxHeight = TrackingInfo.getDpSize(cxt, ad, fullWidth);
        // Kept INVISIBLE rather than GONE so it still takes part in layout and the posted check
        // can read its height.
        container.setVisibility(View.INVISIBLE);
        AdExtraInfo adExtraInfo = ad.getExtraInfo();
        // The stack pops last-in first-out. Entries come out as app name, version, developer, the
        // optional description, then the three fixed entries in reverse push order.
        Stack<String> items = new Stack<String>();
        items.push(decrypt_string.decrypt(new int[]{36157, 72621, 128252}));
        final String adShowMore = decrypt_string.decrypt(new int[]{14531, 89984, 110227});
        items.push(adShowMore);
        items.push(decrypt_string.decrypt(new int[]{35508, 120875, 68169}));

        String desc = adExtraInfo.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            items.push(String.format(decrypt_string.decrypt(new int[]{34190, 121993, 126406, 120441, 96916, 171, 253}), desc));
        }
        items.push(String.format(decrypt_string.decrypt(new int[]{31009, 68457, 73229, 76502, 99899, 4, 82}), adExtraInfo.getDeveloperName()));
        items.push(String.format(decrypt_string.decrypt(new int[]{13088, 93216, 90353, 111397, 117818, 5, 83}), adExtraInfo.getVersionName()));
        items.push(String.format(decrypt_string.decrypt(new int[]{4995, 85271, 91819, 83854, 92787, 126105, 166, 240}), adExtraInfo.getAppName()));

        int liveWidth = screenWidth;
        LinearLayout ln = createRow(container, ctx);

        while (!items.isEmpty()) {
            String text = items.pop();
            TextView tv = createTextView(ctx, text, large);
            // The width of this measured sample string is the per-character estimate for all the
            // width math below.
            float dot = tv.getPaint().measureText(decrypt_string.decrypt(new int[]{35179, 73723}));
            boolean separate = ln.getChildCount() > 0;
            int separateWidth = ViewUtils.dpToPxInt(cxt, 21.0F);
            // ok means a divider plus one more character still fits in the current row.
            boolean ok = separateWidth + dot < liveWidth;
            // Estimated width is the character count times the sample width, plus 1. For example,
            // 12 characters at 10px give 121px.
            int textOriginWidth = (int) (text.length() * dot) + 1;
            int textWidth = textOriginWidth;
            // The adShowMore entry is budgeted as a divider plus eight sample widths, not by its
            // own length.
            if (adShowMore.equals(text)) {
                textWidth = (int) (separateWidth + dot * 8) + 1;
                ok = textWidth < liveWidth;
            }
            // Dividers go only between entries on the same row and cost separateWidth. For
            // example, 300px left minus 21 leaves 279, and a 121px entry then leaves 158.
            if (separate && ok) {
                liveWidth -= separateWidth;
                ln.addView(createDivider(ctx));
            }
            // When even a divider and one character don't fit, the entry starts a fresh row with
            // the full budget.
            if (!ok) {
                ln = createRow(container, ctx);
                liveWidth = screenWidth;
            }
            if (textWidth < liveWidth) {
                // True means addActionButtons already added this entry and the next two, so the
                // loop ends.
                if (addActionButtons(ad, ctx, tag, items, ln, text, large)) {
                    break;
                }
                ln.addView(tv);
                liveWidth -= textWidth;
            } else {
                // 文本放不下时按字符宽度拆成多行
                LinearLayout currentLine = createRow(container, ctx);
                // currentLine is added to the container after ln, so wrapped pieces appear on the
                // rows below.
                if (addActionButtons(ad, ctx, tag, items, currentLine, text, large)) {
                    break;
                }
                // Split example with 10px per character, 100px left and a 300px screen budget. A
                // 45-character entry puts 10 characters on ln, 30 on the next row and the last 5
                // on a third row, leaving 250px there for the next entry.
                int singleCharCount = (int) (liveWidth / dot);
                tv.setText(text.substring(0, singleCharCount));
                ln.addView(tv);
                String left = text.substring(singleCharCount);
                float widthChar = screenWidth;
                int charCount = (int) (widthChar / dot);
                // Each full-width chunk fills currentLine, then a new empty row is opened for what
                // remains.
                while (left.length() > charCount) {
                    TextView item = createTextView(ctx, left.substring(0, charCount), large);
                    left = left.substring(charCount);
                    currentLine.addView(item);
                    currentLine = createRow(container, ctx);
                    liveWidth = screenWidth;
                }
                // The remainder row becomes the current row so later entries continue after it.
                if (!TextUtils.isEmpty(left)) {
                    TextView last = createTextView(ctx, left, large);
                    currentLine.addView(last);
                    liveWidth = (int) (widthChar - left.length() * dot);
                    ln = currentLine;
                }
            }
        }

        final AdViewCallback viewCallback = callbackRef.get();
        final Context ctx1 = ctx;
        // Posted so it runs after the rows are laid out and getHeight reflects them.
        container.post(new Runnable() {
            @Override
            public void run() {
                int tmpHeight = container.getHeight();
                // When the card is too tall, its views are cleared and hidden. A large card is
                // rebuilt once with large set to false. The recursion stops there because the
                // small path never rebuilds.
                if (tmpHeight > maxHeight) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                    // 如果高度超出限制且是大卡片，则以小卡片重新构建
                    if (large) {
                        buildAdInfoView(ad, container, ctx1, tag, false, viewCallback, fullWidth);
                    } else {
                        // 小卡片仍放不下时通知回调
                        if (viewCallback != null) {
                            viewCallback.onInfoHidden();
                        }
                        // 上报信息的布局不合适，无法显示详情
                        reportClickResult(ad, tag, 0);
                    }
                } else {
                    // When the card fits, it is shown, the callback is told, and code 2 is
                    // reported.
                    container.setVisibility(View.VISIBLE);
                    if (viewCallback != null) {
                        viewCallback.onInfoShown();
                    }
                    // 上报信息卡片展示出来了
                    reportClickResult(ad, tag, 2);
                }
            }
        });
    }

    /**
     * Sends one event carrying three extras: whether the ad is normal, the userClick code, and a
     * fixed string pair. buildAdInfoView passes 0 when the card isn't shown, -1 for missing fields
     * and 2 when shown.
     */
    private static void reportClickResult(final AdModel adl, final String tag, final int userClick) {
        Map<String, Object> map = new HashMap<>();
        Boolean videoInfo = TrackingInfo.isNormalAd(adl);
        map.put(decrypt_string.decrypt(new int[]{29457, 120, 98, 78, 97, 125, 78, 97, 99, 116, 78, 36, 116, 125, 116, 124, 116, 127, 101}) , videoInfo);
        final Integer uc = userClick;
        map.put(decrypt_string.decrypt(new int[]{54631, 23, 11, 56, 23, 21, 2, 56, 82, 2, 11, 2, 10, 2, 9, 19, 56, 17, 2, 21, 20, 14, 8, 9}), uc);
        map.put(decrypt_string.decrypt(new int[]{31723, 142, 157, 142, 133, 159}), decrypt_string.decrypt(new int[]{13081, 122, 106, 115, 70, 106, 125, 114, 70, 122, 118, 116, 105, 112, 117, 120, 119, 122, 124, 70, 106, 113, 118, 110}));
        AdEventReporter.sendEventWithExtra(adl , tag ,
                decrypt_string.decrypt(new int[]{57555, 163, 191, 178, 170, 178, 177, 191, 182, 140, 167, 161, 178, 176, 184}), map);
    }

    /**
     * When text equals the string checked below, adds it and the next two stack entries as three
     * clickable views separated by dividers, then returns true. Each view opens the ad through a
     * different AdActionLauncher call. Otherwise nothing is added and it returns false. The stack
     * must still hold two entries, or pop throws EmptyStackException. These views skip the
     * caller's width budget.
     */
    private static boolean addActionButtons(final AdModel ad, final Context context, final String tag, Stack<String> items, LinearLayout ln, String text, boolean large) {
        if (decrypt_string.decrypt(new int[]{17907, 71532, 115982}).equals(text)) {
            TextView tvEx = createTextView(context, text, large);
            tvEx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad == null) {
                        return;
                    }
                    AdActionLauncher.openLinkWithDeepLink(context, ad, tag);
                }
            });
            ln.addView(tvEx);
            ln.addView(createDivider(context));

            tvEx = createTextView(context, items.pop(), large);
            tvEx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad == null) {
                        return;
                    }
                    AdActionLauncher.openLinkWithFallbackOrdered(ad, context, tag);
                }
            });
            ln.addView(tvEx);
            ln.addView(createDivider(context));

            tvEx = createTextView(context, items.pop(), large);
            tvEx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad == null) {
                        return;
                    }
                    AdActionLauncher.openLinkWithListener(ad, context, tag);
                }
            });
            ln.addView(tvEx);
            return true;
        }
        return false;
    }

    private static ImageView createDivider(Context ctx) {
        ImageView imgView = new ImageView(ctx);
        // A 1x8dp bar with 6dp on each side, so it takes 13dp of a row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPxInt(ctx, 1.0F), ViewUtils.dpToPxInt(ctx, 8.0F));
        layoutParams.rightMargin = layoutParams.leftMargin = ViewUtils.dpToPxInt(ctx, 6.0F);
        imgView.setLayoutParams(layoutParams);
        int color = Color.parseColor(decrypt_string.decrypt(new int[]{33018, 217, 194, 202, 188, 188, 188, 188, 188, 188}));
        imgView.setBackgroundColor(color);
        return imgView;
    }

    private static LinearLayout createRow(ViewGroup container, Context ctx) {
        LinearLayout ln = new LinearLayout(ctx);
        // Added to the container before its layout params are read, since getLayoutParams stays
        // null until the view has a parent. Rows stack in creation order.
        container.addView(ln);
        ln.setGravity(Gravity.CENTER_VERTICAL);
        ln.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams lp = ln.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return ln;
    }

    private static TextView createTextView(Context ctx, String text, boolean large) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        // Large cards use 10dp text and small ones 8dp. The rebuild after overflow relies on this
        // smaller size.
        if (large) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0F);
        }
        tv.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{53506, 33, 58, 50, 68, 68, 68, 68, 68, 68})));
        return tv;
    }
}
