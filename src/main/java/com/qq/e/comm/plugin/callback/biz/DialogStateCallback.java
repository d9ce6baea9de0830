package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.cache2.CacheEntry;
import com.qq.e.comm.plugin.cache2.EventSource;

/** An ad's dialogs being shown and dismissed; the value says which kind of dialog. */
public interface DialogStateCallback extends CacheEntry {
    EventSource<Integer> onShow();

    EventSource<Integer> onDismiss();
}
