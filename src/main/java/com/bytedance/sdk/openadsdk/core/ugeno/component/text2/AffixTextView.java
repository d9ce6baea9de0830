/*
 * A text widget that frames its content with prefix and suffix attributes. setAttribute stores the
 * two affixes after the base class has handled the attribute. render and setText replace an empty
 * affix, or one equal to a decoded sentinel, with a decoded default before they build the shown
 * text. render places a fixed decoded middle between the affixes and centers it, while setText
 * places the given string between them.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.text2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class AffixTextView extends TextWidget {
    /**
     * Both affixes start null and change only through setAttribute. They are normalised lazily
     * each time render or setText runs.
     */
    private String prefix;
    private String suffix;

    public AffixTextView(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();
        // Normalising writes back to the fields, so the replacement stays for later calls.
        if (TextUtils.isEmpty(suffix) || TextUtils.equals(suffix, decrypt_string.decrypt(new int[]{58693, 43, 48, 41, 41}))) {
            suffix = decrypt_string.decrypt(new int[]{19503});
        }
        if (TextUtils.isEmpty(prefix) || TextUtils.equals(prefix, decrypt_string.decrypt(new int[]{58693, 43, 48, 41, 41}))) {
            prefix = decrypt_string.decrypt(new int[]{19503});
        }
        text = this.prefix + decrypt_string.decrypt(new int[]{39876, 109508, 109508}) + this.suffix;
        this.view.setText(this.text);
        this.view.setGravity(Gravity.CENTER);
        this.view.requestLayout();
    }

    @Override
    public void setText(String str) {
        // The incoming text goes through the same empty-or-sentinel replacement as the affixes, so
        // a missing value never shows up literally. This replacement uses other decoded literals
        // than the ones in render.
        if (TextUtils.isEmpty(str) || TextUtils.equals(str, decrypt_string.decrypt(new int[]{24554, 132, 159, 134, 134}))) {
            str = decrypt_string.decrypt(new int[]{18214});
        }
        if (TextUtils.isEmpty(this.suffix) || TextUtils.equals(this.suffix, decrypt_string.decrypt(new int[]{24554, 132, 159, 134, 134}))) {
            this.suffix = decrypt_string.decrypt(new int[]{18214});
        }
        if (TextUtils.isEmpty(this.prefix) || TextUtils.equals(this.prefix, decrypt_string.decrypt(new int[]{24554, 132, 159, 134, 134}))) {
            this.prefix = decrypt_string.decrypt(new int[]{18214});
        }
        text = this.prefix + str + this.suffix;
        this.view.setText(this.text);
        this.view.requestLayout();
    }

    @Override
    public void setAttribute(String name, String value) {
        // The base class sees every attribute first. Only the two decoded names are also kept here
        // as prefix or suffix, and any other name leaves them unchanged.
        super.setAttribute(name, value);
        if (!name.equals(decrypt_string.decrypt(new int[]{30993, 115, 116, 119, 126, 99, 116}))) {
            if (name.equals(decrypt_string.decrypt(new int[]{61486, 79, 72, 90, 75, 92}))) {
                this.suffix = value;
            }
        } else {
            this.prefix = value;
        }
    }
}
