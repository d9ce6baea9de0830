/*
 * Pairs a rendered view with its VafContext and a display scale that starts at 1.0, and tears the
 * view down on request.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.mobilead.util.VOpenLog;

public class VafViewWrapper {
    private VafContext vafContext;
    private float scale = 1.0f;
    private View view;

    public VafViewWrapper(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public View getView() {
        return view;
    }

    public float getScale() {
        return scale;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    /**
     * Only a view that implements IContainer is destroyed; for any other view this does nothing.
     */
    public void destroyView() {
        if (view instanceof IContainer) {
            IContainer container = (IContainer) view;
            try {
                // An Exception from destroy is logged as a warning with its message appended and
                // isn't rethrown, so callers don't see it; Errors still propagate.
                container.destroy();
            } catch (Exception e) {
                VOpenLog.w(decrypt_string.decrypt(new int[]{46147, 7, 58, 45, 34, 46, 42, 32, 10, 45, 37, 44}),
                        decrypt_string.decrypt(new int[]{35546, 190, 191, 169, 174, 168, 181, 163, 247, 228}) + e.getMessage());
            }
        }
    }
}
