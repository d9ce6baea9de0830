package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.RenderListener;

/**
 * The render listener a template ad's render context gets: a play controller of the ad's items
 * (setReporter gives it the ad).
 */
abstract class AdEventListener extends AbstractPlaybackController implements RenderListener {
}
