// Stand-in for the outside video engine's preload callback info (com.bykv.vk.component.ttvideo).
package com.bykv.vk.component.ttvideo;

public class PreLoaderItemCallBackInfo {
    private final int key;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    /** 2 done, 3 failed, 5 cancelled. */
    public int getKey() {
        return key;
    }
}
