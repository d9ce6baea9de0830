/*
 * Requests a QR code over HTTP on a background thread and parses the response into a QrcodeResult.
 * Back on the main thread, it either delivers the code and starts an AuthPollTask with the
 * returned uuid, or reports a failure through onAuthFinish. The listener is the manager's
 * forwarder, so all events reach the registered listeners through it. stop cancels whichever of
 * the two tasks is current, which is how the manager's stopAuth ends the flow at either stage.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.diffdev.oauth.AuthPollTask;
import com.tencent.mm.opensdk.diffdev.oauth.HttpFetcher;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * Fetches the QR code. On success it hands ret.uuid to a follow-up task AuthPollTask that reports later events.
 */
public final class QrcodeFetchTask extends AsyncTask
{
  /**
   * The placeholders are filled in the order appId, nonceStr, timestamp, scope, signature, which
   * differs from the constructor's parameter order.
   */
  private static String qrconnectUrl = "https://open.weixin.qq.com/connect/sdk/qrconnect?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s";
  private String appId;
  private String scope;
  private String nonceStr;
  private OAuthListener listener;
  /**
   * Null until a successful onPostExecute; stop picks its target by checking this field.
   */
  private AuthPollTask pollTask;
  private String timestamp;
  private String signature;

  /**
   * Only stores the arguments; no request is made until the task is executed.
   */
  public QrcodeFetchTask(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener)
  {
    this.appId = appId;
    this.scope = scope;
    this.nonceStr = nonceStr;
    this.timestamp = timestamp;
    this.signature = signature;
    this.listener = listener;
  }

  /**
   * Before pollTask exists this cancels itself. Afterwards this task has already finished, so only pollTask is
   * cancelled.
   */
  public final boolean stop()
  {
    Log.i(decrypt_string.decrypt(new int[] { 24962, 207, 235, 225, 240, 237, 207, 241, 229, 172, 209, 198, 201, 172, 197, 231, 246, 211, 208, 193, 237, 230, 231, 214, 227, 241, 233 }), decrypt_string.decrypt(new int[] { 50147, 128, 130, 141, 128, 134, 143, 183, 130, 144, 136 }));
    if (pollTask == null)
      return cancel(true);
    return pollTask.cancel(true);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Naming the pool thread makes it identifiable, and the name stays on the thread after this
    // task finishes.
    Thread.currentThread().setName(decrypt_string.decrypt(new int[] { 24246, 249, 198, 211, 216, 229, 210, 221, 241, 211, 194, 231, 228, 245, 217, 210, 211, 226, 215, 197, 221 }));
    String tag = decrypt_string.decrypt(new int[] { 22052, 105, 77, 71, 86, 75, 105, 87, 67, 10, 119, 96, 111, 10, 99, 65, 80, 117, 118, 103, 75, 64, 65, 112, 69, 87, 79 });
    Log.i(tag, decrypt_string.decrypt(new int[] { 21257, 109, 102, 64, 103, 75, 104, 106, 98, 110, 123, 102, 124, 103, 109 }));
    String formatUrl = String.format(qrconnectUrl, new Object[] { appId, nonceStr, timestamp, scope, signature });
    long now = System.currentTimeMillis();
    // Blocks this background thread; parse treats a null or empty result as a network error.
    byte[] buf = HttpFetcher.download(formatUrl);
    // Elapsed wall-clock time in milliseconds, logged together with the full request URL.
    long take = System.currentTimeMillis() - now;
    Object[] argsToFormat = { formatUrl, Long.valueOf(take) };
    String msg = String.format(decrypt_string.decrypt(new int[] { 25573, 129, 138, 172, 139, 167, 132, 134, 142, 130, 151, 138, 144, 139, 129, 201, 197, 144, 151, 137, 197, 216, 197, 192, 150, 201, 197, 145, 140, 136, 128, 197, 134, 138, 139, 150, 144, 136, 128, 129, 197, 216, 197, 192, 129, 205, 136, 150, 204 }), argsToFormat);
    Log.d(tag, msg);
    // AsyncTask passes this return value to onPostExecute on the main thread, unless the task was
    // cancelled, in which case onCancelled runs instead.
    return QrcodeResult.parse(buf);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // The cast holds because doInBackground returns nothing but a QrcodeResult.
    QrcodeResult ret = (QrcodeResult)result;
    String tag = decrypt_string.decrypt(new int[] { 62684, 145, 181, 191, 174, 179, 145, 175, 187, 242, 143, 152, 151, 242, 155, 185, 168, 141, 142, 159, 179, 184, 185, 136, 189, 175, 183 });
    // This runs on the main thread. ret.errCode is never null, because every path in QrcodeResult.parse sets it.
    if (ret.errCode == OAuthErrCode.WechatAuth_Err_OK)
    {
      // On the OK path qrcodeBuf is non-empty, since parse sets OK only after a non-empty Base64
      // decode.
      String msg = decrypt_string.decrypt(new int[] { 25677, 34, 35, 29, 34, 62, 57, 8, 53, 40, 46, 56, 57, 40, 97, 109, 42, 40, 57, 109, 60, 63, 46, 34, 41, 40, 109, 62, 56, 46, 46, 40, 62, 62, 109, 36, 32, 42, 15, 56, 43, 30, 36, 55, 40, 109, 112, 109 }) + ret.qrcodeBuf.length;
      Log.d(tag, msg);
      // The QR code is delivered before pollTask starts. The manager's fetchTask stays set, so stopAuth can still
      // reach pollTask through stop().
      listener.onAuthGotQrcode(ret.qrcodeUrl, ret.qrcodeBuf);
      // The poll task receives the same forwarder, so its later events reach the same listener
      // list.
      pollTask = new AuthPollTask(ret.uuid, listener);
      // The same executor choice as in DiffDevOAuth.auth: the thread pool on API 11 and later.
      if (Build.VERSION.SDK_INT >= 11)
        pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      else
        pollTask.execute(new Void[0]);
    }
    else
    {
      Object[] argsToFormat = { ret.errCode };
      // Only the enum value is logged here; the server's errorCode and errorMessage are not.
      String msg = String.format(decrypt_string.decrypt(new int[] { 56768, 175, 174, 144, 175, 179, 180, 133, 184, 165, 163, 181, 180, 165, 236, 224, 167, 165, 180, 224, 177, 178, 163, 175, 164, 165, 224, 166, 161, 169, 172, 236, 224, 143, 129, 181, 180, 168, 133, 178, 178, 131, 175, 164, 165, 224, 253, 224, 229, 179 }), argsToFormat);
      Log.e(tag, msg);
      // A failed fetch ends the flow here with a null auth code. The forwarder then clears the manager's fetchTask.
      listener.onAuthFinish(ret.errCode, null);
    }
  }

