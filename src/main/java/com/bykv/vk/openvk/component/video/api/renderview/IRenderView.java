package com.bykv.vk.openvk.component.video.api.renderview;

import android.view.View;

/** The view an ad video is drawn on, with the callback its surface events go to. */
public interface IRenderView {
    View getView();

    void setSurfaceListener(SurfaceListener listener);

    /** Surface events of a render view. */
    interface SurfaceListener {
        void onSurfaceTextureAvailable(android.graphics.SurfaceTexture texture);

        void onSurfaceTextureDestroyed(android.graphics.SurfaceTexture texture);
    }
}
