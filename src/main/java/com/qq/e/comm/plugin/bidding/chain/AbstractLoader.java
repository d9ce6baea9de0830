package com.qq.e.comm.plugin.bidding.chain;

/** One chain of an auction: it loads its items and reports its best ad to the callback once. */
public abstract class AbstractLoader<T> {
    protected final ChainCallback<T> callback;
    /** Token of the chain's scheduled timeouts. */
    protected final Object token = new Object();

    protected AbstractLoader(ChainCallback<T> callback) {
        this.callback = callback;
    }

    public abstract void start();

    /** Ends the chain and reports its outcome; later calls do nothing. */
    protected abstract void finish();

    /** The auction's time is up: the chain ends with what it has. */
    public void onTimeout() {
        finish();
    }
}
