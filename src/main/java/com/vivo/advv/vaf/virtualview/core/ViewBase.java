package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A node of a template's virtual-view tree: its name, layout parameters, visibility and
 * background, and the native view it shows through. Subclasses take the template's attributes
 * through the setAttribute overloads and bind data in setVData.
 */
public abstract class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected View __mNative;
    protected String mName;
    protected String mClickArea;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected int mBackground;
    protected int mVisibility = View.VISIBLE;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected Layout mParent;
    protected Layout.Params mParams;
    protected Object mData;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    /** This node when it has the name, else null; containers also search their children. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public View getNativeView() {
        return __mNative;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public Layout getParent() {
        return mParent;
    }

    public String getClickArea() {
        return mClickArea;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(visibility);
        }
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int color) {
        mBackground = color;
        if (__mNative != null) {
            __mNative.setBackgroundColor(color);
        }
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        this.mParams = params;
    }

    public int getComMeasuredHeight() {
        return __mNative == null ? 0 : __mNative.getMeasuredHeight();
    }

    public void setAutoDimX(int autoDimX) {
        this.mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        this.mAutoDimY = autoDimY;
    }

    /** Binds the data that the expressions of this node's attributes read. */
    public void setVData(Object data) {
        this.mData = data;
    }

    public boolean isRtl() {
        return __mNative != null && __mNative.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(float value) {
        return mContext == null ? (int) value : mContext.getViewManager().rp2px(value);
    }

    public void reset() {
    }

    /** Called once all attributes are parsed, with the scale the template is shown at. */
    public void onParseValueFinished(float scaleFactor) {
        this.mScaleFactor = scaleFactor;
    }

    protected boolean setAttribute(int key, String value) {
        return false;
    }

    protected boolean setAttribute(int key, int value) {
        return false;
    }

    protected boolean setAttribute(int key, float value) {
        return false;
    }

    protected boolean setRPAttribute(int key, int value) {
        return false;
    }

    protected boolean setRPAttribute(int key, float value) {
        return false;
    }
}
