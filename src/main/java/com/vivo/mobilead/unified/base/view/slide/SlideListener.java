package com.vivo.mobilead.unified.base.view.slide;

import com.vivo.mobilead.unified.base.template.callback.ComponentCallback;

/** Told of a slide (and shake) on an ad's interactive area: the component callback under the name the touch code uses. */
public interface SlideListener extends ComponentCallback {
}
