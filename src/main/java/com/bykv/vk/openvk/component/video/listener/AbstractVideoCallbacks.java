/*
 * Holds one optional listener per playback event (completion, prepared, progress, buffering, info,
 * seek and size change) and gives subclasses final notify methods that forward each event to its
 * listener. Listeners are set through final setters and can all be cleared at once; a notify call
 * with no listener set does nothing, or returns false for the two that report a result. Every
 * notify method catches any Throwable from the listener and hands it to VideoLogger.error, so a
 * failing listener does not propagate into the subclass's playback code. The looping flag is only
 * stored here for subclasses to read.
 */
package com.bykv.vk.openvk.component.video.listener;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.common.decrypt_string;

/**
 * 视频回调监听实现抽象类,用于发送视频播放的回调监听
 */
public abstract class AbstractVideoCallbacks implements VideoCallbacks {

  /**
   * 是否循环播放
   */
  protected boolean looping = false;

  /**
   * 播放完毕回调监听
   */
  private CompletionListener completionListener;
  /**
   * 准备完毕回调监听
   */
  private PreparedListener preparedListener;
  /**
   * 进度变化回调监听
   */
  private ProgressListener progressListener;
  /**
   * 视频缓冲事件回调
   */
  private BufferingListener bufferingListener;
  /**
   * 视频信息变更监听
   */
  private InfoListener infoListener;
  /**
   * 视频位置变更监听
   */
  private SeekListener seekListener;
  /**
   * 视频大小属性变化监听
   */
  private SizeChangeListener sizeListener;

  /**
   * 设置播放完毕回调
   *
   * @param listener CompletionListener实例
   */
  @Override
  public final void setCompletionListener(CompletionListener listener) {
    // Only one listener per event is kept: setting a new one replaces the previous, and passing
    // null turns the event off.
    completionListener = listener;
  }

  /**
   * 设置准备完毕回调
   *
   * @param listener PreparedListener实例
   */
  @Override
  public final void setPreparedListener(PreparedListener listener) {
    preparedListener = listener;
  }

  /**
   * 设置当前进度变化回调
   *
   * @param listener ProgressListener实例
   */
  @Override
  public final void setProgressListener(ProgressListener listener) {
    progressListener = listener;
  }

  /**
   * 设置视频缓冲回调
   *
   * @param listener BufferingListener实例
   */
  @Override
  public final void setBufferingListener(BufferingListener listener) {
    bufferingListener = listener;
  }

  /**
   * 设置视频信息变更回调
   *
   * @param listener InfoListener实例
   */
  @Override
  public final void setInfoListener(InfoListener listener) {
    infoListener = listener;
  }

  /**
   * 设置视频进度变化回调
   *
   * @param listener SeekListener实例
   */
  @Override
  public final void setSeekListener(SeekListener listener) {
    seekListener = listener;
  }

  /**
   * 设置视频大小属性变化监听
   *
   * @param listener SizeChangeListener实例
   */
  @Override
  public final void setSizeListener(SizeChangeListener listener) {
    sizeListener = listener;
  }

  /**
   * 清空视频播放监听
   */
  public void clearListeners() {
    // Resets the seven listener references only; the looping flag keeps its value.
    completionListener = null;
    progressListener = null;
    preparedListener = null;
    bufferingListener = null;
    sizeListener = null;
    infoListener = null;
    seekListener = null;
  }

  /**
   * 发送播放结束回调
   */
  protected final void notifyCompletion() {
    // Any Throwable thrown by the listener, Errors included, is logged and swallowed, so the
    // caller carries on as if the event had been delivered.
    try {
      if (completionListener != null) {
        completionListener.onCompletion(this);
      }
    } catch (Throwable throwable) {
      // Tag and message come from decrypt_string.decrypt; the caught throwable is passed as the
      // third argument.
      VideoLogger.error(
              decrypt_string.decrypt(new int[]{1376, 33, 2, 19, 20, 18, 1, 3, 20, 45, 5, 4, 9, 1, 48, 12, 1, 25, 5, 18}),
              decrypt_string.decrypt(new int[]{30757, 100, 71, 86, 81, 87, 68, 70, 81, 104, 64, 65, 76, 68, 117, 73, 68, 92, 64, 87, 11, 75, 74, 81, 76, 67, 92, 106, 75, 117, 87, 64, 85, 68, 87, 64, 65, 5, 64, 87, 87, 74, 87, 31, 5}),
                      throwable);
    }
  }

  /**
   * 发送视频准备完毕回调
   */
  protected final void notifyPrepared() {
    try {
      if (preparedListener != null) {
        // The listener receives this object as the source of the event.
        preparedListener.onPrepared(this);
      }
    } catch (Throwable throwable) {
      VideoLogger.error(
              decrypt_string.decrypt(new int[]{20363, 202, 233, 248, 255, 249, 234, 232, 255, 198, 238, 239, 226, 234, 219, 231, 234, 242, 238, 249}),
              decrypt_string.decrypt(new int[]{41413, 132, 167, 182, 177, 183, 164, 166, 177, 136, 160, 161, 172, 164, 149, 169, 164, 188, 160, 183, 235, 171, 170, 177, 172, 163, 188, 138, 171, 134, 170, 168, 181, 169, 160, 177, 172, 170, 171, 229, 160, 183, 183, 170, 183, 255, 229}),
                      throwable);
    }

  }

