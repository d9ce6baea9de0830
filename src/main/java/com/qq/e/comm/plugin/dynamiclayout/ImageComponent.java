/*
 * Shows an ad image: three attribute keys store the ad data, a mode integer and a flag, and onBind
 * loads the image through ImageLoadUtil with those values. The attributes must therefore be bound
 * before onBind. When the flag is off and the ad is sendable, onBind makes sure a type-1 action
 * exists, adding a default one and rebuilding the click helper. The view ignores its component, so
 * nothing flows back from view to component.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.ImageLoadUtil;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.expr.ActionArgs;

import java.util.List;

public class ImageComponent extends BaseComponent<ImageComponent.ImageComponentView> {

    private AdData adData;
    private int mode;
    private boolean enabled;

    private ImageComponent(RenderContext context) {
        super(context);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Without ad data, no image is loaded and the actions are left untouched.
        if (adData == null) {
            return;
        }

        // With the flag on, cacheSendable is always false: the image still loads, but the action
        // check below is skipped.
        boolean cacheSendable = !enabled && ImageLoadUtil.isSendable(adData);
        ImageLoadUtil.loadImageWithType(view, mode, enabled, cacheSendable);

        if (!cacheSendable) {
            return;
        }

        List<ItemConfig> clickConfigs = getActions();
        ItemConfig defaultConfig = null;
        // Only the first type-1 config matters; an existing one means nothing is added.
        for (ItemConfig config : clickConfigs) {
            if (config.type == 1) {
                defaultConfig = config;
                break;
            }
        }
        if (defaultConfig == null) {
            // The list from getActions is changed in place, and initChildHelper runs again so the
            // added config takes effect.
            clickConfigs.add(new ItemConfig(1, decrypt_string.decrypt(new int[]{37309, 220, 217, 241, 210, 218, 210, 254, 209, 212, 222, 214})));
            initChildHelper();
        }
    }

    @Override
    protected boolean bindAttr(String key, ActionArgs value) {
        int index = -1;
        switch (key.hashCode()) {
            case -1169023802:
                if (key.equals(decrypt_string.decrypt(new int[]{15275, 202, 207, 230, 196, 207, 206, 199}))) {
                    index = 0;
                }
                break;
            case -737911981:
                if (key.equals(decrypt_string.decrypt(new int[]{47606, 159, 149, 153, 152, 162, 143, 134, 147}))) {
                    index = 1;
                }
                break;
            case 3281:
                if (key.equals(decrypt_string.decrypt(new int[]{17908, 146, 131}))) {
                    index = 2;
                }
                break;
        }
        switch (index) {
            case 0:
                adData = (AdData) value.getValue();
                break;
            case 1:
                mode = value.asInt();
                break;
            case 2:
                // Only the value 1 turns the flag on; any other number leaves it off.
                enabled = value.asInt() == 1;
                break;
            default:
                return super.bindAttr(key, value);
        }
        return true;
    }

    @Override
    protected ImageComponentView createView(RenderContext context) {
        return new ImageComponentView(context.getContext());
    }


    static class ImageComponentView extends ImageView implements ComponentView {

        public ImageComponentView(Context context) {
            super(context);
        }

        /**
         * No owner reference is kept, since this view never calls back into its component.
         */
        @Override
        public void setComponent(AbstractComponent comp) {

        }

    }

    public static class Factory implements AbstractComponent.Factory {

        @Override
        public AbstractComponent create(RenderContext context) {
            return new ImageComponent(context);
        }
    }
}
