// Stand-in for the outside video engine's preload listener (com.bykv.vk.component.ttvideo).
package com.bykv.vk.component.ttvideo;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
