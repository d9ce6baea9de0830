/*
 * Adapts the dynamic info of an AdModel to the BaseAdInfo interface. The constructor takes that
 * info once, and each getter forwards to it. When no model was given, or the model supplied no
 * dynamic info, the getters for id, name, version and url return fixed fallback strings, while
 * params, data, extra and source return null.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.module.info.base.BaseAdInfo;
import com.common.decrypt_string;

import java.util.Map;

public class AdInfoWrapper extends BaseAdInfo {

    /**
     * Set only in the constructor. It is null when the model is null or returns no dynamic info,
     * and every getter checks for that before forwarding.
     */
    private AdExtraInfo info;

    public AdInfoWrapper(AdModel model){
        super();
        if(model == null){
            // A null model leaves info null, so the object is still usable and its getters return
            // their fallbacks.
            return;
        }
        info = model.getDynamicInfo();
    }

    @Override
    public String getId() {
        if(info == null){
            return decrypt_string.decrypt(new int[]{1350});
        }
        return info.getId();
    }

    @Override
    public String getName() {
        if(info == null){
            return decrypt_string.decrypt(new int[]{55963});
        }
        return info.getName();
    }

    @Override
    public String getVersion() {
        if(info == null){
            return decrypt_string.decrypt(new int[]{31736});
        }
        return info.getVersion();
    }

    @Override
    public String getUrl() {
        if(info == null){
            return decrypt_string.decrypt(new int[]{20649});
        }
        return info.getUrl();
    }

    @Override
    public Map<String, String> getParams() {
        if(info == null){
            return null;
        }
        return info.getParams();
    }

    @Override
    public String getData() {
        if(info == null){
            return null;
        }
        return info.getData();
    }

    @Override
    public String getExtra() {
        if(info == null){
            return null;
        }
        return info.getExtra();
    }

    @Override
    public String getSource() {
        if(info == null){
            return null;
        }
        return info.getSource();
    }
}
