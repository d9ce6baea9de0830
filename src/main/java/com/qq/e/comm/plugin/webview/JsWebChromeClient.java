/*
 * A WebChromeClient that answers page prompt() calls by sending the prompt text through an
 * ActionHandler bridge and confirming with the bridge's reply. It passes progress, title and
 * file-chooser requests to a ChromeResultListener and grants geolocation to every origin. Both
 * collaborators are set after construction and may be null: without a bridge, prompts are reported
 * and consumed; without a listener, progress and titles are dropped and legacy uploads are
 * completed with null.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.Result;

class JsWebChromeClient extends WebChromeClient {

  private ActionHandler bridge;
  private ChromeResultListener listener;

  public void setListener(ChromeResultListener listener) {
    this.listener = listener;
  }

  public void setBridge(ActionHandler bridge) {
    this.bridge = bridge;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    return super.onConsoleMessage(consoleMessage);
  }

  /**
   * Grants every origin without asking. retain is false, so the grant is not remembered and the
   * next request comes back here.
   */
  @Override
  public void onGeolocationPermissionsShowPrompt(String origin,
                                                 GeolocationPermissions.Callback callback) {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
    callback.invoke(origin, true, false);
  }

  /**
   * Always returns true, so the WebView never shows its own prompt dialog. With no bridge, the
   * message is reported under 100292 and the result is neither confirmed nor cancelled. Otherwise
   * a successful result confirms with its value. Any other result confirms with a fixed prefix,
   * its message, a fixed separator and its code, and the call is logged.
   */
  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                            JsPromptResult result) {
    if (bridge == null) {
      ReportManager.reportWithParams(100292, null, 1,
          new ReportParams().put(
              decrypt_string.decrypt(new int[]{54549, 120, 102, 114}), message));
      return true;
    }
    Result<String> res = bridge.processResponse(message);
    if (res.isSuccess()) {
      result.confirm(res.getValue());
    } else {
      int code = res.getCode();
      if (code == 1000) {
        result.confirm(decrypt_string.decrypt(new int[]{23747, 174, 166, 176, 176, 162, 164, 166, 249})
            + res.getMessage() + decrypt_string.decrypt(new int[]{10882, 174, 225, 237, 230, 231, 184})
            + res.getCode());
        Logger.log(
            String.format(decrypt_string.decrypt(new int[]{50282, 12, 11, 3, 6, 15, 14, 74, 7, 15, 25, 25, 11,
                13, 15, 80, 74, 79, 25, 74, 71, 71, 84, 74, 66, 79, 14, 70, 79, 25, 67}),
                message, res.getCode(), res.getMessage()));
      } else {
        result.confirm(decrypt_string.decrypt(new int[]{23747, 174, 166, 176, 176, 162, 164, 166, 249})
            + res.getMessage() + decrypt_string.decrypt(new int[]{10882, 174, 225, 237, 230, 231, 184})
            + res.getCode());
        Logger.log(
            String.format(decrypt_string.decrypt(new int[]{50282, 12, 11, 3, 6, 15, 14, 74, 7, 15, 25, 25, 11,
                13, 15, 80, 74, 79, 25, 74, 71, 71, 84, 74, 66, 79, 14, 70, 79, 25, 67}),
                message, res.getCode(), res.getMessage()));
      }
    }
    return true;
  }

  /**
   * newProgress runs from 0 to 100.
   */
  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (listener != null) {
      listener.onProgress(newProgress);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (listener != null) {
      listener.onTitle(title);
    }
  }

  /**
   * Only handled on API 21 and above, when both a listener and params are present; the listener's
   * return value decides. Returning false tells the WebView the chooser was not handled, so the
   * callback must not be used.
   */
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                   FileChooserParams fileChooserParams) {
    Logger.logFormatted(decrypt_string.decrypt(new int[]{16306, 213, 214, 198, 237, 198, 211, 213, 237, 219,
            220, 220, 215, 192, 237, 197, 215, 208, 196, 219, 215, 197}),
        decrypt_string.decrypt(new int[]{48717, 34, 35, 30, 37, 34, 58, 11, 36, 33, 40, 14, 37, 34, 34, 62, 40,
            63, 101, 104, 62, 97, 104, 62, 100}),
        filePathCallback, fileChooserParams);
    if (listener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && fileChooserParams != null) {
      return listener.onFileChooser(filePathCallback, fileChooserParams.createIntent());
    }
    return false;
  }

  /**
   * Not an override of the base class. It forwards to the three-argument form with a null capture.
   */
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
    Logger.logFormatted(decrypt_string.decrypt(new int[]{9969, 150, 149, 133, 174, 133, 144, 150, 174, 152,
            159, 159, 148, 131, 174, 134, 148, 147, 135, 152, 148, 134}),
        decrypt_string.decrypt(new int[]{35482, 245, 234, 255, 244, 220, 243, 246, 255, 217, 242, 245, 245, 233,
            255, 232, 178, 191, 233, 182, 191, 233, 179}), uploadMsg, acceptType);
    openFileChooser(uploadMsg, acceptType, null);
  }

  /**
   * capture is only logged. The intent uses a fixed action and category, and its type is
   * acceptType or a fixed fallback when acceptType is null or empty. With no listener, the upload
   * callback gets null so the page is not left waiting.
   */
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    Logger.logFormatted(decrypt_string.decrypt(new int[]{56929, 6, 5, 21, 62, 21, 0, 6, 62, 8, 15, 15, 4, 19,
            62, 22, 4, 3, 23, 8, 4, 22}),
        decrypt_string.decrypt(new int[]{30020, 43, 52, 33, 42, 2, 45, 40, 33, 7, 44, 43, 43, 55, 33, 54, 108,
            97, 55, 104, 97, 55, 104, 97, 55, 109}), uploadMsg, acceptType, capture);
    if (listener != null) {
      final Intent i = new Intent(decrypt_string.decrypt(new int[]{30451, 146, 157, 151, 129, 156, 154, 151, 221,
          154, 157, 135, 150, 157, 135, 221, 146, 144, 135, 154, 156, 157, 221, 180, 182, 167, 172, 176, 188,
          189, 167, 182, 189, 167}));
      i.addCategory(decrypt_string.decrypt(new int[]{42723, 130, 141, 135, 145, 140, 138, 135, 205, 138, 141,
          151, 134, 141, 151, 205, 128, 130, 151, 134, 132, 140, 145, 154, 205, 172, 179, 166, 173, 162, 161,
          175, 166}));
      i.setType(TextUtils.isEmpty(acceptType) ? decrypt_string.decrypt(new int[]{8279, 125, 120, 125}) : acceptType);
      listener.onFileChooserIntent(uploadMsg, i);
    } else if (uploadMsg != null) {
      uploadMsg.onReceiveValue(null);
    }
  }
}
