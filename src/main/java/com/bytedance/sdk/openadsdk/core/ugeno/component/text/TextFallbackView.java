/*
 * Text widget that, after the parent renders, shows a fixed default string when its text is null
 * or empty.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.text;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

/**
 * Falls back to a default text when no text is set.
 */
public class TextFallbackView extends TextWidget {

    public TextFallbackView(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();
        // The check runs after super.render, so the default overwrites whatever the parent put
        // into the view.
        if (TextUtils.isEmpty(text)) {
            view.setText(decrypt_string.decrypt(new int[]{17637, 117014, 117538}));
        }
    }

}
