/*
 * Polls a remote endpoint for the state of a login identified by a uuid and reports the outcome to
 * an OAuthListener. The constructor fills a URL template with the uuid. doInBackground then
 * fetches that URL through HttpFetcher.download again and again, appending the status from the
 * previous response each time, and turns each body into an AuthResult with AuthResult.parse. Scan
 * notifications go to the listener straight from the worker thread, while the final AuthResult
 * reaches it through onPostExecute. Polling ends on a non-OK code, on a confirmed status, or on
 * cancellation.
 */
package com.tencent.mm.opensdk.diffdev.oauth;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

/**
 * Raw AsyncTask: the params are ignored, and every return path of doInBackground yields an
 * AuthResult, which onPostExecute relies on when it casts.
 */
public final class AuthPollTask extends AsyncTask {
   private String url;
   private String uuid;
   private OAuthListener listener;
   /**
    * Status from the most recent accepted response. It stays 0 until the first one arrives, which
    * makes the loop append the fixed initial suffix instead of a status.
    */
   private int lastStatus;

   public AuthPollTask(String uuid, OAuthListener listener) {
      this.uuid = uuid;
      this.listener = listener;
      // The uuid is substituted into the decrypted template once, and every poll appends its
      // suffix to this base.
      this.url = String.format(decrypt_string.decrypt(new int[]{19995, 115, 111, 111, 107, 104, 33, 52, 52, 119, 116, 117, 124, 53, 116, 107, 126, 117, 53, 108, 126, 114, 99, 114, 117, 53, 106, 106, 53, 120, 116, 118, 52, 120, 116, 117, 117, 126, 120, 111, 52, 119, 52, 106, 105, 120, 116, 117, 117, 126, 120, 111, 36, 125, 38, 113, 104, 116, 117, 61, 110, 110, 114, 127, 38, 62, 104}), new Object[]{uuid});
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      Thread.currentThread().setName(decrypt_string.decrypt(new int[]{22820, 107, 84, 65, 74, 119, 64, 79, 106, 75, 75, 84, 77, 74, 67, 112, 69, 87, 79}));
      String tag = decrypt_string.decrypt(new int[]{20483, 78, 106, 96, 113, 108, 78, 112, 100, 45, 80, 71, 72, 45, 77, 108, 108, 115, 106, 109, 100, 87, 98, 112, 104});
      // A null or empty uuid fails at once with NormalErr and makes no network request.
      if(this.uuid == null || this.uuid.length() == 0) {
         Log.e(tag, decrypt_string.decrypt(new int[]{63855, 29, 26, 1, 79, 9, 14, 6, 3, 67, 79, 26, 26, 6, 11, 79, 6, 28, 79, 1, 26, 3, 3}));
         AuthResult failed = new AuthResult();
         failed.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
         return failed;
      } else {
         Log.i(tag, (new StringBuilder(decrypt_string.decrypt(new int[]{3801, 189, 182, 144, 183, 155, 184, 186, 178, 190, 171, 182, 172, 183, 189, 249, 170, 173, 184, 171, 173, 249}))).append(this.isCancelled()).toString());

         // Keep polling the QR login state until a final status arrives or the task is cancelled.
         while(!this.isCancelled()) {
            StringBuilder builder = (new StringBuilder()).append(this.url);
            String suffix;
            // On the first request the suffix is a fixed string. Later requests append a fixed
            // prefix followed by the previous status number.
            if(this.lastStatus == 0) {
               suffix = decrypt_string.decrypt(new int[]{56441});
            } else {
               suffix = (new StringBuilder(decrypt_string.decrypt(new int[]{34962, 180, 254, 243, 225, 230, 175}))).append(this.lastStatus).toString();
            }

            builder = builder.append(suffix);
            String requestUrl = builder.toString();
            long startTime = System.currentTimeMillis();
            // download returns null on any failure, and parse maps that to NetworkErr, which ends
            // the loop just below.
            byte[] response = HttpFetcher.download(requestUrl);
            long endTime = System.currentTimeMillis();
            AuthResult result = AuthResult.parse(response);
            // parse sets errCode on every path, so the toString call on it here cannot meet null.
            // The last element is the round-trip time in milliseconds.
            Object[] logArgs = new Object[]{requestUrl, null, null, null};
            logArgs[1] = result.errCode.toString();
            logArgs[2] = Integer.valueOf(result.status);
            logArgs[3] = Long.valueOf(endTime - startTime);
            Log.d(tag, String.format(decrypt_string.decrypt(new int[]{4465, 31, 30, 30, 1, 24, 31, 22, 93, 81, 4, 3, 29, 81, 76, 81, 84, 2, 93, 81, 20, 3, 3, 50, 30, 21, 20, 81, 76, 81, 84, 2, 93, 81, 4, 4, 24, 21, 34, 5, 16, 5, 4, 2, 50, 30, 21, 20, 81, 76, 81, 84, 21, 93, 81, 5, 24, 28, 20, 81, 18, 30, 31, 2, 4, 28, 20, 21, 81, 76, 81, 84, 21, 89, 28, 2, 88}), logArgs));
            // Any non-OK code ends polling. This includes Timeout and Cancel from statuses 402 and
            // 403 and the NetworkErr of a failed download.
            if(result.errCode != OAuthErrCode.WechatAuth_Err_OK) {
               Log.e(tag, String.format(decrypt_string.decrypt(new int[]{28689, 127, 126, 126, 97, 120, 127, 118, 49, 119, 112, 120, 125, 61, 49, 116, 99, 99, 82, 126, 117, 116, 49, 44, 49, 52, 98, 61, 49, 100, 100, 120, 117, 66, 101, 112, 101, 100, 98, 82, 126, 117, 116, 49, 44, 49, 52, 117}), new Object[]{result.errCode.toString(), Integer.valueOf(result.status)}));
               return result;
            }

            // Stored before branching so that the next request carries this status, including
            // after the continue below.
            this.lastStatus = result.status;
            if(result.status == LoginState.SCANNED.getCode()) {
               // Called on the background thread, not the UI thread, and polling goes on
               // afterwards.
               this.listener.onQrcodeScanned();
            } else {
               // A waiting status, and any status not matched by these checks, goes straight into
               // the next request with no pause in between.
               if(result.status == LoginState.WAITING.getCode()) {
                  continue;
               }

               if(result.status == LoginState.CONFIRMED.getCode()) {
                  // A confirmed status without a message becomes NormalErr, while the status value
                  // itself stays set.
                  if(result.message == null || result.message.length() == 0) {
                     Log.e(tag, decrypt_string.decrypt(new int[]{13945, 23, 22, 22, 9, 16, 23, 30, 89, 31, 24, 16, 21, 85, 89, 26, 22, 23, 31, 16, 11, 20, 89, 14, 16, 13, 17, 89, 24, 23, 89, 28, 20, 9, 13, 0, 89, 26, 22, 29, 28, 88, 88, 88}));
                     result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                  }

                  return result;
               }
            }
         }

         // Reached only when cancellation is seen at the top of the loop. AsyncTask hands this
         // result to onCancelled rather than onPostExecute.
         Log.i(tag, decrypt_string.decrypt(new int[]{28577, 232, 229, 200, 199, 199, 229, 196, 215, 238, 224, 212, 213, 201, 143, 210, 213, 206, 209, 224, 212, 213, 201, 129, 142, 129, 197, 196, 213, 192, 194, 201, 129, 200, 207, 215, 206, 202, 196, 197}));
         AuthResult stopped = new AuthResult();
         stopped.errCode = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
         return stopped;
      }
   }

