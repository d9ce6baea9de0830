package com.bykv.vk.openvk.component.video.proxy;

/** A proxy task (serving a player connection or preloading), run on a worker thread. */
interface VideoTask extends Runnable {
}
