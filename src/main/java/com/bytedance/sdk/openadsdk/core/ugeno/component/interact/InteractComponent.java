/*
 * Template component that shows a web page inside an InteractWebView. createView builds the view.
 * setAttribute may record the page address while attributes are applied. render then hands the
 * data source and its data map to the view, calls prepare and init, and finally loads the page. If
 * no address was recorded, or the given one fails the prefix check, a built-in default address is
 * loaded instead.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.common.decrypt_string;

import java.util.Map;

public class InteractComponent extends BaseView {
    private String url;
    private Map<String, Object> extraMap;

    @Override
    public View createView() {
        // Each call builds a fresh view, replacing the inherited view field.
        return applyTransform();
    }

    public InteractComponent(Context context) {
        super(context);
    }

    public InteractWebView applyTransform() {
        // render and setupListeners cast this inherited field to InteractWebView, so it must hold
        // the view created here.
        view = new InteractWebView(context);
        return (InteractWebView) view;
    }

    @Override
    public void render() {
        super.render();
        // The map is fetched again on every render, so a changed data source is picked up on
        // re-render.
        this.extraMap = dataSource.getData();
        ((InteractWebView) view).setUGenExtraMap(extraMap);
        ((InteractWebView) view).setUGenContext(dataSource);
        ((InteractWebView) view).prepare();
        ((InteractWebView) view).init();
        // Loading runs last, after prepare and init have been called on the view.
        setupListeners();
    }

    public void setupListeners() {
        // init 未传参 的时候的兜底
        if (TextUtils.isEmpty(url)) {
            // The default is stored in the field, so later calls reuse it rather than an unset
            // value.
            url = decrypt_string.decrypt(new int[]{7444, 124, 96, 96, 100, 103, 46, 59, 59, 119, 112, 122, 57, 96, 123, 103, 57, 119, 122, 58, 118, 109, 96, 113, 112, 117, 122, 119, 113, 58, 122, 113, 96, 59, 123, 118, 126, 59, 117, 102, 119, 124, 125, 59, 117, 112, 59, 100, 120, 117, 109, 57, 119, 123, 121, 100, 59, 100, 120, 117, 109, 117, 118, 120, 113, 57, 119, 123, 121, 100, 123, 122, 113, 122, 96, 57, 103, 112, 127, 59, 112, 113, 98, 59, 125, 122, 112, 113, 108, 58, 113, 119, 123, 121, 121, 113, 102, 119, 113, 58, 124, 96, 121, 120});
        }
        ((InteractWebView) view).loadPage(url);
    }


    @Override
    public void setAttribute(String key, String value) {
        super.setAttribute(key, value);
        // key must be non-null, since equals is called on it. Other keys only reach the parent's
        // handling.
        if (key.equals(decrypt_string.decrypt(new int[]{36567, 164, 165, 180}))) {
            // A value that is empty or lacks the required prefix is not ignored. It overwrites any
            // earlier address with the default.
            if (TextUtils.isEmpty(value) || !value.startsWith(decrypt_string.decrypt(new int[]{30511, 71, 91, 91, 95}))) {
                this.url = decrypt_string.decrypt(new int[]{49871, 167, 187, 187, 191, 188, 245, 224, 224, 172, 171,
                        161, 226, 187, 160, 188, 226, 172, 161, 225, 173, 182, 187, 170, 171, 174, 161, 172, 170,
                        225, 161, 170, 187, 224, 160, 173, 165, 224, 174, 189, 172, 167, 166, 224, 174, 171, 224,
                        191, 163, 174, 182, 226, 172, 160, 162, 191, 224, 191, 163, 174, 182, 174, 173, 163, 170,
                        226, 172, 160, 162, 191, 160, 161, 170, 161, 187, 226, 188, 171, 164, 224, 171, 170, 185,
                        224, 166, 161, 171, 170, 183, 225, 170, 172, 160, 162, 162, 170, 189, 172, 170, 225, 167,
                        187, 162, 163});
            } else {
                // Only a value that passes the prefix check is kept as given.
                this.url = value;
            }
        }
    }


}
