package com.vivo.mobilead.smallcard;


public interface SmallCardRenderCallback {
    void onRenderResult(boolean arg0);
}