  /**
   * Parsed fetch result: errCode is the outcome, qrcodeBuf the QR image, uuid the value passed to
   * AuthPollTask, status a status, errorCode and errorMessage the server error code and message.
   */
  static final class QrcodeResult
  {
    /**
     * The decoded QR image bytes, set only on the success path.
     */
    public byte[] qrcodeBuf;
    public String uuid;
    public String status;
    public OAuthErrCode errCode;
    /**
     * Stays 0 unless the server reported a nonzero code.
     */
    public int errorCode;
    public String qrcodeUrl;
    public String errorMessage;

    /**
     * Private, so parse is the only way to create a result.
     */
    private QrcodeResult() {}

    /**
     * Any field this method does not set keeps its default, either null or 0. Exceptions from
     * charset conversion, JSON access and Base64 decoding are caught and mapped to errCode values
     * instead of propagating, so a result object is returned in each of these cases.
     */
    public static QrcodeResult parse(byte[] buf)
    {
      QrcodeResult result = new QrcodeResult();
      String errMsg = null;
      String tag = decrypt_string.decrypt(new int[] { 39168, 77, 105, 99, 114, 111, 77, 115, 103, 46, 83, 68, 75, 46, 71, 101, 116, 81, 82, 67, 111, 100, 101, 82, 101, 115, 117, 108, 116 });
      // A null buffer and a zero-length buffer are treated alike, as a network failure.
      if ((buf == null) || (buf.length == 0))
      {
        errMsg = decrypt_string.decrypt(new int[] { 7170, 114, 99, 112, 113, 103, 34, 100, 99, 107, 110, 46, 34, 96, 119, 100, 34, 107, 113, 34, 108, 119, 110, 110 });
        Log.e(tag, errMsg);
        result.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
      }
      else
      {
        String text;
        try
        {
          // Converting with a named charset can throw; the catch maps that to NormalErr and
          // returns early, before any JSON parsing.
          text = new String(buf, decrypt_string.decrypt(new int[] { 9342, 11, 10, 24, 83, 70 }));
        } catch (Exception e) {
          Object[] argsToFormat = { e.getMessage() };
          errMsg = String.format(decrypt_string.decrypt(new int[] { 37517, 253, 236, 255, 254, 232, 173, 235, 236, 228, 225, 161, 173, 239, 248, 228, 225, 233, 173, 222, 249, 255, 228, 227, 234, 173, 235, 236, 228, 225, 161, 173, 232, 245, 173, 176, 173, 168, 254 }), argsToFormat);
          Log.e(tag, errMsg);
          result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
          return result;
        }
        try
        {
          JSONObject obj = new JSONObject(text);
          String ecKey = decrypt_string.decrypt(new int[] { 60357, 160, 183, 183, 166, 170, 161, 160 });
          // getInt throws when the key is missing or not numeric, and the outer catch turns that
          // into NormalErr.
          int errorCode = obj.getInt(ecKey);
          // A nonzero code keeps the code in errorCode and a message in errorMessage. optString gives an empty string
          // when the message key is absent.
          if (errorCode != 0)
          {
            String format = decrypt_string.decrypt(new int[] { 52113, 227, 244, 226, 225, 177, 244, 227, 227, 242, 254, 245, 244, 177, 172, 177, 180, 245 });
            errMsg = String.format(format, new Object[] { Integer.valueOf(errorCode) });
            Log.e(tag, errMsg);
            result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
            result.errorCode = errorCode;
            // The message is read from a second key in the same top-level object.
            errMsg = obj.optString(decrypt_string.decrypt(new int[] { 14066, 151, 128, 128, 159, 129, 149 }));
            result.errorMessage = errMsg;
          } else
          {
            // The image string sits in a nested object, and getJSONObject throws if that object is
            // missing.
            JSONObject joQrcode = obj.getJSONObject(decrypt_string.decrypt(new int[] { 16350, 175, 172, 189, 177, 186, 187 }));
            String qrcodeKey = decrypt_string.decrypt(new int[] { 36212, 5, 6, 23, 27, 16, 17, 22, 21, 7, 17, 66, 64 });
            String strQrcode = joQrcode.getString(qrcodeKey);
            if ((strQrcode != null) && (strQrcode.length() != 0))
            {
              // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
              // the outer catch maps to NormalErr.
              byte[] bufQrcode = Base64.decode(strQrcode, 0);
              if ((bufQrcode != null) && (bufQrcode.length != 0))
              {
                // errCode is set to OK before uuid and status are read. If either read throws, the catch
                // turns errCode back to NormalErr, though qrcodeBuf stays set.
                result.errCode = OAuthErrCode.WechatAuth_Err_OK;
                result.qrcodeBuf = bufQrcode;
                errMsg = decrypt_string.decrypt(new int[] { 11472, 165, 165, 185, 180 });
                // uuid and status are read from the top-level object, not the nested one that
                // holds the image.
                result.uuid = obj.getString(errMsg);
                errMsg = decrypt_string.decrypt(new int[] { 20407, 214, 199, 199, 217, 214, 218, 210 });
                String status = obj.getString(errMsg);
                result.status = status;
                String format = decrypt_string.decrypt(new int[] { 17469, 77, 92, 79, 78, 88, 29, 78, 72, 94, 94, 17, 29, 78, 92, 75, 88, 29, 84, 83, 29, 80, 88, 80, 82, 79, 68, 17, 29, 72, 72, 84, 89, 29, 0, 29, 24, 78, 17, 29, 92, 77, 77, 83, 92, 80, 88, 29, 0, 29, 24, 78, 17, 29, 84, 80, 90, 127, 72, 91, 113, 88, 83, 90, 73, 85, 29, 0, 29, 24, 89 });
                errMsg = String.format(format, new Object[] { result.uuid, status, Integer.valueOf(result.qrcodeBuf.length) });
                Log.d(tag, errMsg);
              } else
              {
                // A string that decodes to zero bytes counts as a JSON decode error, not a network
                // error.
                errMsg = decrypt_string.decrypt(new int[] { 21884, 12, 29, 14, 15, 25, 92, 26, 29, 21, 16, 80, 92, 13, 14, 31, 19, 24, 25, 62, 9, 26, 92, 21, 15, 92, 18, 9, 16, 16 });
                Log.e(tag, errMsg);
                result.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
              }
            } else
            {
              errMsg = decrypt_string.decrypt(new int[] { 50984, 88, 73, 90, 91, 77, 8, 78, 73, 65, 68, 4, 8, 89, 90, 75, 71, 76, 77, 106, 73, 91, 77, 30, 28, 8, 65, 91, 8, 70, 93, 68, 68 });
              Log.e(tag, errMsg);
              // An empty image string is reported the same way as an empty decoded image.
              result.errCode = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
            }
          }
        } catch (Exception e) {
          Object[] argsToFormat = { e.getMessage() };
          errMsg = String.format(decrypt_string.decrypt(new int[] { 54497, 145, 128, 147, 146, 132, 193, 139, 146, 142, 143, 193, 135, 128, 136, 141, 205, 193, 132, 153, 193, 220, 193, 196, 146 }), argsToFormat);
          Log.e(tag, errMsg);
          // Fields set before the throw stay set; for example, a throw at the message key leaves
          // errorCode filled but errorMessage null.
          result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
        }
      }
      // errMsg only feeds the log lines and errorMessage; callers read the outcome from errCode.
      return result;
    }
  }
}
