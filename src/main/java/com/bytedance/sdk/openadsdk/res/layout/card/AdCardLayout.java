/*
 * Builds the view tree for an ad card in code and returns its root, without inflating XML. A
 * vertical root stacks two parts: a 44dp title bar and a 77dp footer. The title bar holds two
 * clickable icons whose rounded images change colour when pressed, a centred one-line title, and a
 * text label pinned to the trailing edge. The footer starts hidden and holds a divider, two small
 * description lines and a row with two labels split by a thin centred divider. Every child gets a
 * fixed numeric id, so code holding the returned root can find children with findViewById. No
 * state is kept between calls.
 */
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

import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.res.RoundRectDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutProvider;
import com.common.decrypt_string;

public class AdCardLayout implements LayoutProvider {

    /**
     * Each call builds a new tree from the given context. Every dp size goes through
     * ViewUtils.dpToPxInt, so the pixel sizes depend on the device density.
     */
    @Override
    public View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setId(2114387605);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(2114387604);
        // The bar's height is fixed. A child taller than 44dp would be clipped rather than make
        // the bar grow.
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 44)));

        ImageView leftIcon = new ImageView(context);
        leftIcon.setId(2114387708);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No horizontal rule is set, so RelativeLayout puts this icon at its default start edge.
        // It is centred vertically and has a 5dp margin plus 5dp padding on each side.
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMargins(ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5));
        leftIcon.setLayoutParams(leftParams);
        leftIcon.setClickable(true);
        leftIcon.setFocusable(true);
        leftIcon.setPadding(ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5));

        // Color.parseColor throws IllegalArgumentException for a string it can't parse. A bad
        // value in any of these colour strings makes createView throw instead of returning a view.
        int colorHighlighted = Color.parseColor(decrypt_string.decrypt(new int[]{54332, 31, 10, 121, 10, 121, 10, 121}));

        RoundRectDrawable pressedBg = new RoundRectDrawable(Gravity.TOP);
        pressedBg.setColor(colorHighlighted);
        // The radius is rounded to whole pixels by dpToPxInt before it is widened to float, so any
        // fraction of a pixel is lost.
        float radiusPx = ViewUtils.dpToPxInt(context, 2);
        pressedBg.setRadius(radiusPx);

        int colorNormal = Color.parseColor(decrypt_string.decrypt(new int[]{28532, 87, 54, 69, 54, 69, 54, 69}));

        RoundRectDrawable normalBg = new RoundRectDrawable(Gravity.TOP);
        normalBg.setColor(colorNormal);
        normalBg.setRadius(radiusPx);

        // StateListDrawable uses the first state set that matches the view's state. The empty set
        // matches every state, so it must be added after the pressed entry, or the pressed colour
        // would never show.
        StateListDrawable leftStates = new StateListDrawable();
        leftStates.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        leftStates.addState(new int[]{}, normalBg);

        // The state list is set as the icon's image content, not its background, so padding
        // shrinks the area where it is drawn.
        leftIcon.setImageDrawable(leftStates);
        titleBar.addView(leftIcon);

        ImageView rightIcon = new ImageView(context);
        rightIcon.setId(2114387707);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // END_OF refers to the left icon by its numeric id. If that id changes in only one of the
        // two places, the rule finds no anchor and the two icons no longer sit side by side.
        rightParams.addRule(RelativeLayout.END_OF, 2114387708);
        rightIcon.setLayoutParams(rightParams);
        rightIcon.setClickable(true);
        rightIcon.setFocusable(true);
        rightIcon.setPadding(ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5), ViewUtils.dpToPxInt(context, 5));

        // This icon gets its own drawable instances rather than reusing the left icon's. A
        // Drawable keeps one set of bounds and state, so one instance shared by two views would be
        // drawn with whichever view set them last.
        RoundRectDrawable rightPressed = new RoundRectDrawable(Gravity.TOP);
        rightPressed.setColor(colorHighlighted);
        rightPressed.setRadius(radiusPx);

        RoundRectDrawable rightNormal = new RoundRectDrawable(Gravity.TOP);
        rightNormal.setColor(colorNormal);
        rightNormal.setRadius(radiusPx);

        // Same pressed/normal pair as the first icon, built on RoundRectDrawable. The empty
        // state again goes last.
        StateListDrawable rightStates = new StateListDrawable();
        rightStates.addState(new int[]{android.R.attr.state_pressed}, rightPressed);
        rightStates.addState(new int[]{}, rightNormal);

        rightIcon.setImageDrawable(rightStates);
        titleBar.addView(rightIcon);

        TextView titleText = new TextView(context);
        titleText.setId(2114387952);
        // The title is 200dp wide. With 25dp margins and 25dp padding on each side, the text area
        // is 200 - 50 = 150dp. Longer titles are cut to one line with marquee ellipsizing.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT already centres the title on both axes, so it stays in the middle of
        // the bar whatever the icons on either side do.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.setMargins(ViewUtils.dpToPxInt(context, 25), 0, ViewUtils.dpToPxInt(context, 25), 0);
        titleText.setLayoutParams(titleParams);
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(ViewUtils.dpToPxInt(context, 25), 0, ViewUtils.dpToPxInt(context, 25), 0);
        titleText.setSingleLine(true);
        titleBar.addView(titleText);

        TextView rightText = new TextView(context);
        rightText.setId(2114387630);
        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_RIGHT is also set, so both the end rule and the right rule pin the label to
        // the trailing edge.
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextParams.setMargins(0, 0, ViewUtils.dpToPxInt(context, 15), 0);
        rightText.setLayoutParams(rightTextParams);
        rightText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        rightText.setGravity(Gravity.END);
        rightText.setSingleLine(true);
        // The label text is looked up by resource name through ResourceNameUtils.getString rather
        // than by a compiled R id.
        rightText.setText(ResourceNameUtils.getString(context, decrypt_string.decrypt(new int[]{21695, 203, 203, 224, 217, 218, 218, 219, 221, 222, 220, 212})));
        rightText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{28385, 194, 217, 209, 217, 209, 217, 209})));
        titleBar.addView(rightText);

        // The title bar is added before the footer, so it stays on top in the vertical root.
        root.addView(titleBar);

        LinearLayout bottomPanel = new LinearLayout(context);
        bottomPanel.setId(2114387679);
        // The footer is a fixed 77dp. The divider (1dp), two text lines (8+15 and 7+15) and the
        // bottom row's 8dp top margin use 54dp, so the match-parent bottom row gets 77 - 54 = 23dp.
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 77));
        bottomPanel.setLayoutParams(panelParams);
        bottomPanel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{50187, 40, 109, 109, 109, 109, 109, 109})));
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        // The footer starts hidden and takes no space until something makes it visible.
        bottomPanel.setVisibility(View.GONE);

        ImageView divider = new ImageView(context);
        divider.setId(2114387603);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 1));
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35405, 110, 11, 127, 11, 127, 11, 127})));
        bottomPanel.addView(divider);

        TextView descText1 = new TextView(context);
        descText1.setId(2114387613);
        // Each description line is 15dp tall with 10sp text. With a single line and END
        // ellipsizing, longer text ends in an ellipsis and does not wrap.
        LinearLayout.LayoutParams descParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 15));
        descParams1.setMargins(ViewUtils.dpToPxInt(context, 16), ViewUtils.dpToPxInt(context, 8), ViewUtils.dpToPxInt(context, 16), 0);
        descText1.setLayoutParams(descParams1);
        descText1.setEllipsize(TextUtils.TruncateAt.END);
        descText1.setSingleLine(true);

        // One parsed colour string is shared by both description lines, so they always match.
        String gray = decrypt_string.decrypt(new int[]{24770, 225, 251, 251, 251, 251, 251, 251});

        descText1.setTextColor(Color.parseColor(gray));
        descText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        bottomPanel.addView(descText1);

        TextView descText2 = new TextView(context);
        descText2.setId(2114387704);
        LinearLayout.LayoutParams descParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPxInt(context, 15));
        descParams2.setMargins(ViewUtils.dpToPxInt(context, 16), ViewUtils.dpToPxInt(context, 7), ViewUtils.dpToPxInt(context, 16), 0);
        descText2.setLayoutParams(descParams2);
        descText2.setEllipsize(TextUtils.TruncateAt.END);
        descText2.setSingleLine(true);
        descText2.setTextColor(Color.parseColor(gray));
        descText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        bottomPanel.addView(descText2);

        RelativeLayout labelRow = new RelativeLayout(context);
        labelRow.setId(2114387602);
        // The row's MATCH_PARENT height in the vertical footer fills whatever space the
        // fixed-height children above it leave. Changing any of their heights or margins resizes
        // this row.
        LinearLayout.LayoutParams labelRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelRowParams.setMargins(0, ViewUtils.dpToPxInt(context, 8), 0, 0);
        labelRow.setLayoutParams(labelRowParams);
        labelRow.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{39545, 90, 75, 79, 58, 77, 58, 77, 58, 77})));

        TextView startLabel = new TextView(context);
        startLabel.setId(2114387601);
        // Each label is 70dp wide and fills the row's height. With Gravity.CENTER, its text sits
        // in the middle of that box.
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        // ALIGN_PARENT_START is paired with ALIGN_PARENT_LEFT, like the end/right pair on the
        // opposite label.
        startParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        startParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        startParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        startParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The 64dp margin keeps this label off the leading edge. The opposite label uses the same
        // inset, so the pair stays symmetric about the centre divider.
        startParams.setMargins(ViewUtils.dpToPxInt(context, 64), 0, 0, 0);
        startLabel.setLayoutParams(startParams);
        startLabel.setGravity(Gravity.CENTER);
        startLabel.setText(decrypt_string.decrypt(new int[]{23090, 66726, 77594, 81265, 117858}));
        startLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{54253, 206, 220, 172, 218, 222, 168, 213})));
        startLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        labelRow.addView(startLabel);

        ImageView labelDivider = new ImageView(context);
        labelDivider.setId(2114387600);
        // The width is asked for as 0.5dp, but dpToPxInt returns whole pixels. The divider's real
        // width is whatever integer that conversion gives for the device density.
        RelativeLayout.LayoutParams labelDividerParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 0.5f), ViewUtils.dpToPxInt(context, 9));
        // Centring puts the divider midway between the two labels, since both are inset the same
        // 64dp from opposite edges.
        labelDividerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        labelDivider.setLayoutParams(labelDividerParams);
        labelDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{4500, 183, 208, 172, 208, 172, 208, 172})));
        labelRow.addView(labelDivider);

        TextView endLabel = new TextView(context);
        endLabel.setId(2114387703);
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPxInt(context, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // This mirrors the start label: 70dp wide, full height, 64dp in from the trailing edge.
        endParams.setMargins(0, 0, ViewUtils.dpToPxInt(context, 64), 0);
        endLabel.setLayoutParams(endParams);
        endLabel.setGravity(Gravity.CENTER);
        endLabel.setText(decrypt_string.decrypt(new int[]{52789, 88229, 112628, 105850, 83355}));
        endLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{20319, 124, 110, 30, 104, 108, 26, 103})));
        endLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        labelRow.addView(endLabel);

        bottomPanel.addView(labelRow);
        // The footer is added last, below the title bar. It stays GONE until a caller changes its
        // visibility.
        root.addView(bottomPanel);

        return root;
    }

}
