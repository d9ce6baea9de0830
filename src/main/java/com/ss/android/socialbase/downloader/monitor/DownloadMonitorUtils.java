/*
 * Builds monitoring JSON for download tasks and sends it to reporting sinks. reportDownloadStatus
 * decides whether a status is monitored. It then hands the status to the task's DownloadDepend,
 * its MonitorDepend and the registry's MonitorListener, and the last two get the full task payload
 * from buildTaskJson. reportNetworkError, reportDownloadProgress and reportDownloadFinish build
 * lighter per-request payloads. Their destination comes from an integer report mode read from
 * per-task DownloadSettings: 1 goes to the MonitorListener, 2 to the MonitorEventSender and 3 to
 * both. reportChunkList sends segment ranges to the event sender only. Most failures are caught
 * and printed rather than passed to the caller.
 */
package com.ss.android.socialbase.downloader.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.MonitorDependWithStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.TaskConfig;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadExtraException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.DownloadCallbackAdapter;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpResponseCode;
import com.ss.android.socialbase.downloader.network.SimpleNetworkResponse;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and no fields, so every call reads its state from
 * DownloadComponentRegistry, DownloadSettings and the arguments passed in.
 */
public class DownloadMonitorUtils {
   /**
    * Returns without reporting when task or its DownloadInfo is null. Otherwise, a status that
    * passes the monitor check is sent to three places in a fixed order: the depend's error
    * callback first, then the MonitorDepend, then the registry's MonitorListener.
    */
   public static void reportDownloadStatus(DownloadTask task, BaseException exception, int status) {
      if(task == null) {
         return;
      }
      try {
         DownloadInfo info = task.getDownloadInfo();
         if(info == null) {
            return;
         }
         MonitorDepend monitorDepend = task.getMonitorDepend();
         // A status counts as monitored if DownloadStatus.isMonitorStatus accepts it, or else if
         // it appears in the info's extra monitor statuses, or else in the list of a
         // MonitorDependWithStatus. Later lists are consulted only when the earlier checks fail.
         // For example, a status rejected by DownloadStatus but listed as {2, 6} in the info is
         // still reported for status 6.
         boolean monitorStatus = DownloadStatus.isMonitorStatus(status);
         if(!monitorStatus) {
            monitorStatus = isStatusInArray(info.getExtraMonitorStatus(), status);
            if(!monitorStatus && monitorDepend instanceof MonitorDependWithStatus) {
               monitorStatus = isStatusInArray(((MonitorDependWithStatus)monitorDepend).getMonitorStatus(), status);
            }
         }
         if(monitorStatus) {
            // The depend callback has its own try so that an exception thrown by onDownloadError
            // cannot stop the two monitor reports that follow.
            try {
               DownloadDepend depend = task.getDepend();
               if(depend != null) {
                  depend.onDownloadError(info, exception, status);
               }
            } catch (Throwable t) {
               t.printStackTrace();
            }

            // Both reports receive the same exception and status. Each builds its own JSON object,
            // so changes one sink makes to its payload do not reach the other.
            reportToMonitorDepend(monitorDepend, info, exception, status);
            reportToMonitorListener(DownloadComponentRegistry.getDownloadInfoProvider(), info, exception, status);
         }
      } catch (Throwable t) {
         t.printStackTrace();
      }
   }

