package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.cache2.EventSource;

/** The dialog events of one ad source, as ServiceLocator hands them out. */
public class DialogStateCallbackImpl implements DialogStateCallback {
    private final EventSource<Integer> show = new EventSource<Integer>();
    private final EventSource<Integer> dismiss = new EventSource<Integer>();

    @Override
    public EventSource<Integer> onShow() {
        return show;
    }

    @Override
    public EventSource<Integer> onDismiss() {
        return dismiss;
    }
}
