package com.bytedance.adsdk.ugeno.widget.text;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** A template widget that shows a text. */
public class TextWidget extends BaseView<TextView> {
    protected String text;
    /** The text's colour when not pressed (the view's own until changed). */
    protected int textColor;

    public TextWidget(Context context) {
        super(context);
        textColor = view.getCurrentTextColor();
    }

    @Override
    public TextView createView() {
        return new TextView(context);
    }

    public void setText(String text) {
        this.text = text;
        view.setText(text);
    }

    @Override
    public void render() {
        super.render();
        view.setText(text);
    }
}
