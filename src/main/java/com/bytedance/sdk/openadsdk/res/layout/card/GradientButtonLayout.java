/*
 * Builds a full-width, 48dp-tall Button in code, with a solid-color GradientDrawable background,
 * 16sp text and a fixed numeric id, and returns it through LayoutProvider.createView. Each call
 * creates a new button that has not yet been added to any parent.
 */
package com.bytedance.sdk.openadsdk.res.layout.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.res.layout.LayoutProvider;
import com.common.decrypt_string;

/**
 * 按钮布局
 * Button - 宽度match_parent, 高度48dp, 纯色背景, 文字16sp
 */
public class GradientButtonLayout implements LayoutProvider {

    @Override
    public View createView(Context context) {
        Button button = new Button(context);
        // The fixed id is the handle code holding the returned view can use with findViewById,
        // because no other reference to this button is kept.
        button.setId(2114387734);

        // ViewGroup.LayoutParams carries only width and height, so a parent that needs its own
        // params type converts them when the button is added.
        button.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPxInt(context, 48.0f)));

        GradientDrawable gd = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // decoded value here makes createView fail.
        gd.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{42148, 135, 150, 229, 157, 148, 224, 147})));
        button.setBackground(gd);

        button.setText(ResourceNameUtils.getString(context,
                decrypt_string.decrypt(new int[]{25801, 189, 189, 150, 173, 166, 190, 167, 165, 166, 168, 173})));
        button.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{37789, 190, 251, 251, 251, 251, 251, 251})));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

        return button;
    }
}
