package com.qq.e.comm.plugin.fs.endcard;

import com.qq.e.comm.plugin.dispatch.AdResponse;

/** Told by the end card (OverlayHost) of its clicks, closing and showing. */
public interface OverlayListener {
    /** A click on the card; landing: the click came from the landing page itself. */
    void onClick(AdResponse response, boolean landing);

    void onClose();

    void onShown();

    void onReshow();

    void onPageError();
}
