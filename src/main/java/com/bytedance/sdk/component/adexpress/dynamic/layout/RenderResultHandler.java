/*
 * Turns a render request's JSON into a layout model and passes it to the setting given through
 * setRenderSetting. setRenderSetting must be called first: with no setting, the onLayoutReady call
 * throws and the outer catch only prints the error. parse either works on the caller's thread or
 * posts the same work to the task executor. The work reads data, style, variables and props,
 * builds a node tree sized to the container, and then applies optional name and text-map settings.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderSetting;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class RenderResultHandler implements DynamicRenderModel {

    private DynamicRenderSetting widgetModel;

    @Override
    public void setRenderSetting(DynamicRenderSetting model) {
        this.widgetModel = model;
    }

    @Override
    public void parse(final AdContext adContext) {
        // Result code 1 parses right away on the calling thread. Any other code posts the parse as
        // a named task, so onLayoutReady may run on another thread.
        if (adContext.getResultCode() == 1) {
            LogUtils.i(decrypt_string.decrypt(new int[]{27336,140,177,166,169,165,161,171,134,169,188,161,190,173,152,169,186,187,173,186}), decrypt_string.decrypt(new int[]{35038,174,191,172,173,187,254,177,176,254,171,183,254,170,182,172,187,191,186}));
            parseRenderResult(adContext);
        } else {
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{15113,109,112,103,104,100,96,106,121,104,123,122,108}))
            {
                @Override
                public void run() {
                    LogUtils.i(decrypt_string.decrypt(new int[]{61780,16,45,58,53,57,61,55,26,53,32,61,34,49,4,53,38,39,49,38}), decrypt_string.decrypt(new int[]{63574,38,55,36,37,51,118,57,56,118,56,57,56,118,35,63,118,34,62,36,51,55,50}));
                    RenderResultHandler.this.parseRenderResult(adContext);
                }
            }, 5);
        }
    }

    private void parseRenderResult(AdContext adContext) {
        try {
            JSONObject json = adContext.getJson();
            // Data and props are stored as JSON strings and parsed again here. If a key is
            // missing, the JSONObject constructor throws, the outer catch prints the error, and no
            // layout is delivered.
            JSONObject data = new JSONObject(json.optString(decrypt_string.decrypt(new int[]{16190,74,91,83,78,82,95,74,91,97,110,82,75,89,87,80})));
            JSONObject style = json.optJSONObject(decrypt_string.decrypt(new int[]{3625,74,91,76,72,93,64,95,76}));

            JSONObject vars = json.optJSONObject(decrypt_string.decrypt(new int[]{6396,189,152,175,149,134,153}));

            JSONObject propsJson = new JSONObject(json.optString(decrypt_string.decrypt(new int[]{2450,246,251,244,244,205,230,247,255,226,254,243,230,247,205,194,254,231,245,251,252})));
            NodeTreeBuilder builder = new NodeTreeBuilder(data, style, vars, propsJson);

            double containerWidth = adContext.getContainerWidth();
            int containerHeight = adContext.getContainerHeight();

            // Root font size and line height come from the style block and are passed into the
            // node tree render along with the container size.
            double rootFontSize = style.optDouble(decrypt_string.decrypt(new int[]{15133,110,126,114,111,120,66,120,101,124,126,105,66,116,44,37,115}));
            String rootLineHeight = style.optString(decrypt_string.decrypt(new int[]{52538,89,85,87,87,95,84,78,101,84,79,87,101,83,11,2,84}));
            DynamicLayout model = builder.render(containerWidth, containerHeight, rootFontSize, rootLineHeight, adContext);

            JSONObject setting = null;
            // Settings are optional. Any failure here is swallowed, the model keeps whatever name
            // or text map was set before the failure, and the layout is still delivered.
            try {
                setting = new JSONObject(style.optString(decrypt_string.decrypt(new int[]{52967,131,158,137,134,138,142,132,184,132,149,130,134,147,142,145,130})));
                model.setName(setting.optString(decrypt_string.decrypt(new int[]{41119,252,240,243,240,237})));
                model.parseTextMap(setting.optJSONArray(decrypt_string.decrypt(new int[]{43566,67,79,90,75,92,71,79,66,113,77,75,64,90,75,92})));
            } catch (Throwable e) {
            }

            // This is reached only if every step outside the inner try succeeded.
            widgetModel.onLayoutReady(model);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
