package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.BitmapLoader;
import com.bytedance.adsdk.ugeno.Engine;
import com.bytedance.adsdk.ugeno.container.BaseView;

/** A template widget that shows the image at a URL, loaded through the engine's image loader. */
public class ImageWidget extends BaseView<RoundImageView> {
    protected String imageUrl;

    public ImageWidget(Context context) {
        super(context);
    }

    @Override
    public RoundImageView createView() {
        return new RoundImageView(context);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Engine.getInstance().getBitmapLoader().load(dataSource, url, new BitmapLoader.Callback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