   /**
    * Linear scan that returns true on the first equal entry. A null or empty array gives false.
    * For example, statuses {-3, 2} with status 2 returns true at the second index.
    */
   private static boolean isStatusInArray(int[] statuses, int status) {
      if(statuses != null && statuses.length > 0) {
         for(int index = 0; index < statuses.length; index++) {
            if(status == statuses[index]) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Sends the full task payload to a single MonitorDepend. If getMonitorScene throws, nothing is
    * reported at all. An empty or null scene is replaced by a fixed default scene string before
    * the JSON is built.
    */
   public static void reportToMonitorDepend(MonitorDepend monitorDepend, DownloadInfo info, BaseException exception, int status) {
      if(monitorDepend == null) {
         return;
      }
      String scene;
      try {
         scene = monitorDepend.getMonitorScene();
      } catch (Throwable t) {
         return;
      }
      if(TextUtils.isEmpty(scene)) {
         scene = decrypt_string.decrypt(new int[]{43917, 233, 232, 235, 236, 248, 225, 249});
      }
      try {
         JSONObject json = buildTaskJson(scene, info, exception, status);
         // A null result from buildTaskJson is replaced with an empty object, so reportJson is
         // never handed null.
         monitorDepend.reportJson(json == null ? new JSONObject() : json);
      } catch (Throwable t) {
         // errors while reporting are ignored
      }
   }

   /**
    * Reports only when the listener is non-null, the info asks for SDK monitoring and its monitor
    * scene is non-empty; that scene becomes the payload's scene. Status -1 is the error case: it
    * records the exception's error code and uses one event name. Every other status gets a status
    * description and a second event name.
    */
   public static void reportToMonitorListener(MonitorListener listener, DownloadInfo info, BaseException exception, int status) {
      if(listener != null && info.isNeedSDKMonitor() && !TextUtils.isEmpty(info.getMonitorScene())) {
         try {
            JSONObject json = buildTaskJson(info.getMonitorScene(), info, exception, status);
            if(json == null) {
               json = new JSONObject();
            }

            String eventName;
            // For status -1 the exception's error code is read directly, so this branch relies on
            // a non-null exception; a failure here is caught and printed below.
            if(status != -1) {
               putStatusDescription(status, json, info);
               eventName = decrypt_string.decrypt(new int[]{43189, 209, 218, 194, 219, 217, 218, 212, 209, 234, 214, 218, 216, 216, 218, 219});
            } else {
               json.put(decrypt_string.decrypt(new int[]{43963, 200, 207, 218, 207, 206, 200}), exception.getErrorCode());
               eventName = decrypt_string.decrypt(new int[]{39586, 198, 205, 213, 204, 206, 205, 195, 198, 253, 196, 195, 203, 206, 199, 198});
            }

            // Only the event name and JSON are passed; the two trailing arguments are always null
            // here.
            listener.onMonitorEvent(eventName, json, null, null);
         } catch (Throwable t) {
            t.printStackTrace();
         }
      }
   }

   /**
    * Maps a status to a fixed description string. Statuses -5, -4, -3, -2, 0, 2 and 6 each have
    * their own description, and any other value falls through to a single default. Whatever branch
    * is taken, the description is written once under the same key at the end. JSONException is
    * left to the caller, which catches it.
    */
   private static void putStatusDescription(int status, JSONObject json, DownloadInfo info) throws JSONException {
      String description;
      if(status != -5) {
         if(status != -4) {
            if(status != -3) {
               if(status != -2) {
                  if(status != 0) {
                     if(status != 2) {
                        if(status != 6) {
                           description = decrypt_string.decrypt(new int[]{44977});
                        } else {
                           description = decrypt_string.decrypt(new int[]{4321, 133, 142, 150, 143, 141, 142, 128, 133, 190, 135, 136, 147, 146, 149, 190, 146, 149, 128, 147, 149});
                        }
                     } else {
                        description = decrypt_string.decrypt(new int[]{31869, 25, 18, 10, 19, 17, 18, 28, 25, 34, 14, 9, 28, 15, 9});
                     }
                  } else {
                     description = decrypt_string.decrypt(new int[]{39182, 106, 97, 121, 96, 98, 97, 111, 106, 81, 109, 124, 107, 111, 122, 107});
                  }
               } else {
                  description = decrypt_string.decrypt(new int[]{13586, 118, 125, 101, 124, 126, 125, 115, 118, 77, 98, 115, 103, 97, 119});
               }
            } else {
               // Only status -3 adds the download speed, and only when it is zero or more, so a
               // negative speed leaves that key out of the payload entirely.
               double downloadSpeed = info.getDownloadSpeed();
               if(downloadSpeed >= 0.0D) {
                  json.put(decrypt_string.decrypt(new int[]{58269, 249, 242, 234, 243, 241, 242, 252, 249, 194, 238, 237, 248, 248, 249}), downloadSpeed);
               }

               description = decrypt_string.decrypt(new int[]{9525, 81, 90, 66, 91, 89, 90, 84, 81, 106, 70, 64, 86, 86, 80, 70, 70});
            }
         } else {
            description = decrypt_string.decrypt(new int[]{15559, 163, 168, 176, 169, 171, 168, 166, 163, 152, 164, 166, 169, 164, 162, 171});
         }
      } else {
         description = decrypt_string.decrypt(new int[]{31366, 226, 233, 241, 232, 234, 233, 231, 226, 217, 243, 232, 229, 233, 235, 246, 234, 227, 242, 227});
      }

      json.put(decrypt_string.decrypt(new int[]{43973, 182, 177, 164, 177, 176, 182}), description);
   }

   /**
    * Returns the decimal value of a digits-only string modulo 100, with no zero padding. For
    * example "12345" gives "45" and "7" gives "7". A null or empty string, non-digit characters,
    * or a number too large for a long all end in the fixed fallback string: null fails inside
    * isDigitsOnly, while empty and overflowing input fail in Long.valueOf. These exceptions are
    * caught.
    */
   public static String getLastTwoDigits(String value) {
      try {
         if(TextUtils.isDigitsOnly(value)) {
            return String.valueOf(Long.valueOf(value).longValue() % 100L);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return decrypt_string.decrypt(new int[]{24361});
   }

   /**
    * Builds the common task payload. It holds monitor config fields, the status, many DownloadInfo
    * fields when info is non-null, the URL split into host, directory and last segment, and
    * exception details. Booleans are written as 1 or 0 and status enums as their ordinal. A
    * JSONException stops filling but still returns the partly filled object.
    */
   private static JSONObject buildTaskJson(String scene, DownloadInfo info, BaseException exception, int status) {
      // The same string is both the JSON key and the settings lookup key, so the per-task setting
      // is copied across under its own name.
      String settingsKey = decrypt_string.decrypt(new int[]{46467, 240, 230, 247, 247, 234, 237, 228, 220, 247, 226, 228});
      JSONObject json = null;
      try {
         json = new JSONObject();
         TaskConfig config = DownloadComponentRegistry.getMonitorConfig();
         String empty = decrypt_string.decrypt(new int[]{25668});
         String monitorId;
         String monitorIdSuffix;
         String monitorGroup;
         int monitorType;
         // Without a registered config, id, suffix and group fall back to the same fixed string
         // and the type to 0.
         if(config != null) {
            monitorId = config.getMonitorId();
            // The suffix is the monitor id modulo 100 as text; for example id "1234" yields "34".
            monitorIdSuffix = getLastTwoDigits(monitorId);
            monitorGroup = config.getMonitorGroup();
            monitorType = config.getMonitorType();
         } else {
            monitorId = empty;
            monitorIdSuffix = empty;
            monitorGroup = empty;
            monitorType = 0;
         }
         // Extra info exists only on DownloadExtraException; any other exception, or none, gives
         // the fixed fallback string.
         String extraInfo = exception instanceof DownloadExtraException ? ((DownloadExtraException)exception).getExtraInfo() : empty;

         json.put(decrypt_string.decrypt(new int[]{15969, 4, 23, 4, 15, 21, 62, 17, 0, 6, 4}), scene);
         json.put(decrypt_string.decrypt(new int[]{27126, 151, 134, 134, 169, 159, 146}), monitorGroup);
         json.put(decrypt_string.decrypt(new int[]{16927, 123, 122, 105, 118, 124, 122, 64, 118, 123}), monitorId);
         json.put(decrypt_string.decrypt(new int[]{27417, 125, 124, 111, 112, 122, 124, 70, 112, 125, 70, 105, 118, 106, 109, 127, 112, 97}), monitorIdSuffix);
         json.put(decrypt_string.decrypt(new int[]{35371, 94, 91, 79, 74, 95, 78, 116, 93, 78, 89, 88, 66, 68, 69}), monitorType);
         json.put(decrypt_string.decrypt(new int[]{26255, 235, 224, 248, 225, 227, 224, 238, 235, 208, 252, 251, 238, 251, 250, 252}), status);

         // When info is null, only the monitor, status and exception fields are written.
         if(info != null) {
            json.put(settingsKey, DownloadSettings.getByTaskId(info.getId()).getString(settingsKey));
            json.put(decrypt_string.decrypt(new int[]{20285, 89, 82, 74, 83, 81, 82, 92, 89, 98, 84, 89}), info.getId());
            json.put(decrypt_string.decrypt(new int[]{7601, 223, 208, 220, 212}), info.getName());
            json.put(decrypt_string.decrypt(new int[]{19637, 192, 199, 217}), info.getUrl());
            json.put(decrypt_string.decrypt(new int[]{47499, 248, 234, 253, 238, 212, 251, 234, 255, 227}), info.getSavePath());
            json.put(decrypt_string.decrypt(new int[]{1697, 197, 206, 214, 207, 205, 206, 192, 197, 254, 213, 200, 204, 196}), info.getDownloadTime());
            json.put(decrypt_string.decrypt(new int[]{29640, 171, 189, 186, 151, 170, 177, 188, 173, 187}), info.getCurBytes());
            json.put(decrypt_string.decrypt(new int[]{25357, 121, 98, 121, 108, 97, 82, 111, 116, 121, 104, 126}), info.getTotalBytes());
            json.put(decrypt_string.decrypt(new int[]{54170, 244, 255, 238, 237, 245, 232, 241, 197, 235, 239, 251, 246, 243, 238, 227}), info.getNetworkQuality());
            // Boolean flags are written as 1 or 0 rather than JSON booleans, so consumers compare
            // against integers.
            json.put(decrypt_string.decrypt(new int[]{4259, 204, 205, 207, 218, 252, 212, 202, 197, 202}), info.isOnlyWifi()?1:0);
            json.put(decrypt_string.decrypt(new int[]{49094, 168, 163, 163, 162, 153, 174, 178, 178, 182, 181, 153, 162, 163, 161, 180, 167, 162, 163}), info.isNeedHttpsToHttpRetry()?1:0);
            json.put(decrypt_string.decrypt(new int[]{37408, 72, 84, 84, 80, 83, 127, 68, 69, 71, 82, 65, 68, 69, 127, 82, 69, 84, 82, 89, 127, 85, 83, 69, 68}), info.isHttpsToHttpRetryUsed()?1:0);
            json.put(decrypt_string.decrypt(new int[]{4933, 40, 33, 112}), info.getMd5() == null?empty:info.getMd5());
            json.put(decrypt_string.decrypt(new int[]{54165, 246, 253, 224, 251, 254, 202, 246, 250, 224, 251, 225}), info.getChunkCount());
            json.put(decrypt_string.decrypt(new int[]{49107, 186, 160, 140, 181, 188, 161, 176, 182}), info.isForce()?1:0);
            json.put(decrypt_string.decrypt(new int[]{7681, 115, 100, 117, 115, 120, 94, 98, 110, 116, 111, 117}), info.getRetryCount());
            json.put(decrypt_string.decrypt(new int[]{52814, 45, 59, 60, 17, 60, 43, 58, 60, 55, 17, 58, 39, 35, 43}), info.getCurRetryTime());
            json.put(decrypt_string.decrypt(new int[]{19619, 205, 198, 198, 199, 252, 209, 198, 215, 209, 218, 252, 199, 198, 207, 194, 218}), info.isNeedRetryDelay()?1:0);
            json.put(decrypt_string.decrypt(new int[]{43044, 74, 65, 65, 64, 123, 86, 65, 81, 87, 65, 123, 66, 77, 86, 87, 80, 123, 71, 75, 74, 74, 65, 71, 80, 77, 75, 74}), info.isNeedReuseFirstConnection()?1:0);
            json.put(decrypt_string.decrypt(new int[]{62841, 29, 28, 31, 24, 12, 21, 13, 38, 17, 13, 13, 9, 38, 10, 28, 11, 15, 16, 26, 28, 38, 27, 24, 26, 18, 12, 9}), info.isNeedDefaultHttpServiceBackUp()?1:0);
            // Enum statuses are sent as ordinals. Reordering the constants of these enums changes
            // the numbers consumers receive.
            json.put(decrypt_string.decrypt(new int[]{37090, 144, 135, 150, 144, 155, 189, 134, 135, 142, 131, 155, 189, 145, 150, 131, 150, 151, 145}), info.getRetryDelayStatus().ordinal());
            json.put(decrypt_string.decrypt(new int[]{51805, 63, 60, 62, 54, 40, 45, 2, 40, 47, 49, 2, 40, 46, 56, 57}), info.isBackUpUrlUsed()?1:0);
            json.put(decrypt_string.decrypt(new int[]{53777, 117, 126, 102, 127, 125, 126, 112, 117, 78, 115, 104, 101, 116, 78, 116, 99, 99, 126, 99, 78, 99, 116, 101, 99, 104, 78, 98, 101, 112, 101, 100, 98}), info.getByteInvalidRetryStatus().ordinal());
            json.put(decrypt_string.decrypt(new int[]{58551, 209, 216, 197, 213, 222, 211, 211, 210, 217, 232, 223, 214, 217, 211, 219, 210, 197, 232, 196, 195, 214, 195, 194, 196}), info.getAsyncHandleStatus().ordinal());
            json.put(decrypt_string.decrypt(new int[]{57769, 199, 204, 204, 205, 246, 192, 199, 205, 204, 217, 204, 199, 205, 204, 199, 221, 246, 217, 219, 198, 202, 204, 218, 218}), info.isNeedIndependentProcess()?1:0);
            json.put(decrypt_string.decrypt(new int[]{20860, 20, 25, 29, 24, 35, 31, 19, 18, 18, 25, 31, 8, 21, 19, 18, 35, 25, 14, 14, 19, 14, 35, 17, 15, 27}), info.getHeadConnectionException() != null?info.getHeadConnectionException():empty);
            json.put(decrypt_string.decrypt(new int[]{34096, 85, 72, 68, 66, 81}), info.getExtra() != null?info.getExtra():empty);
            json.put(decrypt_string.decrypt(new int[]{59362, 131, 134, 134, 189, 142, 139, 145, 150, 135, 140, 135, 144, 189, 150, 141, 189, 145, 131, 143, 135, 189, 150, 131, 145, 137}), info.isAddListenerToSameTask()?1:0);
            // When the backup URL list is null, the count is 0 and the current index is -1. This
            // lets a consumer tell "no backup list" apart from "index 0 in use".
            json.put(decrypt_string.decrypt(new int[]{47318, 180, 183, 181, 189, 163, 166, 137, 163, 164, 186, 137, 181, 185, 163, 184, 162}), info.getBackUpUrls() != null?info.getBackUpUrls().size():0);
            json.put(decrypt_string.decrypt(new int[]{27420, 127, 105, 110, 67, 126, 125, 127, 119, 105, 108, 67, 105, 110, 112, 67, 117, 114, 120, 121, 100}), info.getBackUpUrls() != null?info.getCurBackUpUrlIndex():-1);
            json.put(decrypt_string.decrypt(new int[]{49376, 134, 143, 146, 130, 137, 132, 132, 133, 142, 191, 149, 146, 140, 147}), info.getForbiddenBackupUrls() != null?info.getForbiddenBackupUrls().toString():empty);
            json.put(decrypt_string.decrypt(new int[]{17626, 174, 187, 169, 177, 133, 179, 190}), TextUtils.isEmpty(info.getTaskId())?empty:info.getTaskId());

            // The URL split has its own try so that a parsing failure loses only the three URL
            // fields, not the rest of the payload.
            try {
               String host;
               String path;
               String lastPathSegment;
               String url = info.getUrl();
               if(TextUtils.isEmpty(url)) {
                  host = empty;
                  path = empty;
                  lastPathSegment = empty;
               } else {
                  Uri uri = Uri.parse(url);
                  host = uri.getHost();
                  path = uri.getPath();
                  lastPathSegment = uri.getLastPathSegment();
                  // The last segment is cut from the end of the path. For example, path
                  // "/a/b/file.apk" with last segment "file.apk" becomes "/a/b/". Both must be
                  // non-empty for the cut to happen.
                  if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                     // keep only the directory part of the path
                     try {
                        path = path.substring(0, path.length() - lastPathSegment.length());
                     } catch (Throwable t) {
                        t.printStackTrace();
                     }
                  }
               }

               json.put(decrypt_string.decrypt(new int[]{16530, 231, 224, 254, 205, 250, 253, 225, 230}), host);
               json.put(decrypt_string.decrypt(new int[]{39553, 244, 243, 237, 222, 241, 224, 245, 233}), path);
               json.put(decrypt_string.decrypt(new int[]{9973, 128, 135, 153, 170, 153, 148, 134, 129, 170, 133, 148, 129, 157, 170, 134, 144, 146, 152, 144, 155, 129}), lastPathSegment);
            } catch (Throwable t) {
               t.printStackTrace();
            }
         }

         // Without an exception, the error code is 0 and the message and extra info use the fixed
         // fallback string.
         json.put(decrypt_string.decrypt(new int[]{54237, 184, 175, 175, 178, 175, 130, 190, 178, 185, 184}), exception != null?exception.getErrorCode():0);
         json.put(decrypt_string.decrypt(new int[]{29213, 120, 111, 111, 114, 111, 66, 112, 110, 122}), exception != null?exception.getErrorMessage():empty);
         json.put(decrypt_string.decrypt(new int[]{18027, 25, 14, 26, 30, 14, 24, 31, 52, 7, 4, 12}), extraInfo);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return json;
   }

   /**
    * Reports a single network request. Nothing is sent when info is null, the report mode from
    * settings is 0 or less, or the URL is empty. A non-success status code (outside 200 to 399) is
    * refined from the exception: 1049 when no network is available, otherwise the error code,
    * message and extra info of the BaseException that parseException throws.
    */
   public static void reportNetworkError(HttpResponseCode response, String url, String optionalInfo, long duration, String detail, int type, IOException exception, DownloadInfo info) {
      String settingsKey = decrypt_string.decrypt(new int[]{27670, 101, 115, 98, 98, 127, 120, 113, 73, 98, 119, 113});
      if(info == null) {
         return;
      }
      DownloadSettings settings = DownloadSettings.getByTaskId(info.getId());
      // report mode: 1 = monitor listener, 2 = event sender, 3 = both
      int reportMode = settings.getInt(decrypt_string.decrypt(new int[]{23148, 1, 3, 2, 5, 24, 3, 30, 51, 8, 3, 27, 2, 0, 3, 13, 8, 51, 15, 3, 2, 2, 9, 15, 24}), 0);
      if(reportMode <= 0) {
         return;
      }
      if(TextUtils.isEmpty(url)) {
         return;
      }
      // Stays -1 when there is no response or getStatusCode throws; -1 then counts as a failure in
      // the check below.
      int statusCode = -1;
      try {
         String tag = null;
         if(response != null) {
            try {
               statusCode = response.getStatusCode();
            } catch (Throwable t) {
               t.printStackTrace();
            }
            if(response instanceof DownloadCallbackAdapter) {
               tag = ((DownloadCallbackAdapter)response).getTag();
            }
         }

         String extraInfo = decrypt_string.decrypt(new int[]{29629});
         String errorMessage = null;
         // On a retry (current retry time not 0), a failed request is dropped unless the info's
         // recorded HTTP status is in the 200 to 399 range.
         if(statusCode < 200 || statusCode >= 400) {
            if(info.getCurRetryTime() != 0) {
               int httpStatusCode = info.getHttpStatusCode();
               if(httpStatusCode < 200 || httpStatusCode >= 400) {
                  return;
               }
            }
            if(exception != null) {
               // The offline check comes first, so 1049 replaces any status code whenever the
               // network is unavailable, and the exception is not parsed.
               if(!DownloadUtils.isNetworkAvailable(DownloadComponentRegistry.getAppContext())) {
                  statusCode = 1049;
               } else {
                  try {
                     // parseException is called for the BaseException it throws. If it returns
                     // normally, the status code, message and extra info stay as they were.
                     DownloadUtils.parseException((Throwable)exception, extraInfo);
                  } catch (BaseException baseException) {
                     statusCode = baseException.getErrorCode();
                     errorMessage = baseException.getErrorMessage();
                     if(baseException instanceof DownloadExtraException) {
                        extraInfo = ((DownloadExtraException)baseException).getExtraInfo();
                     }
                  }
               }
            }
         }

         // Uses the same host, directory and last-segment split as buildTaskJson, so payloads from
         // both paths line up.
         Uri uri = Uri.parse(url);
         String host = uri.getHost();
         String path = uri.getPath();
         String lastPathSegment = uri.getLastPathSegment();
         if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
            try {
               path = path.substring(0, path.length() - lastPathSegment.length());
            } catch (Throwable ignored) {
            }
         }

         JSONObject json = new JSONObject();
         try {
            json.put(settingsKey, settings.getString(settingsKey));
            json.put(decrypt_string.decrypt(new int[]{53125, 240, 247, 233, 218, 237, 234, 246, 241}), host);
            // putOpt skips null values, so the optional info and tag keys appear only when they
            // are non-null.
            json.putOpt(decrypt_string.decrypt(new int[]{54071, 95, 88, 68, 67, 104, 94, 71}), optionalInfo);
            json.putOpt(decrypt_string.decrypt(new int[]{21699, 171, 172, 176, 183, 156, 177, 166, 162, 175, 156, 170, 179}), tag);
            json.put(decrypt_string.decrypt(new int[]{49254, 19, 20, 10, 57, 22, 7, 18, 14}), path);
            json.put(decrypt_string.decrypt(new int[]{3304, 157, 154, 132, 183, 132, 137, 155, 156, 183, 152, 137, 156, 128, 183, 155, 141, 143, 133, 141, 134, 156}), lastPathSegment);
            json.put(decrypt_string.decrypt(new int[]{40765, 83, 88, 73, 98, 81, 84, 95}), type);
            json.put(decrypt_string.decrypt(new int[]{22056, 75, 71, 70, 70, 77, 75, 92, 119, 92, 81, 88, 77}), detail);
            json.put(decrypt_string.decrypt(new int[]{53806, 93, 90, 79, 90, 91, 93, 113, 77, 65, 74, 75}), statusCode);
            json.put(decrypt_string.decrypt(new int[]{26586, 168, 191, 171, 175, 191, 169, 174, 133, 182, 181, 189}), extraInfo);
            if(errorMessage != null) {
               // The error message goes through getErrorExtra with a length limit read from
               // settings, 500 by default. It is added only when parseException produced a
               // message.
               int maxLength = settings.getInt(decrypt_string.decrypt(new int[]{20308, 49, 44, 55, 49, 36, 32, 61, 59, 58, 11, 57, 39, 51, 11, 56, 49, 58, 51, 32, 60}), 500);
               json.put(decrypt_string.decrypt(new int[]{59802, 255, 232, 232, 245, 232, 197, 247, 233, 253}), DownloadUtils.getErrorExtra(errorMessage, maxLength));
            }
            json.put(decrypt_string.decrypt(new int[]{43793, 114, 126, 127, 127, 116, 114, 101, 78, 101, 120, 124, 116}), duration);
            json.put(decrypt_string.decrypt(new int[]{13316, 116, 111, 99, 91, 106, 101, 105, 97}), info.getPackageName());
            json.put(decrypt_string.decrypt(new int[]{57376, 78, 65, 77, 69}), info.getTitle());
         } catch (JSONException e) {
            e.printStackTrace();
         }

         String eventName = decrypt_string.decrypt(new int[]{25100, 104, 99, 123, 98, 96, 99, 109, 104, 83, 111, 99, 98, 98, 105, 111, 120});
         // A positive mode other than 1, 2 or 3 passes the earlier check but matches neither
         // branch, so nothing is sent.
         if(reportMode == 1 || reportMode == 3) {
            MonitorListener listener = DownloadComponentRegistry.getDownloadInfoProvider();
            if(listener != null) {
               listener.onMonitorEvent(eventName, json, null, null);
            }
         }
         if(reportMode == 2 || reportMode == 3) {
            // The event sender receives the task id together with the payload, unlike the listener
            // call above.
            DownloadComponentRegistry.getMonitorListener().sendEvent(info.getId(), eventName, json);
         }
      } catch (Throwable t) {
         t.printStackTrace();
      }
   }

   /**
    * Reads the report mode with the single-argument getInt and forwards the stage times. It passes
    * no optional or request info, so those keys are left out by putOpt.
    */
   public static void reportDownloadProgress(DownloadSettings settings, DownloadInfo info, String url, HttpConnection connection, boolean canceled, boolean paused, BaseException exception, long downloadBytes, long durationNanos, boolean hasStageTimes, long firstStageTime, long secondStageTime, long thirdStageTime, JSONObject extraJson) {
      int reportMode = settings.getInt(decrypt_string.decrypt(new int[]{11097, 52, 54, 55, 48, 45, 54, 43, 6, 61, 54, 46, 55, 53, 54, 56, 61, 6, 48, 54}));
      sendMonitorEvent(decrypt_string.decrypt(new int[]{41295, 43, 32, 56, 33, 35, 32, 46, 43, 16, 38, 32}), reportMode, settings, info, url, null, null, connection, canceled, paused, exception, downloadBytes, durationNanos, hasStageTimes, firstStageTime, secondStageTime, thirdStageTime, null);
   }

   /**
    * Always reports as not paused and with hasStageTimes false, so the stage-share keys never
    * appear in finish events. The optional and request info are forwarded.
    */
   public static void reportDownloadFinish(DownloadSettings settings, DownloadInfo info, String url, String optionalInfo, String requestInfo, boolean canceled, HttpConnection connection, BaseException exception, long downloadBytes, long durationNanos) {
      int reportMode = settings.getInt(decrypt_string.decrypt(new int[]{29374, 211, 209, 208, 215, 202, 209, 204, 225, 205, 219, 217, 211, 219, 208, 202, 225, 215, 209}));
      sendMonitorEvent(decrypt_string.decrypt(new int[]{47491, 240, 230, 228, 238, 230, 237, 247, 220, 234, 236}), reportMode, settings, info, url, optionalInfo, requestInfo, connection, canceled, false, exception, downloadBytes, durationNanos, false, -1L, -1L, -1L, null);
   }

   /**
    * Sends a per-request progress or finish event. This happens only when the report mode is
    * positive and the duration is above zero, which also keeps the speed division below away from
    * zero. Destinations follow the same mode routing as reportNetworkError.
    */
   private static void sendMonitorEvent(String eventName, int reportMode, DownloadSettings settings, DownloadInfo info, String url, String optionalInfo, String requestInfo, HttpConnection connection, boolean canceled, boolean paused, BaseException exception, long downloadBytes, long durationNanos, boolean hasStageTimes, long firstStageTime, long secondStageTime, long thirdStageTime, JSONObject extraJson) {
      String settingsKey = decrypt_string.decrypt(new int[]{47736, 11, 29, 12, 12, 17, 22, 31, 39, 12, 25, 31});
      if(reportMode > 0 && durationNanos > 0L) {
         try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            String lastPathSegment = uri.getLastPathSegment();
            if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
               try {
                  path = path.substring(0, path.length() - lastPathSegment.length());
               } catch (Throwable ignored) {
               }
            }

            int statusCode;
            String errorMessage;
            // Status codes are picked in priority order: canceled is 1, paused is 2, an exception
            // gives 1049 when offline and otherwise its error code, and success is 0. For example,
            // a canceled request that also carries an exception is reported as 1.
            if(canceled) {
               statusCode = 1;
               errorMessage = null;
            } else if(paused) {
               statusCode = 2;
               errorMessage = null;
            } else if(exception != null) {
               statusCode = !DownloadUtils.isNetworkAvailable(DownloadComponentRegistry.getAppContext()) ? 1049 : exception.getErrorCode();
               errorMessage = exception.getErrorMessage();
            } else {
               statusCode = 0;
               errorMessage = null;
            }

            JSONObject json = new JSONObject();
            int connectionType;
            int headerFlag = -1;
            String responseInfo;
            // Without a connection, connection type and header flag are -1 and the response info
            // is empty.
            if(connection == null) {
               responseInfo = "";
               connectionType = -1;
            } else {
               // Type 0 marks a SimpleNetworkResponse and 1 marks any other connection.
               connectionType = connection instanceof SimpleNetworkResponse ? 0 : 1;
               String header = connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{5402, 66, 55, 89, 123, 121, 114, 127}));
               // The flag is -1 when the header is absent or empty. It is 1 when the lowercased
               // value contains the fixed substring, and 0 otherwise.
               if(!TextUtils.isEmpty(header)) {
                  headerFlag = header.toLowerCase().contains(decrypt_string.decrypt(new int[]{5139, 123, 122, 103})) ? 1 : 0;
               }
               // When the setting is 1 (its default) and the request was neither canceled nor
               // paused, the adapter writes response details into the JSON first. Later puts that
               // use the same keys overwrite what it wrote.
               if(settings.getInt(decrypt_string.decrypt(new int[]{42215, 138, 136, 137, 142, 147, 136, 149, 184, 148, 139, 134}), 1) == 1 && !canceled && !paused && connection instanceof DownloadCallbackAdapter) {
                  ((DownloadCallbackAdapter)connection).onResponse(json, true);
               }
               responseInfo = connection instanceof DownloadCallbackAdapter ? ((DownloadCallbackAdapter)connection).getRequestInfo() : "";
            }

            // Size is in units of 1,048,576 bytes and time in seconds. For example, 5,242,880
            // bytes over 2,500,000,000 ns gives 5.0, 2.5 and a speed of 2.0.
            double sizeMb = downloadBytes / 1.048576E06;
            double nanos = durationNanos;
            double seconds = nanos / TimeUnit.SECONDS.toNanos(1L);

            json.put(settingsKey, settings.getString(settingsKey));
            json.put(decrypt_string.decrypt(new int[]{44768, 149, 146, 140, 191, 136, 143, 147, 148}), host);
            json.putOpt(decrypt_string.decrypt(new int[]{7389, 181, 178, 174, 169, 130, 180, 173}), optionalInfo);
            json.putOpt(decrypt_string.decrypt(new int[]{11627, 3, 4, 24, 31, 52, 25, 14, 10, 7, 52, 2, 27}), requestInfo);
            json.put(decrypt_string.decrypt(new int[]{20686, 187, 188, 162, 145, 190, 175, 186, 166}), path);
            json.put(decrypt_string.decrypt(new int[]{9602, 247, 240, 238, 221, 238, 227, 241, 246, 221, 242, 227, 246, 234, 221, 241, 231, 229, 239, 231, 236, 246}), lastPathSegment);
            json.put(decrypt_string.decrypt(new int[]{8823, 25, 18, 3, 40, 27, 30, 21}), connectionType);
            json.put(decrypt_string.decrypt(new int[]{35164, 52, 53, 40, 3, 63, 56, 50, 3, 63, 61, 63, 52, 57}), headerFlag);
            json.put(decrypt_string.decrypt(new int[]{11108, 23, 16, 5, 16, 17, 23, 59, 7, 11, 0, 1}), statusCode);
            json.put(decrypt_string.decrypt(new int[]{1707, 217, 206, 218, 222, 206, 216, 223, 244, 199, 196, 204}), responseInfo);
            if(errorMessage != null) {
               int maxLength = settings.getInt(decrypt_string.decrypt(new int[]{9712, 149, 136, 147, 149, 128, 132, 153, 159, 158, 175, 157, 131, 151, 175, 156, 149, 158, 151, 132, 152}), 500);
               json.put(decrypt_string.decrypt(new int[]{19035, 62, 41, 41, 52, 41, 4, 54, 40, 60}), DownloadUtils.getErrorExtra(errorMessage, maxLength));
            }
            json.put(decrypt_string.decrypt(new int[]{62956, 136, 131, 155, 130, 128, 131, 141, 136, 179, 159, 137, 143}), seconds);
            json.put(decrypt_string.decrypt(new int[]{29518, 42, 33, 57, 32, 34, 33, 47, 42, 17, 35, 44}), sizeMb);
            if(seconds > 0.0) {
               json.put(decrypt_string.decrypt(new int[]{35461, 225, 234, 242, 235, 233, 234, 228, 225, 218, 246, 245, 224, 224, 225}), sizeMb / seconds);
            }
            // Each stage time is divided by the total duration. For example, a first stage of
            // 500,000,000 out of 2,500,000,000 is reported as 0.2.
            if(hasStageTimes) {
               // share of each stage in the total duration
               json.put(decrypt_string.decrypt(new int[]{53477, 151, 146, 186, 151, 128, 132, 129, 186, 145, 140, 136, 128}), firstStageTime / nanos);
               json.put(decrypt_string.decrypt(new int[]{51762, 64, 69, 109, 69, 64, 91, 70, 87, 109, 70, 91, 95, 87}), secondStageTime / nanos);
               json.put(decrypt_string.decrypt(new int[]{28861, 207, 202, 226, 206, 196, 211, 222, 226, 201, 212, 208, 216}), thirdStageTime / nanos);
            }
            json.put(decrypt_string.decrypt(new int[]{3305, 153, 130, 142, 182, 135, 136, 132, 140}), info.getPackageName());
            json.put(decrypt_string.decrypt(new int[]{16553, 199, 200, 196, 204}), info.getTitle());

            // Routing matches reportNetworkError: mode 1 or 3 goes to the listener if one is
            // registered, and mode 2 or 3 goes to the event sender.
            if(reportMode == 1 || reportMode == 3) {
               MonitorListener listener = DownloadComponentRegistry.getDownloadInfoProvider();
               if(listener != null) {
                  listener.onMonitorEvent(eventName, json, null, null);
               }
            }
            if(reportMode == 2 || reportMode == 3) {
               DownloadComponentRegistry.getMonitorListener().sendEvent(info.getId(), eventName, json);
            }
         } catch (Throwable t) {
            t.printStackTrace();
         }
      }
   }

