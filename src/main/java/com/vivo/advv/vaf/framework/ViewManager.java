package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewFactory;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/*
 * Minimal stand-in for the virtual-view template engine that the SDK ships repackaged under
 * com.vivo.advv: only the members that the SDK calls. Templates come as compiled .bin files whose
 * format is not available here, so loading records the file and a container is found only for a
 * template that was registered in code; the callers then take their own "style failed" path.
 */
public class ViewManager {
    private final ViewFactory viewFactory = new ViewFactory();
    private final Set<String> loadedFiles = new HashSet<>();
    private int screenWidth;
    private int uedScreen = 1080;

    public void init(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** Width of the design screen that template sizes (rp) are given in (AbstractAdLoader.getUedScreen: 1080, or 2160 on large screens). */
    public void setUedScreen(int uedScreen) {
        if (uedScreen > 0) {
            this.uedScreen = uedScreen;
        }
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /** Records a compiled template file; returns the number of files loaded so far, or -1. */
    public int loadBinFileSync(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        loadedFiles.add(path);
        return loadedFiles.size();
    }

    /** Converts design-screen units to pixels of this screen. */
    public int rp2px(double value) {
        return (int) (value * screenWidth / uedScreen + 0.5);
    }

    View createContainer(VafContext vafContext, String templateName) {
        return null;
    }
}
