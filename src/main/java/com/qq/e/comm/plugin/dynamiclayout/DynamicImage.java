package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.qq.e.dl.ImageLoader;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;

import java.io.File;

/**
 * An image of the template loaded from its bound source (a URL, a file or inline data) through the
 * render context's image loader; an animated image starts once it is shown.
 */
class DynamicImage extends BaseComponent<DynamicImage.DynamicImageView> {

    private DynamicImage(RenderContext context) {
        super(context);
    }

    @Override
    protected DynamicImageView createView(RenderContext context) {
        return new DynamicImageView(context.getContext());
    }

    @Override
    protected void loadRemote(String url) {
        ImageLoader loader = getContext().getEventHandler();
        if (TextUtils.isEmpty(url) || loader == null) {
            return;
        }
        loader.load(url, new ImageLoader.ImageCallback() {
            @Override
            public void onLoaded(File file, Object image) {
                view.show(image);
            }

            @Override
            public void onFailed(Object source, int errorCode, Exception exception) {
            }
        });
    }

    static class DynamicImageView extends ImageView implements ComponentView<DynamicImage> {
        private DynamicImage owner;

        DynamicImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
        }

        void show(Object image) {
            if (image instanceof Bitmap) {
                setImageBitmap((Bitmap) image);
            } else if (image instanceof Drawable) {
                setImageDrawable((Drawable) image);
                if (image instanceof Animatable) {
                    ((Animatable) image).start();
                }
            }
        }

        @Override
        public void setComponent(DynamicImage component) {
            this.owner = component;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Pair<Integer, Integer> specs = owner.getPresenter().measureDefault(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(specs.first, specs.second);
            Pair<Integer, Integer> fallback = owner.getPresenter().measureFallback(specs.first, specs.second);
            if (fallback != null) {
                super.onMeasure(fallback.first, fallback.second);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (owner != null) {
                owner.onVisibilityChanged(changedView, visibility);
            }
        }
    }

    static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new DynamicImage(context);
        }
    }
}
