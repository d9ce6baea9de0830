package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.BitmapLoader;
import com.bytedance.adsdk.ugeno.Engine;
import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.adsdk.ugeno.util.ResourceIdHelper;
import com.common.decrypt_string;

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

    /** Keeps the image's URL; render shows it. */
    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    /** Shows the image: a local one (prefix as for backgrounds) from the app's drawables by name, any other through the engine's loader. */
    @Override
    public void render() {
        super.render();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String local = decrypt_string.decrypt(new int[]{20665, 213, 214, 218, 216, 213, 131, 150, 150});
        if (imageUrl.startsWith(local)) {
            int id = ResourceIdHelper.getResourceId(context, imageUrl.substring(local.length()));
            if (id != 0) {
                view.setImageDrawable(context.getResources().getDrawable(id, context.getTheme()));
            }
            return;
        }
        Engine.getInstance().getBitmapLoader().load(dataSource, imageUrl, new BitmapLoader.Callback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                DensityUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
