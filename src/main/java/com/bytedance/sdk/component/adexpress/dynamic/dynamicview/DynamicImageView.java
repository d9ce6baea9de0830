package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.BitmapLoader;
import com.bytedance.adsdk.ugeno.Engine;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** An element that shows the image at its URL, loaded off the main thread. */
public class DynamicImageView extends DynamicBaseWidget {
    protected final ImageView imageView;

    public DynamicImageView(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String url = layout.getElement() != null && layout.getElement().getStyle() != null ? layout.getUrl() : null;
        if (!TextUtils.isEmpty(url)) {
            Engine.getInstance().getBitmapLoader().load(null, url, new BitmapLoader.Callback() {
                @Override
                public void onLoaded(final Bitmap bitmap) {
                    if (bitmap != null) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            });
        }
    }
}
