/*
 * Builds the Lottie animation view for a widget and ties it to the widget's dynamic data and
 * action handler. applyTransform takes the view from the superclass and installs a text delegate
 * that fills each text through TemplateResolver with dynamicData. It then registers a click
 * listener and an animation listener. Each listener logs its input, wraps this widget in a new
 * TreeNode with a fixed index (1 for clicks, 19 for animation events, 20 for animation results)
 * and a JSON payload, and passes it to actionHandler.onAction. convertMapToJson cuts event maps
 * down to one nested value before they are sent, and setupListeners starts playback only while the
 * view is visible.
 */
package com.bytedance.adsdk.lottiewrap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.LottieTextDelegate;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装 LottieAnimationView
 */
public class LottieNativeView extends LottieWidget {

    public LottieNativeView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The view returned is the one applyTransform configured, so the text delegate and both
        // listeners are in place before the view is handed out.
        LottieAnimationView animationView = applyTransform();
        return animationView;
    }

    @Override
    public LottieAnimationView applyTransform() {
        final LottieAnimationView animationView = super.applyTransform();
        // 使用动态数据替换
        animationView.setTextDelegate(new LottieTextDelegate(animationView) {
            @Override
            public String getText(String s) {
                return TemplateResolver.resolve(s, dynamicData);
            }
        });

        // Computed once per applyTransform call and captured by the click listener, where it is
        // compared with the clicked tag.
        String tag = decrypt_string.decrypt(new int[]{55743, 220, 211, 214, 220, 212, 250, 201, 218, 209, 203});

        animationView.setLottieClicklistener(new LottieAnimationView.LottieClickListener() {
            @Override
            public void onClick(String resultTag) {
                StringBuilder info = new StringBuilder();
                info.append(decrypt_string.decrypt(new int[]{8656, 188, 191, 164, 164, 185, 181, 240, 188, 177, 169, 181, 162, 240, 179, 188, 185, 179, 187, 181, 180, 252, 240, 181, 188, 158, 177, 189, 181, 234, 240}));
                info.append(resultTag);
                Log.d(decrypt_string.decrypt(new int[]{7671, 163, 186, 146, 218, 218, 218, 218, 218, 218, 218}), info.toString());
                // Without a handler the click is only logged, and no TreeNode or JSON is built.
                if (actionHandler == null) {
                    return;
                }

                TreeNode treeNode = new TreeNode();
                // Index 1 marks this node as a click; the animation callbacks use 19 and 20.
                treeNode.setIndex(1);
                treeNode.setComponent(LottieNativeView.this);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(decrypt_string.decrypt(new int[]{3907, 47, 44, 55, 55, 42, 38, 6, 53, 38, 45, 55}), true);

                    String mappedTag = decrypt_string.decrypt(new int[]{53767, 68, 84, 77, 68, 75, 72, 84, 66});
                    // Two tags are recognised. A match on mappedTag writes a fixed replacement
                    // string under the second key, and a match on tag writes tag itself. Any other
                    // tag leaves that key out, but the boolean flag is still sent.
                    if (TextUtils.equals(mappedTag, resultTag)) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{2281, 157, 144, 153, 140}), decrypt_string.decrypt(new int[]{42709, 182, 185, 186, 166, 176}));
                    } else if (TextUtils.equals(tag, resultTag)) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{2281, 157, 144, 153, 140}), tag);
                    }

                    treeNode.setJson(jsonObject);

                    actionHandler.onAction(treeNode, LottieNativeView.this, LottieNativeView.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        animationView.setLottieAnimListener(new LottieAnimationView.LottieAnimListener() {
            @Override
            public void onAnimationEvent(Map<String, Object> eventData) {
                StringBuilder debug = new StringBuilder();
                debug.append(decrypt_string.decrypt(new int[]{33269, 153, 154, 129, 129, 156, 144, 213, 133, 153, 148, 140, 213, 134, 129, 148, 135, 129, 217, 213, 152, 148, 133, 207, 213}));
                debug.append(eventData);
                Log.d(decrypt_string.decrypt(new int[]{55339, 127, 102, 78, 6, 6, 6, 6, 6, 6, 6}), debug.toString());

                TreeNode treeNode = new TreeNode();
                treeNode.setIndex(19);
                treeNode.setComponent(LottieNativeView.this);

                try {
                    // A null result means there was no map, or no nested map under the expected
                    // key, and the callback ends without calling the handler.
                    JSONObject eventJson = convertMapToJson(eventData);
                    if (eventJson == null) {
                        return;
                    }

                    JSONObject result = new JSONObject();

                    result.put(decrypt_string.decrypt(new int[]{26964, 56, 59, 32, 32, 61, 49, 17, 34, 49, 58, 32}), true);
                    // The reduced event JSON is nested under a second key next to the boolean
                    // flag.
                    result.put(decrypt_string.decrypt(new int[]{40804, 5, 10, 13, 9, 33, 18, 1, 10, 16}), eventJson);

                    treeNode.setJson(result);

                    actionHandler.onAction(treeNode, LottieNativeView.this, LottieNativeView.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationResult(Map<String, Object> eventData) {
                StringBuilder debug = new StringBuilder();
                debug.append(decrypt_string.decrypt(new int[]{185, 213, 214, 205, 205, 208, 220, 153, 201, 213, 216, 192, 153, 220, 215, 221, 149, 153, 212, 216, 201, 131, 153}));
                debug.append(eventData);
                Log.d(decrypt_string.decrypt(new int[]{65273, 173, 180, 156, 212, 212, 212, 212, 212, 212, 212}), debug.toString());

                TreeNode treeNode = new TreeNode();
                // Follows the same steps as onAnimationEvent but uses index 20, so the handler can
                // tell a result from an event.
                treeNode.setIndex(20);
                treeNode.setComponent(LottieNativeView.this);

                try {
                    JSONObject eventJson = convertMapToJson(eventData);
                    if (eventJson == null) {
                        return;
                    }

                    JSONObject result = new JSONObject();

                    result.put(decrypt_string.decrypt(new int[]{41574, 10, 9, 18, 18, 15, 3, 35, 16, 3, 8, 18}), true);
                    result.put(decrypt_string.decrypt(new int[]{49340, 221, 210, 213, 209, 249, 202, 217, 210, 200}), eventJson);

                    treeNode.setJson(result);

                    actionHandler.onAction(treeNode, LottieNativeView.this, LottieNativeView.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return animationView;
    }

    /**
     * Copies one entry out of a nested map. It takes the map stored under outerKey, keeps only its
     * innerKey value and rebuilds the two-level shape as JSON, so {outerKey: {innerKey: v, other:
     * w}} becomes {outerKey: {innerKey: v}}. If innerKey is absent, putting null leaves the inner
     * object empty. The method returns null for a null map, a missing or null outer entry, or a
     * JSONException.
     */
    private JSONObject convertMapToJson(Map<String, Object> eventData) {
        String innerKey = decrypt_string.decrypt(new int[]{40765, 85, 89});
        String outerKey = decrypt_string.decrypt(new int[]{6616, 180, 183, 172, 172, 177, 189, 135, 186, 185, 187, 179});
        try {
            if (eventData != null && eventData.get(outerKey) != null) {
                Map<String, Object> innerMap = (Map<String, Object>) eventData.get(outerKey);
                if (innerMap != null) {
                    JSONObject innerJson = new JSONObject();
                    innerJson.put(innerKey, innerMap.get(innerKey));

                    JSONObject wrappedJson = new JSONObject();
                    wrappedJson.put(outerKey, innerJson);

                    return wrappedJson;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void setupListeners() {
        // Playback starts only while the view is visible, and otherwise nothing happens; a
        // non-null view must be a LottieAnimationView for the cast.
        if (view != null && ((LottieAnimationView) view).getVisibility() == View.VISIBLE) {
            ((LottieAnimationView) view).playAnimation();
        }
    }
}
