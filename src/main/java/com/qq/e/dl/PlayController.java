package com.qq.e.dl;

/**
 * Plays the items of a template's components (shake and tilt items) as the ad's side runs them:
 * each item is bound with the callback its events go to, then the play starts; stop ends it.
 */
public interface PlayController extends ActionRunner {
    void stop();
}
