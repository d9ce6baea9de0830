/*
 * Builds a reward popup by trying the ad's configured items in list order and returning the first
 * child component whose result succeeds. SdkSettings supplies the item list for the current ad.
 * Each item's type picks one of six component classes, the child gets a copy of this component's
 * state, and the child's createResult decides whether it succeeds. The last child built stays in
 * the component field, so setExtraJson and buildJson delegate to it afterwards, even when every
 * child failed. createResult must therefore run before buildJson can return anything but null.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 责任链：依次尝试各个组件，返回第一个成功的结果
 */
public class RewardChainComponent extends RewardPopupComponent {

    /**
     * Last child built by createResult. It stays null until an item of a known type is seen, and
     * it is kept even when that child's result failed.
     */
    RewardPopupComponent component;

    public RewardChainComponent(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public RewardPopupComponent.PopupResult createResult(DialogListener listener) {
        ArrayList<ItemInfo> items = SdkSettings.getItems(adInfo);
        // A null item list gives a failure result with code 0 and leaves component unchanged.
        if (items == null) {
            return new RewardPopupComponent.PopupResult(false, 0, decrypt_string.decrypt(new int[]{31924}));
        }
        // An empty list falls through to the same failure result as a null one.
        for (ItemInfo info : items) {
            // Types 1, 3 and 4 match the getType values returned by the playable, limit and notice
            // components.
            switch (info.getType()) {
                case 1:
                    component = new RewardPlayableComponent(activity, adInfo, info);
                    break;
                case 2:
                    component = new RewardCountComponent(activity, adInfo, info);
                    break;
                case 3:
                    component = new RewardLimitComponent(activity, adInfo, info);
                    break;
                case 4:
                    component = new RewardNoticeComponent(activity, adInfo, info);
                    break;
                case 5:
                    component = new RewardAmountComponent(activity, adInfo, info);
                    break;
                case 6:
                    component = new RewardTaskComponent(activity, adInfo, info);
                    break;
                default:
                    // An unknown type skips the item and keeps whatever child was built before.
                    continue;
            }
            if (component == null) {
                continue;
            }
            // The child gets the chain's settings before its result is requested, so it decides
            // with the same amount, progress, visibility and dismissable flag.
            component.setEnabled(enabled);
            component.setAmount(amount);
            component.setProgress(progress);
            component.setInteractive(interactive);
            component.setTag(tag);
            component.setMode(mode);
            component.setVisible(visible);
            component.setDismissable(dismissable);
            component.setExtra(extra);
            component.setExtraJson(getExtraJson());
            RewardPopupComponent.PopupResult result2 = component.createResult(listener);
            // The first success wins and later items are never built. For example, with items
            // typed [4, 1], a failed notice result moves on to the playable component; if that
            // succeeds, component points to it.
            if (result2.isSuccess()) {
                return result2;
            }
        }
        return new RewardPopupComponent.PopupResult(false, 0, decrypt_string.decrypt(new int[]{31924}));
    }

    @Override
    public void setExtraJson(String extraJson) {
        super.setExtraJson(extraJson);
        // Until createResult has built a child, only the chain's own value is updated.
        if (component == null) {
            return;
        }
        component.setExtraJson(extraJson);
    }

    @Override
    public String buildJson() {
        if (component == null) {
            return null;
        }
        String s = component.buildJson();
        try {
            // The child's JSON is parsed again and the chain's dismissable flag is added under a
            // fixed key. JSONObject.put replaces any value the child already wrote under that key.
            JSONObject jo = new JSONObject(s);
            jo.put(decrypt_string.decrypt(new int[]{58386, 123, 97, 77, 124, 119, 119, 118, 77, 113, 126, 123, 113, 121}), dismissable);
            s = jo.toString();
        } catch (JSONException e) {
            // 解析或写入失败时返回组件原本的字符串
        }
        return s;
    }
}