  /**
   * 发送进度变化回调
   *
   * @param progress 当前播放进度
   */
  protected final void notifyProgress(int progress) {
    try {
      if (progressListener != null) {
        // The progress value is forwarded as given; no range check happens here.
        progressListener.onProgress(this, progress);
      }
    } catch (Throwable throwable) {
      VideoLogger.error(
              decrypt_string.decrypt(new int[]{41442, 163, 128, 145, 150, 144, 131, 129, 150, 175, 135, 134, 139, 131, 178, 142, 131, 155, 135, 144}),
              decrypt_string.decrypt(new int[]{44768, 161, 130, 147, 148, 146, 129, 131, 148, 173, 133, 132, 137, 129, 176, 140, 129, 153, 133, 146, 206, 142, 143, 148, 137, 134, 153, 175, 142, 162, 149, 134, 134, 133, 146, 137, 142, 135, 181, 144, 132, 129, 148, 133, 192, 133, 146, 146, 143, 146, 218, 192}),
                      throwable);
    }

  }

  /**
   * 发送视频缓冲回调
   */
  protected final void notifyBuffering() {
    try {
      if (bufferingListener != null) {
        // Only the source object is passed, with no position or percentage.
        bufferingListener.onBuffering(this);
      }
    } catch (Throwable throwable) {
      VideoLogger.error(decrypt_string.decrypt(new int[]{50744, 121, 90, 75, 76, 74, 89, 91, 76, 117, 93, 92, 81, 89, 104, 84, 89, 65, 93, 74}), decrypt_string.decrypt(new int[]{37458, 19, 48, 33, 38, 32, 51, 49, 38, 31, 55, 54, 59, 51, 2, 62, 51, 43, 55, 32, 124, 60, 61, 38, 59, 52, 43, 29, 60, 1, 55, 55, 57, 17, 61, 63, 34, 62, 55, 38, 55, 114, 55, 32, 32, 61, 32, 104, 114}), throwable);
    }

  }

  /**
   * 发送视频大小属性变化回调
   *
   * @param width  视频内容宽高
   * @param height 视频内容高度
   * @param sarNum 当前视频保持原有比例的宽度
   * @param sarDen 当前视频内容缩放后的高度
   */
  protected final void notifySizeChanged(int width, int height, int sarNum, int sarDen) {
    try {
      if (sizeListener != null) {
        // All four values are forwarded unchanged; sarNum and sarDen are neither reduced nor
        // validated here.
        sizeListener.onSizeChanged(this, width, height, sarNum, sarDen);
      }
    } catch (Throwable throwable) {
      VideoLogger.error(decrypt_string.decrypt(new int[]{64206, 143, 172, 189, 186, 188, 175, 173, 186, 131, 171, 170, 167, 175, 158, 162, 175, 183, 171, 188}), decrypt_string.decrypt(new int[]{37399, 86, 117, 100, 99, 101, 118, 116, 99, 90, 114, 115, 126, 118, 71, 123, 118, 110, 114, 101, 57, 121, 120, 99, 126, 113, 110, 88, 121, 65, 126, 115, 114, 120, 68, 126, 109, 114, 84, 127, 118, 121, 112, 114, 115, 55, 114, 101, 101, 120, 101, 45, 55}), throwable);
    }

  }

  /**
   * 发送视频信息改变回调
   *
   * @param what  变更类型
   * @param extra 变更附加信息
   */
  protected final boolean notifyInfo(int what, int extra) {
    try {
      if (infoListener != null) {
        // The listener's answer is returned directly, so true only comes back when a listener
        // exists, does not throw and returns true.
        return infoListener.onInfo(this, what, extra);
      }
    } catch (Throwable throwable) {
      VideoLogger.error(decrypt_string.decrypt(new int[]{27355, 154, 185, 168, 175, 169, 186, 184, 175, 150, 190, 191, 178, 186, 139, 183, 186, 162, 190, 169}), decrypt_string.decrypt(new int[]{42619, 58, 25, 8, 15, 9, 26, 24, 15, 54, 30, 31, 18, 26, 43, 23, 26, 2, 30, 9, 85, 21, 20, 15, 18, 29, 2, 52, 21, 62, 9, 9, 20, 9, 91, 30, 9, 9, 20, 9, 65, 91}), throwable);
    }
    // Reached both when no listener is set and when the listener threw, so callers cannot tell
    // those cases apart from a listener that returned false.
    return false;
  }

  /**
   * 发送视频进度变化回调
   *
   * @param when  变化时间
   * @param delay 延时
   */
  protected final boolean notifySeek(int when, int delay) {
    try {
      if (this.seekListener != null) {
        // As with notifyInfo, the listener's boolean is returned as is; a missing listener or a
        // thrown exception falls through to false below.
        return this.seekListener.onSeek(this, when, delay);
      }
    } catch (Throwable throwable) {
      VideoLogger.error(decrypt_string.decrypt(new int[]{6506, 43, 8, 25, 30, 24, 11, 9, 30, 39, 15, 14, 3, 11, 58, 6, 11, 19, 15, 24}), decrypt_string.decrypt(new int[]{58180, 5, 38, 55, 48, 54, 37, 39, 48, 9, 33, 32, 45, 37, 20, 40, 37, 61, 33, 54, 106, 42, 43, 48, 45, 34, 61, 11, 42, 13, 42, 34, 43, 100, 33, 54, 54, 43, 54, 126, 100}), throwable);
    }
    return false;
  }

  /**
   * 设置循环播放
   *
   * @param looping 是否循环播放
   */
  @Override
  public void setLooping(boolean looping) {
    // Only stores the flag in the protected field; nothing in this class reads it to restart
    // playback.
    this.looping = looping;
  }

}
