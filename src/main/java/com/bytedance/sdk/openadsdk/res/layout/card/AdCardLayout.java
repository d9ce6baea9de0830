package com.bytedance.sdk.openadsdk.res.layout.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.res.RoundRectDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutProvider;
import com.common.decrypt_string;

/**
 * Builds the ad card view tree in code. Callers look up child views by these fixed ids, so each id
 * must stay unchanged and unique within the tree.
 */
public class AdCardLayout implements LayoutProvider {

    @Override
    public View createView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(2114387605);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(2114387604);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 44)));

        ImageView imageView = new ImageView(context);
        imageView.setId(2114387708);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5));
        imageView.setLayoutParams(layoutParams);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        imageView.setPadding(ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5));

        // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad value
        // here fails the whole createView call.
        int colorHighlighted = Color.parseColor(decrypt_string.decrypt(new int[]{54332, 31, 10, 121, 10, 121, 10, 121}));

        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(Gravity.TOP);
        roundRectDrawable.setColor(colorHighlighted);
        // Both icons and both states share this one radius so their corners match.
        float radiusPx = ViewUtils.dpToPxInt(context, 2);
        roundRectDrawable.setRadius(radiusPx);

        int colorNormal = Color.parseColor(decrypt_string.decrypt(new int[]{28532, 87, 54, 69, 54, 69, 54, 69}));

        RoundRectDrawable roundRectDrawable2 = new RoundRectDrawable(Gravity.TOP);
        roundRectDrawable2.setColor(colorNormal);
        roundRectDrawable2.setRadius(radiusPx);

        // Order matters here. StateListDrawable uses the first state set that matches, and the
        // empty set matches every state. The pressed drawable must be added first, or it is never
        // shown.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, roundRectDrawable);
        stateListDrawable.addState(new int[]{}, roundRectDrawable2);

        imageView.setImageDrawable(stateListDrawable);
        relativeLayout.addView(imageView);

        ImageView imageView2 = new ImageView(context);
        imageView2.setId(2114387707);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places this icon after the first icon by that icon's id. Changing id 2114387708 on the
        // first icon breaks this placement.
        layoutParams2.addRule(RelativeLayout.END_OF, 2114387708);
        imageView2.setLayoutParams(layoutParams2);
        imageView2.setClickable(true);
        imageView2.setFocusable(true);
        imageView2.setPadding(ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5));

        RoundRectDrawable roundRectShapeDrawable = new RoundRectDrawable(Gravity.TOP);
        roundRectShapeDrawable.setColor(colorHighlighted);
        roundRectShapeDrawable.setRadius(radiusPx);

        RoundRectDrawable roundRectShapeDrawable2 = new RoundRectDrawable(Gravity.TOP);
        roundRectShapeDrawable2.setColor(colorNormal);
        roundRectShapeDrawable2.setRadius(radiusPx);

        // Same pressed/normal pair as the first icon, built on RoundRectDrawable. The empty
        // state again goes last.
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(new int[]{android.R.attr.state_pressed}, roundRectShapeDrawable);
        stateListDrawable2.addState(new int[]{}, roundRectShapeDrawable2);

        imageView2.setImageDrawable(stateListDrawable2);
        relativeLayout.addView(imageView2);

        TextView textView = new TextView(context);
        textView.setId(2114387952);
        // The box is a fixed 200dp wide with 25dp padding on each side, so the text gets 150dp.
        // MARQUEE together with single-line cuts longer titles instead of wrapping them, which
        // keeps the 44dp row height.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams3.setMargins(ViewUtils.dpToPxInt(context, 25), 0, ViewUtils.dpToPxInt(context, 25), 0);
        textView.setLayoutParams(layoutParams3);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ViewUtils.dpToPxInt(context, 25), 0, ViewUtils.dpToPxInt(context, 25), 0);
        textView.setSingleLine(true);
        relativeLayout.addView(textView);

        TextView textView2 = new TextView(context);
        textView2.setId(2114387630);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_RIGHT is also set, so both the end rule and the right rule pin the label to
        // the trailing edge.
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.setMargins(0, 0, ViewUtils.dpToPxInt(context, 15), 0);
        textView2.setLayoutParams(layoutParams4);
        textView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView2.setGravity(Gravity.END);
        textView2.setSingleLine(true);
        textView2.setText(ResourceUtils2.getString(context, decrypt_string.decrypt(new int[]{21695, 203, 203, 224, 217, 218, 218, 219, 221, 222, 220, 212})));
        textView2.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{28385, 194, 217, 209, 217, 209, 217, 209})));
        relativeLayout.addView(textView2);

        linearLayout.addView(relativeLayout);

        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setId(2114387679);
        // The footer is a fixed 77dp. The divider (1dp), two text lines (8+15 and 7+15) and the
        // bottom row's 8dp top margin use 54dp, so the match-parent bottom row gets 77 - 54 = 23dp.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 77));
        linearLayout3.setLayoutParams(layoutParams5);
        linearLayout3.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{50187, 40, 109, 109, 109, 109, 109, 109})));
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        // The footer starts hidden and takes no space until something makes it visible.
        linearLayout3.setVisibility(View.GONE);

        ImageView imageView3 = new ImageView(context);
        imageView3.setId(2114387603);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 1));
        imageView3.setLayoutParams(layoutParams6);
        imageView3.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35405, 110, 11, 127, 11, 127, 11, 127})));
        linearLayout3.addView(imageView3);

        TextView textView3 = new TextView(context);
        textView3.setId(2114387613);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 15));
        layoutParams7.setMargins(ViewUtils.dpToPxInt(context, 16), ViewUtils.dpToPxInt(context, 8), ViewUtils.dpToPxInt(context, 16), 0);
        textView3.setLayoutParams(layoutParams7);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setSingleLine(true);

        // One parsed color serves both info lines, so they always share a color.
        String gray = decrypt_string.decrypt(new int[]{24770, 225, 251, 251, 251, 251, 251, 251});

        textView3.setTextColor(Color.parseColor(gray));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        linearLayout3.addView(textView3);

        TextView textView4 = new TextView(context);
        textView4.setId(2114387704);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 15));
        layoutParams8.setMargins(ViewUtils.dpToPxInt(context, 16), ViewUtils.dpToPxInt(context, 7), ViewUtils.dpToPxInt(context, 16), 0);
        textView4.setLayoutParams(layoutParams8);
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setSingleLine(true);
        textView4.setTextColor(Color.parseColor(gray));
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        linearLayout3.addView(textView4);

        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(2114387602);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams9.setMargins(0, ViewUtils.dpToPxInt(context, 8), 0, 0);
        relativeLayout2.setLayoutParams(layoutParams9);
        relativeLayout2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{39545, 90, 75, 79, 58, 77, 58, 77, 58, 77})));

        TextView textView5 = new TextView(context);
        textView5.setId(2114387601);
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        // ALIGN_PARENT_START is paired with ALIGN_PARENT_LEFT, like the end/right pair on the
        // opposite label.
        layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Inset 64dp from the start and 70dp wide. The opposite label mirrors this from the end,
        // and the thin centered divider sits between them. Change both labels together to keep
        // them symmetric.
        layoutParams10.setMargins(ViewUtils.dpToPxInt(context, 64), 0, 0, 0);
        textView5.setLayoutParams(layoutParams10);
        textView5.setGravity(Gravity.CENTER);
        textView5.setText(decrypt_string.decrypt(new int[]{23090, 66726, 77594, 81265, 117858}));
        textView5.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54253, 206, 220, 172, 218, 222, 168, 213})));
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        relativeLayout2.addView(textView5);

        ImageView imageView4 = new ImageView(context);
        imageView4.setId(2114387600);
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 0.5f), ViewUtils.dpToPxInt(context, 9));
        layoutParams11.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView4.setLayoutParams(layoutParams11);
        imageView4.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{4500, 183, 208, 172, 208, 172, 208, 172})));
        relativeLayout2.addView(imageView4);

        TextView textView6 = new TextView(context);
        textView6.setId(2114387703);
        RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams12.setMargins(0, 0, ViewUtils.dpToPxInt(context, 64), 0);
        textView6.setLayoutParams(layoutParams12);
        textView6.setGravity(Gravity.CENTER);
        textView6.setText(decrypt_string.decrypt(new int[]{52789, 88229, 112628, 105850, 83355}));
        textView6.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{20319, 124, 110, 30, 104, 108, 26, 103})));
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        relativeLayout2.addView(textView6);

        linearLayout3.addView(relativeLayout2);
        linearLayout.addView(linearLayout3);

        // Returns the root. The footer is still GONE at this point.
        return linearLayout;
    }

}
