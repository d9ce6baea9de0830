package com.bytedance.adsdk.ugeno.widget.u;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.BitmapLoader;
import com.bytedance.adsdk.ugeno.Engine;
import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.adsdk.ugeno.util.ResourceIdHelper;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class IconTextWidget extends TextWidget {

    private int pressedTextColor;
    private boolean hasPressedBackground;
    private int pressedBackgroundColor;
    private ColorParser.GradientInfo pressedGradientInfo;
    private boolean pressedGradient;
    private String iconPosition = decrypt_string.decrypt(new int[]{20883, 225, 252, 228});
    private String iconPath;
    private boolean hasPressedTextColor;
    private String fg;
    private String ty;

    public IconTextWidget(Context context) {
        super(context);
    }

    @Override
    public void render() {
        super.render();
        loadIcon();
    }


    /**
     * onTouchDown applies this class's own colours (pressedTextColor, pressedBackgroundColor, pressedGradientInfo), and onTouchUp applies the inherited ones
     * (text colour, gradient, background colour). Each half runs only if its attribute was set.
     */
    @Override
    protected void onTouchDown() {
        super.onTouchDown();
        if (hasPressedTextColor) {
            ((TextView) view).setTextColor(pressedTextColor);
        }
        if (hasPressedBackground) {
            // pressedGradient decides whether the parsed object pressedGradientInfo or the int pressedBackgroundColor is applied. The inherited
            // useGradient picks the gradient or the background colour in onTouchUp.
            if (pressedGradient) {
                applyGradient(pressedGradientInfo);
            } else {
                applyBackgroundColor(pressedBackgroundColor);
            }
        }
    }

    @Override
    protected void onTouchUp() {
        super.onTouchUp();
        if (hasPressedTextColor) {
            ((TextView) view).setTextColor(textColor);
        }
        if (hasPressedBackground) {
            if (useGradient) {
                applyGradient(gradientColors);
            } else {
                applyBackgroundColor(backgroundColor);
            }
        }
    }


    // 按 iconPosition 指定的位置把图片设置为 TextView 的复合图标
    private void setIcon(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // Position names other than the four matched ones, including the default in iconPosition, put the
        // icon in the left slot.
        if (iconPosition.equals(decrypt_string.decrypt(new int[]{3948, 30, 3, 27, 51, 30, 9, 26, 9, 30, 31, 9}))) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (iconPosition.equals(decrypt_string.decrypt(new int[]{62367, 237, 240, 232}))) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (iconPosition.equals(decrypt_string.decrypt(new int[]{44784, 147, 159, 156, 133, 157, 158, 175, 130, 149, 134, 149, 130, 131, 149}))) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        } else if (iconPosition.equals(decrypt_string.decrypt(new int[]{21443, 160, 172, 175, 182, 174, 173}))) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            // 如果没有合适的方向匹配，默认设置在左边
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }


    // 加载 iconPath 指向的图片：带前缀的从本地资源读取，否则交给图片加载器
    private void loadIcon() {
        // An empty iconPath leaves any existing compound drawables in place.
        if (TextUtils.isEmpty(iconPath)) {
            return;
        }

        ((TextView) view).setCompoundDrawables(null, null, null, null);

        if (!iconPath.startsWith(decrypt_string.decrypt(new int[]{23180, 224, 227, 239, 237, 224, 182, 163, 163}))) {
            // Without the prefix, the path goes to the image loader. The drawable is built and
            // applied inside a Runnable run on the UI thread, not in the callback itself.
            Engine.getInstance().getBitmapLoader().load(IconTextWidget.this.dataSource, IconTextWidget.this.iconPath, new BitmapLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }

                    DensityUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Drawable drawable = new BitmapDrawable(IconTextWidget.this.context.getResources(), bitmap);
                            IconTextWidget.this.setIcon(drawable);
                        }
                    });
                }
            });
        } else {
            // Any Throwable from the lookup is swallowed. The view keeps no icon.
            try {
                // replace swaps every occurrence of the prefix, not only the leading one, before
                // the resource lookup.
                Drawable drawable = this.context.getResources().getDrawable(
                        ResourceIdHelper.getResourceId(
                                this.context,
                                this.iconPath.replace(decrypt_string.decrypt(new int[]{23180, 224, 227, 239, 237, 224, 182, 163, 163}), decrypt_string.decrypt(new int[]{9348}))
                        )
                );
                setIcon(drawable);
            } catch (Throwable th) {
                // 加载失败时忽略
            }

        }

    }


    @Override
    public void setAttribute(String name, String value) {
        super.setAttribute(name, value);
        if (name.equals(decrypt_string.decrypt(new int[]{16373, 145, 156, 135, 144, 150, 129, 156, 154, 155}))) {
            this.iconPosition = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{57241, 240, 244, 248, 254, 252}))) {
            iconPath = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{46546, 186, 187, 181, 186, 190, 187, 181, 186, 166, 155, 191, 179, 181, 183}))) {
            fg = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{48082, 186, 187, 181, 186, 190, 187, 181, 186, 166, 144, 179, 177, 185, 181, 160, 189, 167, 188, 182, 155, 191, 179, 181, 183}))) {
            ty = value;
        } else if (name.equals(decrypt_string.decrypt(new int[]{48761, 17, 16, 30, 17, 21, 16, 30, 17, 13, 45, 28, 1, 13, 58, 22, 21, 22, 11}))
                || name.equals(decrypt_string.decrypt(new int[]{36149, 93, 92, 82, 93, 89, 92, 82, 93, 65, 80, 81, 97, 80, 77, 65, 118, 90, 89, 90, 71}))) {
            // Either attribute name sets the same colour. hasPressedTextColor makes onTouchDown apply it.
            pressedTextColor = ColorParser.parseColor(value);
            hasPressedTextColor = true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{44718, 198, 199, 201, 198, 194, 199, 201, 198, 218, 236, 207, 205, 197, 201, 220, 193, 219, 192, 202, 237, 193, 194, 193, 220}))) {
            // isGradientColor decides which form the value takes. pressedGradient records the choice, and hasPressedBackground is
            // set either way.
            if (ColorParser.isGradientColor(value)) {
                pressedGradient = true;
                pressedGradientInfo = ColorParser.parseGradient(value);
            } else {
                pressedBackgroundColor = ColorParser.parseColor(value);
                pressedGradient = false;
            }
            hasPressedBackground = true;
        }
    }
}
