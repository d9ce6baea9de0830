/*
 * Builds a white vertical card in code, with the same structure and ids as ImageTitleLayout. The
 * one difference is the center of the title bar, which holds a single 200dp text view instead of
 * an icon-and-title row. The 44dp RelativeLayout title bar places two pressable icons at the
 * start, the centered title and a single-line label at the end. Below it, a 77dp info panel that
 * starts GONE stacks a divider, two single-line text lines and a row of two 70dp labels around a
 * centered 0.5dp line. The title and description texts are created empty.
 */
package com.bytedance.sdk.openadsdk.res.layout.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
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

/**
 * 布局结构:
 * LinearLayout（根容器）
 *   ├── RelativeLayout（头部：两个图标按钮 + 标题 + 右侧文字）
 *   └── LinearLayout（底部信息区：分隔线 + 两行文字 + 底部行，默认隐藏）
 */
public class SplitActionLayout implements LayoutProvider {

    @Override
    public View createView(Context context) {
        // ===== 根容器 LinearLayout =====
        LinearLayout root = new LinearLayout(context);
        // Ids here match the corresponding views in ImageTitleLayout. This tree has no views with
        // ids 2114387599, 2114387598 or 2114387848, the title container, row and icon that exist
        // only there.
        root.setId(2114387605);

        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // WRAP_CONTENT height gives 44dp while the panel is GONE and 44 + 77 = 121dp once it is
        // shown.
        root.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // ===== 头部 RelativeLayout =====
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(2114387604);

        // The fixed 44dp height is what the vertically centered icons, title and label are
        // centered against.
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 44.0f)));

        // 第一个图标按钮
        ImageView leftIcon = new ImageView(context);
        leftIcon.setId(2114387708);

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // margin5 serves as the first icon's margins and as both icons' padding, so one edit
        // changes all of them.
        int margin5 = ViewUtils.dpToPxInt(context, 5.0f);
        leftParams.setMargins(margin5, margin5, margin5, margin5);
        leftIcon.setLayoutParams(leftParams);
        // Being clickable lets a touch put the icon into the pressed state, which selects the
        // pressed drawable below.
        leftIcon.setClickable(true);
        leftIcon.setFocusable(true);
        leftIcon.setPadding(margin5, margin5, margin5, margin5);

        // 按钮图片: 按下 / 默认两种状态
        int pressedColor = Color.parseColor(decrypt_string.decrypt(new int[]{24260, 231, 240, 252, 240, 252, 240, 252}));
        RoundRectDrawable pressedBg = new RoundRectDrawable(Gravity.TOP);
        pressedBg.setColor(pressedColor);
        pressedBg.setRadius(ViewUtils.dpToPxInt(context, 2.0f));

        int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{48468, 119, 98, 98, 98, 98, 98, 98}));
        RoundRectDrawable normalBg = new RoundRectDrawable(Gravity.TOP);
        normalBg.setColor(normalColor);
        normalBg.setRadius(ViewUtils.dpToPxInt(context, 2.0f));

        // The pressed entry must come first, because the empty state set added second matches
        // every state and the first matching entry wins.
        StateListDrawable leftStates = new StateListDrawable();
        leftStates.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        leftStates.addState(new int[]{}, normalBg);
        leftIcon.setImageDrawable(leftStates);
        titleBar.addView(leftIcon);

        // 第二个图标按钮（位于第一个按钮之后）
        ImageView rightIcon = new ImageView(context);
        rightIcon.setId(2114387707);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The second icon is placed after the view with id 2114387708, the first icon. That id and
        // this rule must change together.
        rightParams.addRule(RelativeLayout.END_OF, 2114387708);
        rightIcon.setLayoutParams(rightParams);
        rightIcon.setClickable(true);
        rightIcon.setFocusable(true);
        rightIcon.setPadding(margin5, margin5, margin5, margin5);

        // Separate drawable instances are needed because one Drawable holds a single set of bounds
        // and a single callback and cannot be shared by two views.
        RoundRectDrawable rightPressed = new RoundRectDrawable(Gravity.TOP);
        rightPressed.setColor(pressedColor);
        rightPressed.setRadius(ViewUtils.dpToPxInt(context, 2.0f));
        RoundRectDrawable rightNormal = new RoundRectDrawable(Gravity.TOP);
        rightNormal.setColor(normalColor);
        rightNormal.setRadius(ViewUtils.dpToPxInt(context, 2.0f));
        StateListDrawable rightStates = new StateListDrawable();
        rightStates.addState(new int[]{android.R.attr.state_pressed}, rightPressed);
        rightStates.addState(new int[]{}, rightNormal);
        rightIcon.setImageDrawable(rightStates);
        titleBar.addView(rightIcon);

        // 标题文字（centerInParent，宽=200dp 可省略显示）
        TextView titleText = new TextView(context);
        titleText.setId(2114387952);

        // The width is fixed at 200dp. The 25dp padding on each side, set below, sits inside that
        // width, leaving 200 − 2 × 25 = 150dp for the text itself.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 200.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int hPad = ViewUtils.dpToPxInt(context, 25.0f);
        titleParams.setMargins(hPad, 0, hPad, 0);
        titleText.setLayoutParams(titleParams);
        // No text is set here, so the title starts empty. Once filled, text wider than 150dp
        // scrolls as a marquee only while the view is selected or focused.
        titleText.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(hPad, 0, hPad, 0);
        titleText.setSingleLine(true);
        titleBar.addView(titleText);

        // 右侧文字（靠父布局末端）
        TextView rightText = new TextView(context);
        rightText.setId(2114387630);

        RelativeLayout.LayoutParams rtParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // END serves API 17 and later with layout direction taken into account, and RIGHT serves
        // older versions.
        rtParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rtParams.setMargins(0, 0, ViewUtils.dpToPxInt(context, 15.0f), 0);
        rightText.setLayoutParams(rtParams);
        rightText.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
        rightText.setGravity(Gravity.END);
        rightText.setSingleLine(true);
        // The label text comes from ResourceNameUtils.getString, called with the context and the
        // decoded key.
        rightText.setText(ResourceNameUtils.getString(context, decrypt_string.decrypt(new int[]{41385, 221, 221, 246, 207, 204, 204, 205, 203, 200, 202, 194})));
        rightText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{27519, 92, 71, 79, 71, 79, 71, 79})));
        titleBar.addView(rightText);

        root.addView(titleBar);

        // ===== 底部信息区 LinearLayout（默认隐藏）=====
        LinearLayout bottomPanel = new LinearLayout(context);
        bottomPanel.setId(2114387679);

        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        // The height is fixed at 77dp. The divider (1dp), first line (8 + 15dp), second line (7
        // + 15dp) and the bottom row's 8dp top margin use 54dp, which leaves 23dp for the bottom
        // row.
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 77.0f));
        bottomPanel.setLayoutParams(panelParams);
        bottomPanel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{50695, 36, 97, 97, 97, 97, 97, 97})));
        // GONE keeps the panel out of layout, so the card shows only the title bar until this
        // view, id 2114387679, is made visible.
        bottomPanel.setVisibility(View.GONE);

        // 分隔线
        android.widget.ImageView divider = new android.widget.ImageView(context);
        divider.setId(2114387603);

        LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 1.0f));
        divider.setLayoutParams(divParams);
        // The divider is an ImageView with no image, drawn only by its background color across a
        // 1dp full-width strip.
        divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{9926, 229, 128, 244, 128, 244, 128,
                244})));
        bottomPanel.addView(divider);

        // 第一行文字
        TextView descText1 = new TextView(context);
        descText1.setId(2114387613);

        LinearLayout.LayoutParams descParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 15.0f));
        descParams1.setMargins(
                ViewUtils.dpToPxInt(context, 16.0f),
                ViewUtils.dpToPxInt(context, 8.0f),
                ViewUtils.dpToPxInt(context, 16.0f),
                0);
        descText1.setLayoutParams(descParams1);
        descText1.setEllipsize(android.text.TextUtils.TruncateAt.END);
        descText1.setSingleLine(true);
        // Both description lines parse the same decoded color string, so they always share one
        // color.
        String descColor = decrypt_string.decrypt(new int[]{8946, 209, 203, 203, 203, 203, 203, 203});
        descText1.setTextColor(Color.parseColor(descColor));
        descText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        bottomPanel.addView(descText1);

        // 第二行文字
        TextView descText2 = new TextView(context);
        descText2.setId(2114387704);

        LinearLayout.LayoutParams descParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 15.0f));
        // The panel height stays at 77dp, so changing this 7dp shifts the bottom row. For example,
        // 10dp here would leave it 77 − (1 + 23 + 25 + 8) = 20dp.
        descParams2.setMargins(
                ViewUtils.dpToPxInt(context, 16.0f),
                ViewUtils.dpToPxInt(context, 7.0f),
                ViewUtils.dpToPxInt(context, 16.0f),
                0);
        descText2.setLayoutParams(descParams2);
        descText2.setEllipsize(android.text.TextUtils.TruncateAt.END);
        descText2.setSingleLine(true);
        descText2.setTextColor(Color.parseColor(descColor));
        descText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        bottomPanel.addView(descText2);

        // 底部行
        RelativeLayout labelRow = new RelativeLayout(context);
        labelRow.setId(2114387602);

        // In a fixed-height vertical LinearLayout, MATCH_PARENT gives this last child the height
        // that remains, the 23dp worked out above.
        LinearLayout.LayoutParams labelRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The 8dp top margin is counted before the leftover height is handed to this MATCH_PARENT
        // row.
        labelRowParams.setMargins(0, ViewUtils.dpToPxInt(context, 8.0f), 0, 0);
        labelRow.setLayoutParams(labelRowParams);
        labelRow.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59283, 176, 161, 165, 208, 167,
                208, 167, 208, 167})));

        // 起始侧文字
        TextView startLabel = new TextView(context);
        startLabel.setId(2114387601);

        // TOP and BOTTOM alignment with MATCH_PARENT height makes the 70dp label span the whole
        // row, and CENTER gravity centers its 12sp text.
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 70.0f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting both START and LEFT pins the label correctly on API 17 and later and on older
        // versions.
        startParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        startParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        startParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        startParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        startParams.setMargins(ViewUtils.dpToPxInt(context, 64.0f), 0, 0, 0);
        startLabel.setLayoutParams(startParams);
        startLabel.setGravity(Gravity.CENTER);
        startLabel.setText(decrypt_string.decrypt(new int[]{45541, 126833, 115917, 120486, 75701}));
        startLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{2095, 12, 30, 110, 24, 28, 106, 23})));
        startLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        labelRow.addView(startLabel);

        // 居中竖线
        android.widget.ImageView labelDivider = new android.widget.ImageView(context);
        labelDivider.setId(2114387600);

        RelativeLayout.LayoutParams labelDividerParams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 0.5f),
                ViewUtils.dpToPxInt(context, 9.0f));
        // The thin line is centered in the row, so it sits midway between the two labels while
        // their 64dp margins stay equal.
        labelDividerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        labelDivider.setLayoutParams(labelDividerParams);
        labelDivider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{62247, 4, 99, 31, 99, 31, 99, 31})));
        labelRow.addView(labelDivider);

        // 末端侧文字
        TextView endLabel = new TextView(context);
        endLabel.setId(2114387703);

        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPxInt(context, 70.0f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // This margin mirrors the start label's 64dp. On a 360dp row each label covers 64–134dp
        // from its own edge, leaving a 92dp gap around the center line.
        endParams.setMargins(0, 0, ViewUtils.dpToPxInt(context, 64.0f), 0);
        endLabel.setLayoutParams(endParams);
        endLabel.setGravity(Gravity.CENTER);
        endLabel.setText(decrypt_string.decrypt(new int[]{38116, 66164, 126245, 116651, 73546}));
        endLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{55371, 104, 122, 10, 124, 120, 14, 115})));
        endLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        labelRow.addView(endLabel);

        bottomPanel.addView(labelRow);
        // Added last, the panel is placed under the title bar in the vertical root.
        root.addView(bottomPanel);

        return root;
    }
}
