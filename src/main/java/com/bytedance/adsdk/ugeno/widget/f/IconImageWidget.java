/*
 * Maps the image URL attribute through a fixed name table before the parent image widget renders,
 * then tints and centre-fits the resulting view. render rewrites the inherited imageUrl, remembers
 * the mapped value in mappedUrl, calls super.render(), and only then touches view. The tint colour
 * comes from setAttribute, so attributes must be set before render for the tint to apply.
 */
package com.bytedance.adsdk.ugeno.widget.f;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;
import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.common.decrypt_string;

/**
 * render casts the inherited view to RoundImageView, so the parent must create that view type.
 */
public class IconImageWidget extends ImageWidget {


    /**
     * Stays 0 until the tint attribute arrives; render applies whatever value it holds on every
     * call.
     */
    private int tintColor;

    /**
     * Remembers mapName's last output so a repeated render, where imageUrl still equals it, does
     * not feed an already mapped value back through mapName.
     */
    private String mappedUrl;

    public IconImageWidget(Context context) {
        super(context);
    }


    /**
     * imageUrl is rewritten before super.render() runs, so whatever the parent does with it already sees
     * the mapped value.
     */
    @Override
    public void render() {
        // 在调用父类 render() 之前转换 imageUrl
        if (imageUrl == null || !imageUrl.equals(mappedUrl)) {
            imageUrl = mapName(imageUrl); // 直接修改父类字段的值
            mappedUrl = imageUrl;
        }
        // 调用父类的 render() 方法
        super.render();
        // 类型转换后设置颜色过滤器
        ((RoundImageView) view).setColorFilter(tintColor);
        // 设置 scaleType 为 FIT_CENTER
        ((RoundImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Checks five known names in turn and returns the paired replacement for the first exact
     * match.
     */
    private String mapName(String attrName) {
        if (attrName.equals(decrypt_string.decrypt(new int[]{46386, 71, 92, 95, 71, 70, 87, 86}))) {
            return decrypt_string.decrypt(new int[]{53833, 37, 38, 42, 40, 37, 115, 102, 102, 61, 61, 22, 60, 46, 44, 39, 22, 60, 39, 36, 60, 61, 44, 45});
        } else if (attrName.equals(decrypt_string.decrypt(new int[]{62353, 243, 240, 242, 250}))) {
            return decrypt_string.decrypt(new int[]{27313, 221, 222, 210, 208, 221, 139, 158, 158, 197, 197, 238, 196, 214, 212, 223, 238, 211, 208, 210, 218});
        } else if (attrName.equals(decrypt_string.decrypt(new int[]{12848, 92, 95, 87, 95}))) {
            return decrypt_string.decrypt(new int[]{62781, 81, 82, 94, 92, 81, 7, 18, 18, 73, 73, 98, 72, 90, 88, 83, 98, 81, 82, 90, 82});
        } else if (attrName.equals(decrypt_string.decrypt(new int[]{23613, 94, 81, 82, 78, 88}))) {
            return decrypt_string.decrypt(new int[]{43174, 202, 201, 197, 199, 202, 156, 137, 137, 210, 210, 249, 211, 193, 195, 200, 249, 197, 202, 201, 213, 195});
        } else if (attrName.equals(decrypt_string.decrypt(new int[]{29265, 60, 36, 37, 52, 53}))) {
            return decrypt_string.decrypt(new int[]{989, 177, 178, 190, 188, 177, 231, 242, 242, 169, 169, 130, 168, 186, 184, 179, 130, 176, 168, 169, 184, 185});
        } else {
            // Unmatched input never passes through; it is replaced by this single fixed value.
            return decrypt_string.decrypt(new int[]{53561}); // 如果没有匹配项，返回固定值
        }
    }





    @Override
    public void setAttribute(String name, String value) {
        super.setAttribute(name, value);
        if (name.equals(decrypt_string.decrypt(new int[]{14331, 143, 158, 131, 143, 184, 148, 151, 148, 137}))) {
            // Only this one attribute feeds tintColor. Every attribute still goes to super.setAttribute first.
            tintColor = ColorParser.parseColor(value);
        }
    }

}