   @Override
   protected final void onPostExecute(Object resultObject) {
      AuthResult result = (AuthResult)resultObject;
      // Runs on the UI thread. message stays null unless the 405 branch of parse filled it.
      this.listener.onAuthFinish(result.errCode, result.message);
   }

   /**
    * One poll response: status is the raw number from the JSON, errCode is its mapping, and
    * message is filled only for status 405.
    */
   static final class AuthResult {
      public OAuthErrCode errCode;
      public int status;
      public String message;

      public static AuthResult parse(byte[] data) {
         String tag = decrypt_string.decrypt(new int[]{50789, 40, 12, 6, 23, 10, 40, 22, 2, 75, 54, 33, 46, 75, 43, 10, 10, 21, 12, 11, 2, 55, 0, 22, 16, 9, 17});
         AuthResult result = new AuthResult();
         Log.d(tag, decrypt_string.decrypt(new int[]{40905, 186, 189, 168, 187, 233, 185, 168, 187, 186, 172, 233, 135, 166, 166, 185, 160, 167, 174, 155, 172, 186, 188, 165, 189}));
         // A null or empty body, which is what download returns on failure, is reported as
         // NetworkErr.
         if(data != null && data.length != 0) {
            String key = decrypt_string.decrypt(new int[]{1804, 121, 120, 106, 33, 52});

            String text;
            try {
               // The charset name comes from the decrypted key. An unsupported name throws and
               // yields NormalErr.
               text = new String(data, key);
            } catch (Exception e) {
               text = String.format(decrypt_string.decrypt(new int[]{38865, 161, 176, 163, 162, 180, 241, 183, 176, 184, 189, 253, 241, 179, 164, 184, 189, 181, 241, 130, 165, 163, 184, 191, 182, 241, 183, 176, 184, 189, 253, 241, 180, 169, 241, 236, 241, 244, 162}), new Object[]{e.getMessage()});
               Log.e(tag, text);
               result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
               return result;
            }

            try {
               JSONObject json = new JSONObject(text);
               key = decrypt_string.decrypt(new int[]{26900, 99, 108, 75, 113, 102, 102, 119, 123, 112, 113});
               // getInt throws when the field is absent or not numeric, which lands in the catch
               // below with NormalErr.
               result.status = json.getInt(key);
               key = decrypt_string.decrypt(new int[]{47986, 28, 29, 29, 2, 27, 28, 21, 82, 7, 7, 27, 22, 33, 6, 19, 6, 7, 1, 49, 29, 22, 23, 82, 79, 82, 87, 22});
               // key is reused here to hold the format string for the status log.
               Log.d(tag, String.format(key, new Object[]{Integer.valueOf(result.status)}));
               OAuthErrCode code;
               // For example, status 408 maps to OK, so the poll loop stores 408 and requests
               // again, while 402 maps to Timeout and stops the loop.
               switch(result.status) {
               case 402:
                  code = OAuthErrCode.WechatAuth_Err_Timeout;
                  break;
               case 403:
                  code = OAuthErrCode.WechatAuth_Err_Cancel;
                  break;
               case 404:
                  code = OAuthErrCode.WechatAuth_Err_OK;
                  break;
               case 405:
                  // This branch returns early because it also reads a string field. If that field
                  // is missing, getString throws and the catch returns NormalErr, with status
                  // still 405.
                  result.errCode = OAuthErrCode.WechatAuth_Err_OK;
                  key = decrypt_string.decrypt(new int[]{30572, 27, 20, 51, 15, 3, 8, 9});
                  result.message = json.getString(key);
                  return result;
               case 408:
                  code = OAuthErrCode.WechatAuth_Err_OK;
                  break;
               case 500:
                  code = OAuthErrCode.WechatAuth_Err_NormalErr;
                  break;
               default:
                  code = OAuthErrCode.WechatAuth_Err_NormalErr;
                  break;
               }

               result.errCode = code;
               return result;
            } catch (Exception e) {
               Object[] formatArgs = new Object[]{e.getMessage()};
               text = String.format(decrypt_string.decrypt(new int[]{5629, 141, 156, 143, 142, 152, 221, 151, 142, 146, 147, 221, 155, 156, 148, 145, 209, 221, 152, 133, 221, 192, 221, 216, 142}), formatArgs);
               Log.e(tag, text);
               result.errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
               return result;
            }
         } else {
            Log.e(tag, decrypt_string.decrypt(new int[]{35703, 7, 22, 5, 4, 18, 87, 17, 22, 30, 27, 91, 87, 21, 2, 17, 87, 30, 4, 87, 25, 2, 27, 27}));
            result.errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
            return result;
         }
      }
   }
}
