package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** An element that shows its text, in its text colour and size. */
public class DynamicTextView extends DynamicBaseWidget {
    protected final TextView textView;

    public DynamicTextView(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (attributes != null) {
            textView.setText(attributes.getDisplayText());
            if (attributes.getTextColor() != 0) {
                textView.setTextColor(attributes.getTextColor());
            }
            if (attributes.getTextSize() > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, attributes.getTextSize());
            }
        }
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
