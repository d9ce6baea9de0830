package com.qq.e.comm.plugin.dynamiclayout;

import android.view.View;

import com.qq.e.dl.StyleResolver;

/**
 * The ad's side of the template's visibility attribute: the value is the view's visibility
 * (View.VISIBLE, INVISIBLE or GONE); any other value leaves the view as it is.
 */
class AdFunctionProvider implements StyleResolver {
    @Override
    public void onVisibilityChanged(View view, int visibility) {
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            view.setVisibility(visibility);
        }
    }
}
