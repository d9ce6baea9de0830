package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.factory.DynamicWidgetFactory;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderConfig;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.Visible;
import com.bytedance.sdk.component.adexpress.theme.ThemeListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame a dynamic template is shown in: it builds one widget per element of the laid-out tree,
 * nested as the tree is, and reports the render's outcome and the widgets' clicks to its listener.
 */
public class DynamicRootView extends FrameLayout implements ThemeListener {
    private final AdContext renderRequest;
    private final boolean bottomWidget;
    private final DynamicRenderConfig renderConfig;
    private Visible renderListener;
    private DynamicBaseWidget rootWidget;
    private boolean soundMuted;
    private boolean darkTheme;
    private Map<Integer, String> materialColors = new HashMap<>();

    public DynamicRootView(Context context, ThemeStatusBroadcastReceiver receiver, boolean bottomWidget,
                           AdContext renderRequest, DynamicRenderConfig renderConfig) {
        super(context);
        this.renderRequest = renderRequest;
        this.bottomWidget = bottomWidget;
        this.renderConfig = renderConfig;
        if (receiver != null) {
            receiver.registerListener(this);
        }
    }

    public void setRenderListener(Visible listener) {
        this.renderListener = listener;
    }

    public AdContext getRenderRequest() {
        return renderRequest;
    }

    /** Builds the widgets of the laid-out tree; type is the renderer's, for the failure code. */
    public void render(DynamicLayout layoutRoot, int type) {
        removeAllViews();
        rootWidget = build(layoutRoot);
        if (rootWidget == null) {
            onRenderFailed(type == 3 ? 128 : 118, "no widget for the template's root element");
            return;
        }
        addView(rootWidget, rootWidget.getFrame());
        startAnimations(rootWidget);
        if (renderListener != null) {
            renderListener.onRenderFinish(MaterialInfo.success());
        }
    }

    private DynamicBaseWidget build(DynamicLayout layout) {
        DynamicBaseWidget widget = DynamicWidgetFactory.createWidget(getContext(), this, layout);
        if (widget == null) {
            return null;
        }
        List<DynamicLayout> children = layout.getChildren();
        if (children != null) {
            for (DynamicLayout child : children) {
                DynamicBaseWidget childWidget = child == null ? null : build(child);
                if (childWidget != null) {
                    widget.addChild(childWidget);
                }
            }
        }
        return widget;
    }

    private void startAnimations(View view) {
        if (view instanceof DynamicBaseWidget) {
            ((DynamicBaseWidget) view).startAnimations();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                startAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void stopAnimations(View view) {
        if (view instanceof DynamicBaseWidget) {
            ((DynamicBaseWidget) view).release();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void onRenderFailed(int code, String message) {
        if (renderListener != null) {
            renderListener.onRenderFinish(MaterialInfo.failure(code, message));
        }
    }

    /** A widget was clicked. */
    public void onWidgetClick(View view, ClickInfo info) {
        if (renderListener != null) {
            renderListener.onClick(view, 0, info);
        }
    }

    /** Stops the widgets' animations while the ad is not shown. */
    public void pause() {
        stopAnimations(this);
    }

    public void resume() {
        startAnimations(this);
    }

    public void setSoundMute(boolean muted) {
        this.soundMuted = muted;
    }

    /** The template's background colour; a value that is no colour leaves it as it is. */
    public void setBgColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** The colours of the template's material centre, by position. */
    public void setBgMaterialCenterCalcColor(Map<Integer, String> colors) {
        this.materialColors = colors == null ? new HashMap<Integer, String>() : colors;
    }

    @Override
    public void onThemeChanged(boolean dark) {
        this.darkTheme = dark;
    }
}
