package com.qq.e.dl;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.dl.layout.ComponentFactory;
import com.qq.e.dl.layout.loader.BaseLoader;
import com.qq.e.dl.template.Template;
import com.qq.e.dl.template.TemplateRegistry;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Renders template text the way the template ads do, for the dl tests. */
public final class TemplateTestSupport {
    // The template's own keys, as the parser and the components read them.
    public static final String TYPE = decrypt_string.decrypt(new int[]{55019, 218});
    public static final String CHILDREN = decrypt_string.decrypt(new int[]{48604, 238});
    public static final String ITEMS = decrypt_string.decrypt(new int[]{22858, 120, 123});
    public static final String STACK = decrypt_string.decrypt(new int[]{34007, 230});
    public static final String BOX = decrypt_string.decrypt(new int[]{30399, 139});
    /** An expression marker the parser knows, usable as a data key. */
    public static final String KEY = decrypt_string.decrypt(new int[]{38223, 107, 52});

    private TemplateTestSupport() {
    }

    /**
     * The host's context. The display metrics look the window service up by a hidden name, which the
     * strings stand-in does not give: this context answers such a name with the window service.
     */
    public static Context context() {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
    }

    /** Starts the ad runtime (as the SDK's init does), parses the template and renders it. */
    public static BaseLoader render(JSONObject template) {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        Template compiled = new TemplateRegistry().load("test/template", template.toString());
        return new ComponentFactory().renderAd(new RenderContext(context()), compiled);
    }

    /** Measures and lays the root view out at the size. */
    public static View layout(BaseLoader loader, int width, int height) {
        View root = loader.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }
}
