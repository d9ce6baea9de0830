/*
 * Wraps one concrete video player behind the PlayerApi interface, choosing its implementation
 * once, at construction, from the ad's type. The constructor asks PlayerStatsReporter to resolve a
 * PlayerType from the AdType, then builds a VideoTextureView for either texture-view type and a
 * MediaPlayerVideoView for every other type. Both fields are final, so the choice cannot change
 * for the proxy's lifetime. Most methods pass their arguments and results straight through to that
 * delegate. getType answers from the cached type, and the view-size methods read the delegate as
 * an Android View through getPlayerView.
 */
package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdType;

/**
 * Forwards every player call to a concrete player view chosen from the ad's player type.
 */
public class VideoPlayerProxy implements PlayerApi {
  private final PlayerType type;
  private final PlayerApi delegate;

  /**
   * Both concrete players receive the resolved type as well as the context, so the delegate knows
   * which variant it is.
   */
  public VideoPlayerProxy(Context context, AdType adType) {
    type = PlayerStatsReporter.resolvePlayerType(adType);
    // Only TEXTURE_VIEW and TEXTURE_VIEW_ALTERNATE select VideoTextureView; for example, any other
    // resolved type falls through to MediaPlayerVideoView.
    delegate =
        type == PlayerType.TEXTURE_VIEW || type == PlayerType.TEXTURE_VIEW_ALTERNATE ? new VideoTextureView(context, type) : new MediaPlayerVideoView(context, type);
  }

  @Override
  public void unmute() {
    delegate.unmute();
  }

  @Override
  public void setVideoSize(int width, int height) {
    delegate.setVideoSize(width, height);
  }

  @Override
  public void setAdInfo(AdData adData) {
    delegate.setAdInfo(adData);
  }

  @Override
  public void setOverlay(PlayerOverlay callback) {
    delegate.setOverlay(callback);
  }

  @Override
  public void setPlayerListener(PlayerEventListener surface) {
    delegate.setPlayerListener(surface);
  }

  @Override
  public void setFrameCallback(FrameCallback controller) {
    delegate.setFrameCallback(controller);
  }

  @Override
  public void setProgressListener(ProgressListener l) {
    delegate.setProgressListener(l);
  }

  @Override
  public void setScaleMode(ScaleMode renderer) {
    delegate.setScaleMode(renderer);
  }

  @Override
  public void setOverlayTapDisabled(boolean shouldMute) {
    delegate.setOverlayTapDisabled(shouldMute);
  }

  @Override
  public void stopPlayback(boolean audioActive, boolean requestAudioFocus) {
    delegate.stopPlayback(audioActive, requestAudioFocus);
  }

  @Override
  public void releasePlayer() {
    delegate.releasePlayer();
  }

  @Override
  @Deprecated
  public void setFallbackSize(int videoWidth, int videoHeight) {
    delegate.setFallbackSize(videoWidth, videoHeight);
  }

  @Override
  public String getDataSource() {
    return delegate.getDataSource();
  }

  @Override
  public void mute() {
    delegate.mute();
  }

  @Override
  public int getLastPosition() {
    return delegate.getLastPosition();
  }

  /**
   * Reads the height of the delegate's view through getPlayerView rather than asking the delegate,
   * so it depends on the view's layout state.
   */
  @Override
  public int getViewHeight() {
    return getPlayerView().getHeight();
  }

  @Override
  public void free() {
    delegate.free();
  }

  @Override
  public void onTap() {
    delegate.onTap();
  }

  @Override
  public int getCurrentPosition() {
    return delegate.getCurrentPosition();
  }

  @Override
  public int getDuration() {
    return delegate.getDuration();
  }

  @Override
  public int getPlayerVersion() {
    return delegate.getPlayerVersion();
  }

  @Override
  public PageEvent getVideoState() {
    return delegate.getVideoState();
  }

  /**
   * Returns the type stored by the constructor instead of forwarding, so it matches the type used
   * to choose the delegate.
   */
  @Override
  public PlayerType getType() {
    return type;
  }

  @Override
  public PlayerEventListener getPlayerListener() {
    return delegate.getPlayerListener();
  }

  @Override
  public int getViewWidth() {
    // Like getViewHeight, this measures the view, not the video frame, and is 0 before layout.
    return getPlayerView().getWidth();
  }

  @Override
  public boolean isPlaying() {
    return delegate.isPlaying();
  }

  /**
   * The cast throws ClassCastException if the delegate is not a View, and the view-size methods
   * depend on it succeeding.
   */
  public View getPlayerView() {
    return (View) delegate;
  }

  @Override
  public void pause() {
    delegate.pause();
  }

  @Override
  public void pauseAndLock() {
    delegate.pauseAndLock();
  }

  @Override
  public void play() {
    delegate.play();
  }

  @Override
  public void seekTo(int position) {
    delegate.seekTo(position);
  }

  @Override
  public void setDataSource(String url) {
    delegate.setDataSource(url);
  }

  @Override
  public void setSpeed(float rate) {
    delegate.setSpeed(rate);
  }

  @Override
  public void setTransform(Matrix transform) {
    delegate.setTransform(transform);
  }

  @Override
  public void stop() {
    delegate.stop();
  }

  @Override
  public void unlockAndPlay() {
    delegate.unlockAndPlay();
  }

  /**
   * The callback type accepted by setProgressListener; it is handed to the delegate unchanged,
   * which reports the current position through onProgress.
   */
  public static interface ProgressListener {
    void onProgress(int currentPosition);
  }

}
