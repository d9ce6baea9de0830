package com.valtevio.smarttask.base;

/**
 * Result of a smart-task request.
 */
public interface ISmartCallback<T> {

    void onSucceed(T result);

    void onFailed(Throwable t);
}
