/*
 * Static factory methods each assemble a new, detached Android view tree and return its root for
 * the caller to attach. Every size goes through DisplayUtils.dpToPx and is cast to int. Drawable
 * names, color strings, some labels and string-resource names come from decrypt_string.decrypt and
 * are resolved through ResourceNameUtils or Color.parseColor. The class keeps no state and no
 * method calls another, so they run in any order and each call yields fresh views. Fixed ids on
 * the children let the caller find them with findViewById; several ids repeat between the title
 * and bottom-card layouts and between the two download layouts.
 */
package com.bytedance.sdk.component.adexpress.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.util.GradientDrawableFactory;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.common.decrypt_string;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Builds the view hierarchies of the interaction hint layouts in code.
 */
public class HintLayoutFactory {

    /**
     * Returns a full-size LinearLayout that pins a small bordered pill, holding one image, to its
     * bottom centre. The gravity value 17 | 64 evaluates to 81, which is Gravity.BOTTOM (80)
     * combined with Gravity.CENTER_HORIZONTAL (1). The root carries LinearLayout.LayoutParams; a
     * parent of another type converts them in addView through its generateLayoutParams.
     */
    public static View createCloseButton(Context context) {
        LinearLayout mLinearLayout0 = new LinearLayout(context);
        mLinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // bottom | center horizontal
        mLinearLayout0.setGravity(17 | 64);

        // The pill has a fixed size of 46 by 32 dp. The int cast truncates, so a dpToPx result of
        // 126.5 px becomes 126 px.
        LinearLayout mLinearLayout1 = new LinearLayout(context);
        mLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 46.0f), (int) DisplayUtils.dpToPx(context, 32.0f)));
        // Both colors are parsed from decoded strings. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, and that would abort the whole method
        // before any view is returned.
        mLinearLayout1.setBackground(GradientDrawableFactory.create(0,
                Color.parseColor(decrypt_string.decrypt(new int[]{32780, 47, 53, 53, 60, 60, 60, 60, 60, 60})),
                new int[]{(int) DisplayUtils.dpToPx(context, 40.0f)}, null,
                (int) DisplayUtils.dpToPx(context, 1.0f),
                Color.parseColor(decrypt_string.decrypt(new int[]{26986, 73, 82, 82, 44, 44, 44, 44, 44, 44}))));
        mLinearLayout1.setGravity(Gravity.CENTER);
        mLinearLayout1.setOrientation(LinearLayout.VERTICAL);

        // The drawable is set as the background rather than the image source. With WRAP_CONTENT
        // the view takes the drawable's intrinsic size, and the pill's CENTER gravity centres it
        // on both axes.
        ImageView mImageView2 = new ImageView(context);
        mImageView2.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mImageView2.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{11920, 228, 228, 207, 227, 224, 252, 241, 227, 248, 207, 227, 252, 249, 244, 245, 207, 229, 224, 207, 161, 160})));

        mLinearLayout1.addView(mImageView2);
        mLinearLayout0.addView(mLinearLayout1);
        return mLinearLayout0;
    }

    /**
     * Returns a full-size root whose 100 dp tall column sits at the bottom (the same 81 gravity as
     * createCloseButton). The column holds a stack of three copies of one image, a weighted spacer
     * and a white label kept near the column's bottom edge.
     */
    public static View createLoadingView(Context context) {
        LinearLayout mLinearLayout0 = new LinearLayout(context);
        mLinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // bottom | center horizontal
        mLinearLayout0.setGravity(17 | 64);

        // Here -1 is MATCH_PARENT, so the column spans the root's width and is exactly 100 dp tall
        // whatever its content.
        LinearLayout mLinearLayout1 = new LinearLayout(context);
        mLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
                -1, (int) DisplayUtils.dpToPx(context, 100.0f)));
        mLinearLayout1.setGravity(Gravity.CENTER);
        mLinearLayout1.setOrientation(LinearLayout.VERTICAL);

        // The FrameLayout wraps its content, so its height comes from the lowest image: 14 dp top
        // margin plus 15 dp height gives 29 dp.
        FrameLayout mFrameLayout2 = new FrameLayout(context);
        mFrameLayout2.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        ImageView mImageView3 = new ImageView(context);
        mImageView3.setId(2097610751);
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 19.0f), (int) DisplayUtils.dpToPx(context, 15.0f));
        lp3.gravity = Gravity.CENTER_HORIZONTAL;
        mImageView3.setLayoutParams(lp3);
        mImageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        // The name is decoded once and the same drawable is looked up for all three images, so
        // they show identical content. Each lookup fetches its own drawable instance.
        String drawableName = decrypt_string.decrypt(new int[]{51700, 128, 128, 171, 131, 156, 157, 128, 145, 171, 135, 152, 157, 144, 145, 171, 129, 132});
        mImageView3.setImageDrawable(ResourceNameUtils.getDrawable(context, drawableName));

        // Each image is 15 dp tall, and the top margins step by 7 dp (0, 7, 14), so neighbouring
        // images overlap by 8 dp. Their ids run downward by one from 2097610751, which lets a
        // caller address each copy on its own.
        ImageView mImageView4 = new ImageView(context);
        mImageView4.setId(2097610750);
        FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 19.0f), (int) DisplayUtils.dpToPx(context, 15.0f));
        lp4.gravity = Gravity.CENTER_HORIZONTAL;
        lp4.topMargin = (int) DisplayUtils.dpToPx(context, 7.0f);
        mImageView4.setLayoutParams(lp4);
        mImageView4.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView4.setImageDrawable(ResourceNameUtils.getDrawable(context, drawableName));

        ImageView mImageView5 = new ImageView(context);
        mImageView5.setId(2097610749);
        FrameLayout.LayoutParams lp5 = new FrameLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 19.0f), (int) DisplayUtils.dpToPx(context, 15.0f));
        lp5.gravity = Gravity.CENTER_HORIZONTAL;
        lp5.topMargin = (int) DisplayUtils.dpToPx(context, 14.0f);
        mImageView5.setLayoutParams(lp5);
        mImageView5.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView5.setImageDrawable(ResourceNameUtils.getDrawable(context, drawableName));

        mFrameLayout2.addView(mImageView3);
        mFrameLayout2.addView(mImageView4);
        mFrameLayout2.addView(mImageView5);

        // With height 0 and weight 1, the spacer takes all height the frame and label leave in the
        // 100 dp column. This pushes the label to the bottom, so the column's CENTER gravity has
        // no vertical room left to act on.
        View mView6 = new View(context);
        mView6.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));

        // Only the label has an id, and no text is set here. The 5 dp bottom margin keeps it off
        // the column's bottom edge, and setTextColor(-1) is 0xFFFFFFFF, opaque white.
        TextView mTextView7 = new TextView(context);
        mTextView7.setId(2097610748);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp7.setMargins(0, 0, 0, (int) DisplayUtils.dpToPx(context, 5.0f));
        mTextView7.setLayoutParams(lp7);
        mTextView7.setGravity(Gravity.CENTER_HORIZONTAL);
        mTextView7.setTextColor(-1);
        // A size in dp ignores the user's font scale. Views set in sp follow it.
        mTextView7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);

        mLinearLayout1.addView(mFrameLayout2);
        mLinearLayout1.addView(mView6);
        mLinearLayout1.addView(mTextView7);
        mLinearLayout0.addView(mLinearLayout1);
        return mLinearLayout0;
    }

    /**
     * Returns a wrap-content horizontal bar: a background drawable, an icon, then a white text
     * with an id. All children are centred on both axes.
     */
    public static View createIconTextBar(Context context) {
        LinearLayout mLinearLayout0 = new LinearLayout(context);
        mLinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mLinearLayout0.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{61031, 19, 19, 56, 20, 23, 11, 6, 20, 15, 56, 18, 9, 11, 8, 4, 12, 56, 5, 19, 9, 56, 5, 0})));
        // With 38 dp side and 20 dp vertical padding, the bar is the children's width plus 76 dp
        // and their height plus 40 dp.
        mLinearLayout0.setPadding(
                (int) DisplayUtils.dpToPx(context, 38.0f),
                (int) DisplayUtils.dpToPx(context, 20.0f),
                (int) DisplayUtils.dpToPx(context, 38.0f),
                (int) DisplayUtils.dpToPx(context, 20.0f));
        mLinearLayout0.setGravity(Gravity.CENTER);
        mLinearLayout0.setOrientation(LinearLayout.HORIZONTAL);

        ImageView mImageView1 = new ImageView(context);
        mImageView1.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mImageView1.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{1117, 41, 41, 2, 46, 45, 49, 60, 46, 53, 2, 46, 53, 60, 54, 56, 2, 53, 60, 51, 57})));

        // The 8 dp start margin is the only gap between icon and text. The id 2097610747 is the
        // handle for finding this text; the layout sets no text.
        TextView mTextView2 = new TextView(context);
        mTextView2.setId(2097610747);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp2.setMargins((int) DisplayUtils.dpToPx(context, 8.0f), 0, 0, 0);
        mTextView2.setLayoutParams(lp2);
        // In sp, this text scales with the user's font size setting.
        mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        mTextView2.setTextColor(-1);

        mLinearLayout0.addView(mImageView1);
        mLinearLayout0.addView(mTextView2);
        return mLinearLayout0;
    }

    /**
     * Returns a RelativeLayout holding a fixed 247 by 56 dp card and a shadowed white text below
     * it. Inside the card, an icon sits at each end and a FlowLightView stretches between them.
     */
    public static View createBannerCard(Context context) {
        RelativeLayout mRelativeLayout0 = new RelativeLayout(context);
        mRelativeLayout0.setLayoutParams(new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

        // The id 2097610746 is the anchor for the text's BELOW rule. That rule only resolves
        // because both views share the same RelativeLayout parent, mRelativeLayout0.
        RelativeLayout mRelativeLayout1 = new RelativeLayout(context);
        mRelativeLayout1.setId(2097610746);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 247.0f), (int) DisplayUtils.dpToPx(context, 56.0f));
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeLayout1.setLayoutParams(lp1);
        mRelativeLayout1.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{47121, 101, 101, 78, 98, 97, 125, 112, 98, 121, 78, 100, 127, 125, 126, 114, 122, 78, 115, 101, 127, 78, 115, 118})));

        ImageView mImageView2 = new ImageView(context);
        mImageView2.setId(2097610745);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 48.0f), (int) DisplayUtils.dpToPx(context, 48.0f));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.setMargins((int) DisplayUtils.dpToPx(context, 4.0f), 0, 0, 0);
        mImageView2.setLayoutParams(lp2);
        mImageView2.setImageDrawable(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{53994, 158, 158, 181, 153, 154, 134, 139, 153, 130, 181, 159, 132, 134, 133, 137, 129, 181, 131, 135, 139, 141, 143, 181, 141, 133})));
        mRelativeLayout1.addView(mImageView2);

        // With both START_OF and END_OF set, the anchors fix both edges and the MATCH_PARENT width
        // (-1) gives way. In dp the left icon ends at 4 + 48 = 52 and the right icon starts at 247
        // - 4 - 48 = 195. The view therefore spans from 52 + 12 = 64 to 195 - 2 - 12 = 181, which
        // is 117 dp wide and 24 dp tall.
        FlowLightView mFlowLightView3 = new FlowLightView(context);
        mFlowLightView3.setId(2097610744);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                -1, (int) DisplayUtils.dpToPx(context, 24.0f));
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.setMargins((int) DisplayUtils.dpToPx(context, 12.0f), 0, (int) DisplayUtils.dpToPx(context, 12.0f), 0);
        // 2097610743 is the id of the right icon, which is added after this view. RelativeLayout
        // sorts children by their rule dependencies at measure time, so the forward reference
        // still resolves.
        lp3.addRule(RelativeLayout.START_OF, 2097610743);
        lp3.addRule(RelativeLayout.END_OF, 2097610745);
        mFlowLightView3.setLayoutParams(lp3);
        mRelativeLayout1.addView(mFlowLightView3);

        ImageView mImageView4 = new ImageView(context);
        mImageView4.setId(2097610743);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 48.0f), (int) DisplayUtils.dpToPx(context, 48.0f));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp4.addRule(RelativeLayout.CENTER_VERTICAL);
        lp4.setMarginStart((int) DisplayUtils.dpToPx(context, 2.0f));
        lp4.setMarginEnd((int) DisplayUtils.dpToPx(context, 4.0f));
        mImageView4.setLayoutParams(lp4);
        mImageView4.setImageDrawable(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{226, 150, 150, 189, 145, 146, 142, 131, 145, 138, 189, 151, 140, 142, 141, 129, 137, 189, 139, 129, 141, 140, 189, 135, 143, 146, 150, 155})));
        mRelativeLayout1.addView(mImageView4);

        // The text is centred under the card, 12 dp below the card's bottom. The rules refer to
        // the card's id, not to the root, so the text follows the card if the card's size changes.
        TextView mTextView5 = new TextView(context);
        mTextView5.setId(2097610742);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp5.addRule(RelativeLayout.BELOW, 2097610746);
        lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp5.setMargins(0, (int) DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        mTextView5.setLayoutParams(lp5);
        mTextView5.setTextColor(-1);
        // Radius and both offsets are converted from 3 dp and then cast to int, so the shadow
        // keeps the same look across screen densities. The shadow color is again parsed from a
        // decoded string.
        mTextView5.setShadowLayer(
                (int) DisplayUtils.dpToPx(context, 3.0f),
                (int) DisplayUtils.dpToPx(context, 3.0f),
                (int) DisplayUtils.dpToPx(context, 3.0f),
                Color.parseColor(decrypt_string.decrypt(new int[]{41805, 110, 116, 116, 125, 125, 125, 125, 125, 125})));

        mRelativeLayout0.addView(mRelativeLayout1);
        mRelativeLayout0.addView(mTextView5);
        return mRelativeLayout0;
    }

    /**
     * Returns a full-size RelativeLayout built around a 14 by 100 dp vertical image (id
     * 2097610732). Two fully transparent images hang below the bar's bottom edge, and a
     * zero-height image is aligned to that edge. Two centred white texts are stacked below the
     * bar. Clipping is off, so views placed past the root's bounds still draw.
     */
    public static View createTitleOverlay(Context context) {
        RelativeLayout mRelativeLayout0 = new RelativeLayout(context);
        mRelativeLayout0.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        mRelativeLayout0.setGravity(Gravity.CENTER_VERTICAL);
        mRelativeLayout0.setClipChildren(false);

        // ALIGN_BOTTOM with a -24 dp bottom margin puts this 36 dp square's bottom 24 dp below the
        // bar's bottom. Alpha 0 keeps it in the layout while it draws nothing until its alpha is
        // raised.
        ImageView mImageView1 = new ImageView(context);
        mImageView1.setId(2097610735);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 36.0f), (int) DisplayUtils.dpToPx(context, 36.0f));
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp1.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        lp1.setMargins(0, 0, 0, (int) DisplayUtils.dpToPx(context, -24.0f));
        mImageView1.setLayoutParams(lp1);
        mImageView1.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{64557, 89, 89, 114, 94, 93, 65, 76, 94, 69, 114, 94, 65, 68, 73, 72, 114, 88, 93, 114, 78, 68, 95, 78, 65, 72})));
        mImageView1.setAlpha(0.0f);

        // RIGHT_OF with a -7 dp left margin starts this image 7 dp inside the bar's right edge.
        // ALIGN_BOTTOM with -20 dp drops its bottom 20 dp below the bar. Like the previous image,
        // it starts transparent.
        ImageView mImageView2 = new ImageView(context);
        mImageView2.setId(2097610734);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 67.0f), (int) DisplayUtils.dpToPx(context, 51.0f));
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp2.addRule(RelativeLayout.RIGHT_OF, 2097610732);
        lp2.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        lp2.setMargins((int) DisplayUtils.dpToPx(context, -7.0f), 0, 0, (int) DisplayUtils.dpToPx(context, -20.0f));
        mImageView2.setLayoutParams(lp2);
        mImageView2.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{13422, 26, 26, 49, 29, 30, 2, 15, 29, 6, 49, 29, 2, 7, 10, 11, 49, 27, 30, 49, 8, 7, 0, 9, 11, 28})));
        mImageView2.setAlpha(0.0f);

        // With height 0, the image has no visible extent even though its background is set. Its
        // bottom is aligned to the bar, so a later height change makes it grow upward from the
        // bar's bottom edge.
        ImageView mImageView3 = new ImageView(context);
        mImageView3.setId(2097610733);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 10.0f), 0);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        mImageView3.setLayoutParams(lp3);
        mImageView3.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{15984, 4, 4, 47, 3, 0, 28, 17, 3, 24, 47, 3, 28, 25, 20, 21, 47, 5, 0, 47, 18, 23})));

        // This bar is the anchor for the ALIGN_BOTTOM, RIGHT_OF and BELOW rules above and below.
        // Changing its id means changing all five references to 2097610732.
        ImageView mImageView4 = new ImageView(context);
        mImageView4.setId(2097610732);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 14.0f), (int) DisplayUtils.dpToPx(context, 100.0f));
        lp4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mImageView4.setLayoutParams(lp4);
        mImageView4.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{14444, 24, 24, 51, 31, 28, 0, 13, 31, 4, 51, 31, 0, 5, 8, 9, 51, 25, 28, 51, 13, 30, 30, 3, 27})));

        // This 18 sp text and the 14 sp one after it (BELOW 2097610731) form a chain under the
        // bar. Both have full width with centred gravity and a semi-transparent black shadow. Only
        // the first gets a fixed decoded text.
        TextView mTextView5 = new TextView(context);
        mTextView5.setId(2097610731);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp5.addRule(RelativeLayout.BELOW, 2097610732);
        mTextView5.setLayoutParams(lp5);
        mTextView5.setTextColor(-1);
        mTextView5.setText(decrypt_string.decrypt(new int[]{54917, 98964, 104591, 112724, 99373}));
        mTextView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        mTextView5.setShadowLayer(
                (int) DisplayUtils.dpToPx(context, 4.0f),
                (int) DisplayUtils.dpToPx(context, 3.0f),
                (int) DisplayUtils.dpToPx(context, 3.0f),
                Color.parseColor("#99000000"));
        mTextView5.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView mTextView6 = new TextView(context);
        mTextView6.setId(2097610730);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp6.addRule(RelativeLayout.BELOW, 2097610731);
        mTextView6.setLayoutParams(lp6);
        mTextView6.setTextColor(-1);
        mTextView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        mTextView6.setShadowLayer(
                (int) DisplayUtils.dpToPx(context, 4.0f),
                (int) DisplayUtils.dpToPx(context, 3.0f),
                (int) DisplayUtils.dpToPx(context, 3.0f),
                Color.parseColor("#99000000"));
        mTextView6.setGravity(Gravity.CENTER_HORIZONTAL);

        // Children draw in the order they are added. The bar and the zero-height image are added
        // after the two transparent images, so they paint over them wherever they overlap.
        mRelativeLayout0.addView(mImageView1);
        mRelativeLayout0.addView(mImageView2);
        mRelativeLayout0.addView(mImageView3);
        mRelativeLayout0.addView(mImageView4);
        mRelativeLayout0.addView(mTextView5);
        mRelativeLayout0.addView(mTextView6);
        return mRelativeLayout0;
    }

    /**
     * Returns a full-size RelativeLayout with a centred, wrap-width inner RelativeLayout holding
     * three images. A shadowed text is placed past the root's bottom edge. Clipping and padding
     * clipping are disabled on both layouts, so content offset by negative margins still draws.
     * Four ids repeat those in createTitleOverlay.
     */
    public static View createBottomCard(Context context) {
        RelativeLayout mRelativeLayout0 = new RelativeLayout(context);
        mRelativeLayout0.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        mRelativeLayout0.setClipChildren(false);
        mRelativeLayout0.setClipToPadding(false);
        mRelativeLayout0.setGravity(Gravity.CENTER_VERTICAL);

        // The inner layout's 60 dp left padding shifts every child right, because
        // ALIGN_PARENT_LEFT and the default left position both start at the padding edge. The
        // widest child ends at 60 + 35 + 160 = 255 dp, so the wrap-content width comes out at 255
        // dp.
        RelativeLayout mRelativeLayout1 = new RelativeLayout(context);
        mRelativeLayout1.setId(2097610729);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp1.setMargins(0, 0, 0, 0);
        mRelativeLayout1.setLayoutParams(lp1);
        mRelativeLayout1.setClipChildren(false);
        mRelativeLayout1.setClipToPadding(false);
        mRelativeLayout1.setPadding((int) DisplayUtils.dpToPx(context, 60.0f), 0, 0, 0);
        mRelativeLayout0.addView(mRelativeLayout1);

        // This 80 dp square is aligned to the bottom-left inside the padding, at x = 60 dp. Its
        // -40 dp bottom margin sinks half of it below the inner layout's bottom. It starts at
        // alpha 0.
        ImageView mImageView2 = new ImageView(context);
        mImageView2.setId(2097610735);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 80.0f), (int) DisplayUtils.dpToPx(context, 80.0f));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.setMargins(0, 0, 0, -(int) DisplayUtils.dpToPx(context, 40.0f));
        mImageView2.setLayoutParams(lp2);
        mImageView2.setAlpha(0.0f);
        mImageView2.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{47238, 242, 242, 217, 245, 246, 234, 231, 245, 238, 217, 245, 234, 239, 226, 227, 217, 243, 246, 217, 229, 239, 244, 229, 234, 227})));
        mRelativeLayout1.addView(mImageView2);

        // The 16 dp wide, zero-height image sits at x = 60 + 36 = 96 dp on the bottom edge. It
        // draws nothing until its height is raised, and then it grows upward.
        ImageView mImageView3 = new ImageView(context);
        mImageView3.setId(2097610733);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 16.0f), 0);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.setMargins((int) DisplayUtils.dpToPx(context, 36.0f), 0, 0, 0);
        mImageView3.setLayoutParams(lp3);
        mImageView3.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{63887, 251, 251, 208, 252, 255, 227, 238, 252, 231, 208, 252, 227, 230, 235, 234, 208, 250, 255, 208, 237, 232})));
        mRelativeLayout1.addView(mImageView3);

        // This 160 by 120 dp image has no horizontal rule, so it starts at the padding edge plus
        // its 35 dp margin, at x = 95 dp. Like the first image, it extends 40 dp below the bottom
        // and starts transparent.
        ImageView mImageView4 = new ImageView(context);
        mImageView4.setId(2097610734);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 160.0f), (int) DisplayUtils.dpToPx(context, 120.0f));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.setMargins((int) DisplayUtils.dpToPx(context, 35.0f), 0, 0, -(int) DisplayUtils.dpToPx(context, 40.0f));
        mImageView4.setLayoutParams(lp4);
        mImageView4.setAlpha(0.0f);
        mImageView4.setBackground(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{56092, 104, 104, 67, 111, 108, 112, 125, 111, 116, 67, 111, 112, 117, 120, 121, 67, 105, 108, 67, 122, 117, 114, 123, 121, 110})));
        mRelativeLayout1.addView(mImageView4);

        // Here -1 is MATCH_PARENT. The -95 dp bottom margin on this 20 dp tall text moves its
        // bottom 95 dp below the root's bottom, so its top lies 75 dp below it and it is visible
        // only because clipping is off.
        TextView mTextView5 = new TextView(context);
        mTextView5.setId(2097610730);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                -1, (int) DisplayUtils.dpToPx(context, 20.0f));
        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp5.setMargins(0, 0, 0, -(int) DisplayUtils.dpToPx(context, 95.0f));
        mTextView5.setLayoutParams(lp5);
        mTextView5.setGravity(Gravity.CENTER_HORIZONTAL);
        // These shadow values are raw pixels, not dp. Unlike the dp-converted shadows in
        // createTitleOverlay, this shadow looks smaller on denser screens.
        mTextView5.setShadowLayer(4.0f, 3.0f, 3.0f,
                Color.parseColor(decrypt_string.decrypt(new int[]{21854, 125, 103, 103, 110, 110, 110, 110, 110, 110})));
        mTextView5.setTextColor(-1);
        mTextView5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        mRelativeLayout0.addView(mTextView5);
        return mRelativeLayout0;
    }

    /**
     * Returns a vertical column with a hidden text, a centred 110 dp square, and a shadowed footer
     * text with fixed decoded content. The square holds a hidden text, a 60 dp image and a
     * single-line white text with fixed decoded content. The ids match those in
     * createDownloadLabel, though there the roles of 2097610728 and 2097610726 differ.
     */
    public static View createDownloadProgress(Context context) {
        LinearLayout mLinearLayout0 = new LinearLayout(context);
        mLinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mLinearLayout0.setOrientation(LinearLayout.VERTICAL);

        // INVISIBLE, unlike GONE, keeps the text's measured height and its 12 dp top margin in the
        // layout. Showing it later therefore does not move the views below it.
        TextView mTextView1 = new TextView(context);
        mTextView1.setId(2097610728);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        lp1.setMargins(0, (int) DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        mTextView1.setLayoutParams(lp1);
        mTextView1.setVisibility(View.INVISIBLE);
        mLinearLayout0.addView(mTextView1);

        // The square's size is fixed, so its three children are centred within 110 dp and content
        // taller than that is cut off by the square's bounds rather than enlarging the column.
        LinearLayout mLinearLayout2 = new LinearLayout(context);
        mLinearLayout2.setId(2097610727);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 110.0f), (int) DisplayUtils.dpToPx(context, 110.0f));
        lp2.gravity = Gravity.CENTER;
        mLinearLayout2.setLayoutParams(lp2);
        mLinearLayout2.setGravity(Gravity.CENTER);
        mLinearLayout2.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout0.addView(mLinearLayout2);

        TextView mTextView3 = new TextView(context);
        mTextView3.setId(2097610726);
        mTextView3.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mTextView3.setVisibility(View.INVISIBLE);
        mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        mLinearLayout2.addView(mTextView3);

        ImageView mImageView4 = new ImageView(context);
        mImageView4.setId(2097610725);
        mImageView4.setLayoutParams(new LinearLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 60.0f), (int) DisplayUtils.dpToPx(context, 60.0f)));
        mImageView4.setImageDrawable(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{42767, 123, 123, 80, 124, 127, 99, 110, 124, 103, 80, 125, 96, 108, 100})));
        mLinearLayout2.addView(mImageView4);

        TextView mTextView5 = new TextView(context);
        mTextView5.setId(2097610724);
        mTextView5.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mTextView5.setSingleLine(true);
        mTextView5.setText(decrypt_string.decrypt(new int[]{45258, 119949, 130762, 119949}));
        mTextView5.setTextColor(-1);
        mTextView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        mLinearLayout2.addView(mTextView5);

        // The footer's shadow uses raw pixel values (radius 4, offset 3 by 3) and a color parsed
        // from a decoded string. Its text is fixed at build time.
        TextView mTextView6 = new TextView(context);
        mTextView6.setId(2097610723);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp6.gravity = Gravity.CENTER;
        lp6.setMargins(0, (int) DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        mTextView6.setLayoutParams(lp6);
        mTextView6.setShadowLayer(4.0f, 3.0f, 3.0f,
                Color.parseColor(decrypt_string.decrypt(new int[]{61168, 211, 201, 201, 192, 192, 192, 192, 192, 192})));
        mTextView6.setText(decrypt_string.decrypt(new int[]{15719, 93994, 90855, 112257, 89506, 107794, 89969, 83531, 95086, 88286, 91123, 84047}));
        mTextView6.setTextColor(-1);
        mLinearLayout0.addView(mTextView6);
        return mLinearLayout0;
    }

    /**
     * Builds the same id set as createDownloadProgress with a different arrangement. Two hidden
     * texts come first, then a wrap-content box with only the 60 dp image, then two shadowed texts
     * whose content comes from string resources. All text sizes here are in dp, so they ignore the
     * user's font scale.
     */
    public static View createDownloadLabel(Context context) {
        LinearLayout mLinearLayout0 = new LinearLayout(context);
        mLinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mLinearLayout0.setOrientation(LinearLayout.VERTICAL);

        // Here 2097610726 is the first, 18 dp text with the 12 dp top margin, and 2097610728 is
        // the second. This is the reverse of createDownloadProgress, so code that looks up these
        // ids gets differently placed views depending on which method built the tree.
        TextView mTextView1 = new TextView(context);
        mTextView1.setId(2097610726);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        lp1.setMargins(0, (int) DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        mTextView1.setLayoutParams(lp1);
        mTextView1.setVisibility(View.INVISIBLE);
        mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        mLinearLayout0.addView(mTextView1);

        TextView mTextView2 = new TextView(context);
        mTextView2.setId(2097610728);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        mTextView2.setLayoutParams(lp2);
        mTextView2.setVisibility(View.INVISIBLE);
        mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        mLinearLayout0.addView(mTextView2);

        LinearLayout mLinearLayout3 = new LinearLayout(context);
        mLinearLayout3.setId(2097610727);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER;
        mLinearLayout3.setLayoutParams(lp3);
        mLinearLayout3.setGravity(Gravity.CENTER);
        mLinearLayout3.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout0.addView(mLinearLayout3);

        ImageView mImageView4 = new ImageView(context);
        mImageView4.setId(2097610725);
        mImageView4.setLayoutParams(new LinearLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 60.0f), (int) DisplayUtils.dpToPx(context, 60.0f)));
        mImageView4.setImageDrawable(ResourceNameUtils.getDrawable(context,
                decrypt_string.decrypt(new int[]{47738, 14, 14, 37, 9, 10, 22, 27, 9, 18, 37, 8, 21, 25, 17})));
        mLinearLayout3.addView(mImageView4);

        TextView mTextView5 = new TextView(context);
        mTextView5.setId(2097610724);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp5.gravity = Gravity.CENTER;
        lp5.setMargins(0, (int) DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        mTextView5.setLayoutParams(lp5);
        mTextView5.setSingleLine(true);
        // The resource name is decoded, turned into an id by ResourceNameUtils.getResId, and read
        // with context.getString. getString throws Resources.NotFoundException if that id names no
        // string resource.
        mTextView5.setText(context.getString(ResourceNameUtils.getResId(context,
                decrypt_string.decrypt(new int[]{3290, 174, 174, 133, 169, 170, 182, 187, 169, 178, 133, 168, 181, 185, 177, 133, 174, 181, 170, 133, 174, 191, 162, 174}))));
        mTextView5.setTextColor(-1);
        // The shadow color string is decoded once and parsed again for each of the two texts that
        // use it.
        String shadowColor = decrypt_string.decrypt(new int[]{64790, 53, 47, 47, 38, 38, 38, 38, 38, 38});
        mTextView5.setShadowLayer(4.0f, 3.0f, 3.0f, Color.parseColor(shadowColor));
        mTextView5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        mLinearLayout0.addView(mTextView5);

        TextView mTextView6 = new TextView(context);
        mTextView6.setId(2097610723);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp6.gravity = Gravity.CENTER;
        lp6.setMargins(0, (int) DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        mTextView6.setLayoutParams(lp6);
        mTextView6.setShadowLayer(4.0f, 3.0f, 3.0f, Color.parseColor(shadowColor));
        mTextView6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        mTextView6.setText(context.getString(ResourceNameUtils.getResId(context,
                decrypt_string.decrypt(new int[]{59758, 26, 26, 49, 29, 30, 2, 15, 29, 6, 49, 28, 1, 13, 5, 49, 26, 11, 22, 26}))));
        mTextView6.setTextColor(-1);
        mLinearLayout0.addView(mTextView6);
        return mLinearLayout0;
    }

    /**
     * Returns a vertical column: a 110 dp centred box holding a 100 dp LottieAnimationView, then
     * two bold, single-line, shadowed white texts read from string resources. No animation is set
     * or started here.
     */
    public static View createLottieHint(Context context) {
        LinearLayout mLinearLayout0 = new LinearLayout(context);
        mLinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mLinearLayout0.setOrientation(LinearLayout.VERTICAL);

        // Centring a 100 dp view in the 110 dp box leaves 5 dp on each side. The 4 dp bottom
        // margin separates the box from the first text.
        LinearLayout mLinearLayout1 = new LinearLayout(context);
        mLinearLayout1.setId(2097610722);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 110.0f), (int) DisplayUtils.dpToPx(context, 110.0f));
        lp1.gravity = Gravity.CENTER;
        lp1.setMargins(0, 0, 0, (int) DisplayUtils.dpToPx(context, 4.0f));
        mLinearLayout1.setLayoutParams(lp1);
        mLinearLayout1.setGravity(Gravity.CENTER);
        mLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout1.setVisibility(View.VISIBLE);
        mLinearLayout0.addView(mLinearLayout1);

        LottieAnimationView mLottieAnimationView2 = new LottieAnimationView(context);
        mLottieAnimationView2.setId(2097610706);
        mLottieAnimationView2.setLayoutParams(new LinearLayout.LayoutParams(
                (int) DisplayUtils.dpToPx(context, 100.0f), (int) DisplayUtils.dpToPx(context, 100.0f)));
        mLinearLayout1.addView(mLottieAnimationView2);

        TextView mTextView3 = new TextView(context);
        mTextView3.setId(2097610719);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER;
        mTextView3.setLayoutParams(lp3);
        mTextView3.setSingleLine(true);
        // The string is read from a resource whose name is decoded at runtime. setSingleLine(true)
        // keeps a long translation on one line rather than letting it wrap and push the second
        // text down.
        mTextView3.setText(context.getString(ResourceNameUtils.getResId(context,
                decrypt_string.decrypt(new int[]{42135, 227, 227, 200, 228, 231, 251, 246, 228, 255, 200, 224, 229, 254, 240, 240, 251, 242, 200, 227, 248, 231, 200, 227, 242, 239, 227}))));
        mTextView3.setTextColor(-1);
        mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        // With a null typeface and a non-zero style, TextView uses Typeface.defaultFromStyle, so
        // this gives the default font in bold.
        mTextView3.setTypeface(null, Typeface.BOLD);
        String shadowColor = decrypt_string.decrypt(new int[]{22035, 48, 39, 87, 35, 35, 35, 35, 35, 35});
        // The shadow has a 2 px radius, no horizontal offset and a 0.5 px downward offset, in raw
        // pixels. The decoded color string is shared with the second text below.
        mTextView3.setShadowLayer(2.0f, 0.0f, 0.5f, Color.parseColor(shadowColor));
        mLinearLayout0.addView(mTextView3);

        TextView mTextView4 = new TextView(context);
        mTextView4.setId(2097610718);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER;
        mTextView4.setLayoutParams(lp4);
        mTextView4.setSingleLine(true);
        mTextView4.setText(context.getString(ResourceNameUtils.getResId(context,
                decrypt_string.decrypt(new int[]{24001, 181, 181, 158, 178, 177, 173, 160, 178, 169, 158, 182, 179, 168, 166, 166, 173, 164, 158, 181, 164, 185, 181}))));
        mTextView4.setTextColor(-1);
        mTextView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        mTextView4.setTypeface(null, Typeface.BOLD);
        mTextView4.setShadowLayer(2.0f, 0.0f, 0.5f, Color.parseColor(shadowColor));
        mLinearLayout0.addView(mTextView4);
        return mLinearLayout0;
    }
}
