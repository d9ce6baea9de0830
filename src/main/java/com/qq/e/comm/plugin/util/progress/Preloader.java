package com.qq.e.comm.plugin.util.progress;

/** Caches an ad's video up to the share that its tracker asks for. */
public interface Preloader {
    void preload(ProgressTracker tracker, double ratio);
}