   /**
    * Sends the segment ranges, serialized by ByteRange.toJson, together with the current and total
    * byte counts. The event goes only to the event sender and is skipped when no sender is
    * registered. Any failure, including a null info, is caught and printed.
    */
   public static void reportChunkList(DownloadInfo info, List<ByteRange> ranges) {
      String eventName = decrypt_string.decrypt(new int[]{41428, 167, 177, 179, 185, 177, 186, 160, 167, 139, 177, 166, 166, 187, 166});
      try {
         JSONObject json = new JSONObject();
         json.put(decrypt_string.decrypt(new int[]{41244, 111, 121, 123, 113, 121, 114, 104, 111}), ByteRange.toJson(ranges));
         json.put(decrypt_string.decrypt(new int[]{30643, 208, 198, 193, 236, 209, 202, 199, 214, 192}), info.getCurBytes());
         json.put(decrypt_string.decrypt(new int[]{58619, 143, 148, 143, 154, 151, 164, 153, 130, 143, 158, 136}), info.getTotalBytes());
         MonitorEventSender sender = DownloadComponentRegistry.getMonitorListener();
         if(sender != null) {
            sender.sendEvent(info.getId(), eventName, json);
         }
      } catch (Throwable t) {
         t.printStackTrace();
      }
   }
}
