package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.adengine.lk_interfaces.AdEngineApi;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_view.HostView;

/**
 * The host engine's handle on its scene: it creates the scene from a folder, reads and writes the
 * scene's variables, finds its named views, sets their texts and images, and pauses, resumes and
 * destroys it. Before a scene exists reads give nothing and writes are dropped.
 */
public class SdkBridge {
    private final Context context;
    private final AdEngineApi engineHost;
    private SceneEngine scene;
    private int sdkType;
    private boolean muted;

    public SdkBridge(Context context, AdEngineApi engineHost) {
        this.context = context;
        this.engineHost = engineHost;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    /** The scene is made on the first call; its root view is returned while the layout loads. */
    public View createView(String filePath, AdEventListener listener) {
        if (scene == null) {
            scene = new SceneEngine(context, engineHost);
        }
        View view = scene.load(filePath, listener);
        if (muted) {
            scene.setAllVideoMute(true);
        }
        return view;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (scene != null) {
            scene.setAllVideoMute(muted);
        }
    }

    public void setValue(String name, String value) {
        if (scene != null) {
            scene.setVariableValue(name, value);
        }
    }

    public String getValue(String name) {
        return scene != null ? scene.variableStore.getValue(name) : null;
    }

    /** The variable's number in screen pixels (the scene's scale applied); 0 when it is not set. */
    public float getVariable(String name) {
        return scene != null ? scene.getVariableFloat(name) : 0.0F;
    }

    /** A named element of the scene, or a direct child of its container with that name. */
    public View findView(String name) {
        if (scene == null || name == null) {
            return null;
        }
        Object named = scene.namedViews.get(name);
        if (named instanceof View) {
            return (View) named;
        }
        return scene.findViewByName(name);
    }

    public void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** A bitmap from the host (path given or not) replaces the view's image. */
    public void setImage(View view, String path, Bitmap bitmap) {
        if (view instanceof HostView) {
            ((HostView) view).setBitmap(bitmap);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    public void setIndex(int index) {
        setValue(com.wrapper.ZkViewSDK.Constants.KEY_INDEX, String.valueOf(index));
    }

    public int getType() {
        return scene != null ? scene.variantId : 0;
    }

    public String getName() {
        return scene != null ? scene.variant : null;
    }

    public float getScale() {
        return scene != null ? scene.scale : 1.0F;
    }

    public int getDesignWidth() {
        return scene != null ? scene.designWidth : 0;
    }

    public int getDesignHeight() {
        return scene != null ? scene.designHeight : 0;
    }

    public void pause() {
        if (scene != null) {
            scene.hide();
        }
    }

    public void resume() {
        if (scene != null) {
            scene.show();
        }
    }

    public void destroy() {
        if (scene != null) {
            scene.destroy();
            scene = null;
        }
    }
}
