package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;

/**
 * The native view of a ColorWidget: a block of one colour at the template's opacity.
 */
public class NativeColorView extends View {
    private ColorWidget viewBase;
    private DynamicCondition dynamicCondition;
    private String clickArea;

    public NativeColorView(Context context) {
        super(context);
    }

    public void setViewBase(ColorWidget viewBase) {
        this.viewBase = viewBase;
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }
}
