/*
 * Runs JsonUtil initialization on whichever thread executes it. It logs that thread's name first
 * and sets JsonUtil's initializing flag around the call; the flag is cleared only if
 * runInitialization returns normally.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

final class InitRunnable implements Runnable {

  @Override
  public void run() {
    Logger.log(decrypt_string.decrypt(new int[]{26843, 174, 171, 191, 186, 175, 190, 251, 143, 174, 169, 178, 181,
            188, 146, 159, 251, 178, 181, 251, 254, 168, 225, 251}), new Object[]{Thread.currentThread().getName()}
    );
    JsonUtil.setInitializing(true);
    JsonUtil.runInitialization();
    JsonUtil.setInitializing(false);
  }
}
