/*
 * Relays each event from the running task to every listener registered on its DiffDevOAuth. Finish
 * and QR-code events loop over a copy of the listener list, so a listener may add or remove
 * listeners, or call detach, inside its callback without disturbing the loop. Scan events are not
 * delivered directly; a ScannedNotifier built with this forwarder is posted to the manager's
 * main-thread handler. onAuthFinish also clears the manager's fetchTask before any listener runs.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Forwards task events from QrcodeFetchTask to the listeners held by the manager.
 */
final class ListenerForwarder
  implements OAuthListener
{
  /**
   * The manager whose listeners, handler and fetchTask fields this object reads and writes; set
   * once in the constructor.
   */
  final DiffDevOAuth oauth;

  ListenerForwarder(DiffDevOAuth manager)
  {
    oauth = manager;
  }

  @Override
  public final void onAuthFinish(OAuthErrCode errCode, String authCode)
  {
    // Both codes go into the debug message; a null authCode, as sent after a failed fetch, is
    // formatted as "null".
    Object[] args = new Object[2];
    args[0] = errCode.toString();
    args[1] = authCode;
    int formatData[] = new int[42];
    formatData[0] = 61820;
    formatData[1] = 19;
    formatData[2] = 18;
    formatData[3] = 61;
    formatData[4] = 9;
    formatData[5] = 8;
    formatData[6] = 20;
    formatData[7] = 58;
    formatData[8] = 21;
    formatData[9] = 18;
    formatData[10] = 21;
    formatData[11] = 15;
    formatData[12] = 20;
    formatData[13] = 80;
    formatData[14] = 92;
    formatData[15] = 25;
    formatData[16] = 14;
    formatData[17] = 14;
    formatData[18] = 63;
    formatData[19] = 19;
    formatData[20] = 24;
    formatData[21] = 25;
    formatData[22] = 92;
    formatData[23] = 65;
    formatData[24] = 92;
    formatData[25] = 89;
    formatData[26] = 15;
    formatData[27] = 80;
    formatData[28] = 92;
    formatData[29] = 29;
    formatData[30] = 9;
    formatData[31] = 8;
    formatData[32] = 20;
    formatData[33] = 63;
    formatData[34] = 19;
    formatData[35] = 24;
    formatData[36] = 25;
    formatData[37] = 92;
    formatData[38] = 65;
    formatData[39] = 92;
    formatData[40] = 89;
    formatData[41] = 15;
    String str = String.format(decrypt_string.decrypt(formatData), args);
    int tagData[] = new int[29];
    tagData[0] = 18107;
    tagData[1] = 246;
    tagData[2] = 210;
    tagData[3] = 216;
    tagData[4] = 201;
    tagData[5] = 212;
    tagData[6] = 246;
    tagData[7] = 200;
    tagData[8] = 220;
    tagData[9] = 149;
    tagData[10] = 232;
    tagData[11] = 255;
    tagData[12] = 240;
    tagData[13] = 149;
    tagData[14] = 247;
    tagData[15] = 210;
    tagData[16] = 200;
    tagData[17] = 207;
    tagData[18] = 222;
    tagData[19] = 213;
    tagData[20] = 222;
    tagData[21] = 201;
    tagData[22] = 236;
    tagData[23] = 201;
    tagData[24] = 218;
    tagData[25] = 203;
    tagData[26] = 203;
    tagData[27] = 222;
    tagData[28] = 201;
    Log.d(decrypt_string.decrypt(tagData), str);
    // The manager's fetchTask is cleared before listeners run. A listener can then call auth from this callback and
    // start a fresh task instead of joining the finished one.
    oauth.fetchTask = null;
    // The copy means every listener present at this moment gets the event, even one removed by an
    // earlier listener in the same loop.
    ArrayList snapshot = new ArrayList();
    snapshot.addAll(oauth.listeners);
    Iterator iterator = snapshot.iterator();
    while (iterator.hasNext())
      ((OAuthListener)iterator.next()).onAuthFinish(errCode, authCode);
  }

  /**
   * When called from QrcodeFetchTask.onPostExecute, this runs on the main thread, and listeners are called
   * directly without posting.
   */
  @Override
  public final void onAuthGotQrcode(String qrcodeUrl, byte[] qrcodeImgBuf)
  {
    // The debug line logs only the URL; the image buffer itself is not logged.
    String str = decrypt_string.decrypt(new int[] { 18901, 186, 187, 148, 160, 161, 189, 146, 186, 161, 132, 167, 182, 186, 177, 176, 249, 245, 164, 167, 182, 186, 177, 176, 156, 184, 178, 133, 180, 161, 189, 245, 232, 245 }) + qrcodeUrl;
    Log.d(decrypt_string.decrypt(new int[] { 42397, 208, 244, 254, 239, 242, 208, 238, 250, 179, 206, 217, 214, 179, 209, 244, 238, 233, 248, 243, 248, 239, 202, 239, 252, 237, 237, 248, 239 }), str);
    // The same copy-then-iterate pattern as onAuthFinish. Every listener receives the same
    // qrcodeImgBuf array reference.
    ArrayList snapshot = new ArrayList();
    snapshot.addAll(oauth.listeners);
    Iterator iterator = snapshot.iterator();
    while (iterator.hasNext())
      ((OAuthListener)iterator.next()).onAuthGotQrcode(qrcodeUrl, qrcodeImgBuf);
  }

  @Override
  public final void onQrcodeScanned()
  {
    Log.d(decrypt_string.decrypt(new int[] { 39889, 156, 184, 178, 163, 190, 156, 162, 182, 255, 130, 149, 154, 255, 157, 184, 162, 165, 180, 191, 180, 163, 134, 163, 176, 161, 161, 180, 163 }), decrypt_string.decrypt(new int[] { 56100, 75, 74, 117, 86, 71, 75, 64, 65, 119, 71, 69, 74, 74, 65, 64 }));
    // A scan event that arrives before auth has created the handler is dropped. Otherwise
    // listeners see it later on the main thread, after any work already queued there.
    if (oauth.handler != null)
      oauth.handler.post(new ScannedNotifier(this));
  }
}
