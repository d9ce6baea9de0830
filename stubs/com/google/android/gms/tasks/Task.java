package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' tasks library (not served as a jar): a result or an exception that
 * arrives once; listeners added before or after get it on the calling thread.
 */
public class Task<T> {

    private final List<OnCompleteListener<T>> completeListeners = new ArrayList<>();
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                completeListeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                successListeners.add(listener);
            }
        }
        if (now && exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    boolean finish(T value, Exception error) {
        List<OnCompleteListener<T>> completes;
        List<OnSuccessListener<? super T>> successes;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            completes = new ArrayList<>(completeListeners);
            successes = new ArrayList<>(successListeners);
            completeListeners.clear();
            successListeners.clear();
        }
        if (error == null) {
            for (OnSuccessListener<? super T> listener : successes) {
                listener.onSuccess(value);
            }
        }
        for (OnCompleteListener<T> listener : completes) {
            listener.onComplete(this);
        }
        return true;
    }
}
