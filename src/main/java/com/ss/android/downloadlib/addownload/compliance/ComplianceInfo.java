/*
 * Holds a flat record of flags, numbers, strings and URLs, plus a nested app description with its
 * permission list and a nested code and message pair, and converts it to and from JSON text.
 * toJson builds an org.json object from the private fields, using appInfoToJson, extraInfoToJson
 * and permissionsToJson for the nested parts. fromJson goes the other way: it fills a fresh
 * instance through the setters, using parseAppInfo, parseExtraInfo and parsePermissionList. Each
 * JSON key is produced at its point of use by decrypt_string.decrypt on an int array, not kept in
 * a shared constant. Errors are passed to ExceptionReporter instead of being thrown: JSONException
 * on the write side, and any Exception on the read side.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceInfo {
   /**
    * Stored as a boolean but written as 1 or 0. fromJson treats only the value 1 as true, so a
    * stored 2 reads back as false.
    */
   private boolean enabled;

   private AppInfo appInfo;
   private int downloadMode;
   private int type;
   /**
    * This default matches the fallback fromJson uses when the key is absent. A new instance and
    * one parsed from JSON without that key both end up at 15.
    */
   private int timeout = 15;
   private int source;
   private String name;
   private String label;
   private int state;
   private String version;
   private long timestamp;
   private String downloadUrl;
   private String iconUrl;
   private String permissionUrl;
   /**
    * The nested objects can stay null on an instance built with setters. toJson still writes each
    * of them, as an empty JSON object, because the helpers return {} for null.
    */
   private ExtraInfo extraInfo;

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setAppInfo(AppInfo appInfo) {
      this.appInfo = appInfo;
   }

   public void setDownloadMode(int downloadMode) {
      this.downloadMode = downloadMode;
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }

   public void setSource(int source) {
      this.source = source;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   /**
    * state and permissionUrl are the only fields with getters. The static converters read the
    * other fields directly, which they can do because they are in the same class.
    */
   public int getState() {
      return state;
   }

   public void setState(int state) {
      this.state = state;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public void setExtraInfo(ExtraInfo extraInfo) {
      this.extraInfo = extraInfo;
   }

   public void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
   }

   public void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
   }

   public String getPermissionUrl() {
      return permissionUrl;
   }

   public void setPermissionUrl(String permissionUrl) {
      this.permissionUrl = permissionUrl;
   }

   @Override
   public String toString() {
      // Printing or logging an instance shows its serialized JSON form, with enabled shown as 1 or
      // 0.
      return ComplianceInfo.toJson(this);
   }

   /**
    * putOpt skips an entry whose value is null, so a null String field such as name or iconUrl is
    * left out rather than written as JSON null. Primitive fields are boxed and so are always
    * written.
    */
   public static String toJson(ComplianceInfo complianceInfo) {
      JSONObject root = new JSONObject();
      try {
         root.putOpt(decrypt_string.decrypt(new int[]{52950, 165, 190, 185, 161, 137, 183, 163, 162, 190}), complianceInfo.enabled ? 1 : 0);
         root.putOpt(decrypt_string.decrypt(new int[]{29860, 192, 203, 211, 202, 200, 203, 197, 192, 251, 212, 193, 214, 201, 205, 208}), complianceInfo.downloadMode);
         root.putOpt(decrypt_string.decrypt(new int[]{9893, 196, 213, 213, 214, 209, 202, 215, 192, 250, 213, 192, 215, 200, 204, 209}), complianceInfo.type);
         root.putOpt(decrypt_string.decrypt(new int[]{36242, 255, 243, 224, 249, 247, 230, 205, 253, 252, 254, 251, 252, 247, 205, 225, 230, 243, 230, 231, 225}), complianceInfo.timeout);
         root.putOpt(decrypt_string.decrypt(new int[]{18109, 213, 212, 215, 220, 222, 214, 226, 205, 216, 207, 208, 212, 201}), complianceInfo.source);
         root.putOpt(decrypt_string.decrypt(new int[]{27403, 123, 106, 104, 96, 106, 108, 110, 84, 101, 106, 102, 110}), complianceInfo.name);
         root.putOpt(decrypt_string.decrypt(new int[]{56725, 253, 252, 255, 244, 246, 254, 202, 224, 231, 249}), complianceInfo.label);
         root.putOpt(decrypt_string.decrypt(new int[]{45723, 248, 244, 255, 254}), complianceInfo.state);
         root.putOpt(decrypt_string.decrypt(new int[]{12729, 212, 220, 202, 202, 216, 222, 220}), complianceInfo.version);
         root.putOpt(decrypt_string.decrypt(new int[]{45327, 125, 106, 126, 122, 106, 124, 123, 80, 107, 122, 125, 110, 123, 102, 96, 97}), complianceInfo.timestamp);
         // The nested key is written even when appInfo is null, because appInfoToJson then returns
         // an empty object.
         root.putOpt(decrypt_string.decrypt(new int[]{30324, 21, 1, 0, 28, 43, 29, 26, 18, 27}), appInfoToJson(complianceInfo.appInfo));
         root.putOpt(decrypt_string.decrypt(new int[]{29945, 138, 141, 152, 141, 140, 138}), extraInfoToJson(complianceInfo.extraInfo));
         root.putOpt(decrypt_string.decrypt(new int[]{3477, 247, 244, 246, 254, 202, 226, 240, 247, 202, 224, 231, 249}), complianceInfo.downloadUrl);
         root.putOpt(decrypt_string.decrypt(new int[]{8016, 56, 39, 15, 49, 32, 32, 15, 57, 52}), complianceInfo.iconUrl);
         root.putOpt(decrypt_string.decrypt(new int[]{4465, 21, 20, 20, 1, 46, 29, 24, 31, 26}), complianceInfo.permissionUrl);
      } catch (JSONException e) {
         // When a put throws, the keys already added stay in root and the later puts are skipped.
         // The partial object is still returned as text.
         ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{50405, 166, 138, 136, 149, 137, 140, 132, 139, 134, 128, 183, 128, 150, 144, 137, 145, 197, 145, 138, 175, 150, 138, 139}));
      }
      return root.toString();
   }

   /**
    * Never returns null. On failure the caller gets the instance with whatever had been set before
    * the exception.
    */
   public static ComplianceInfo fromJson(String jsonString) {
      ComplianceInfo complianceInfo = new ComplianceInfo();
      try {
         // If the text is not valid JSON, this throws before any setter runs. The result then
         // keeps all defaults: null appInfo and extraInfo, timeout 15, and zero or null in every
         // other field.
         JSONObject root = new JSONObject(jsonString);
         // The nested parts are parsed first. Each helper catches its own exceptions and returns a
         // non-null object, so a malformed nested section does not stop the top-level fields below
         // from being read.
         complianceInfo.setAppInfo(parseAppInfo(root));
         complianceInfo.setExtraInfo(parseExtraInfo(root));
         complianceInfo.setEnabled(root.optInt(decrypt_string.decrypt(new int[]{12678, 245, 238, 233, 241, 217, 231, 243, 242, 238}), 0) == 1);
         complianceInfo.setDownloadMode(root.optInt(decrypt_string.decrypt(new int[]{11746, 134, 141, 149, 140, 142, 141, 131, 134, 189, 146, 135, 144, 143, 139, 150})));
         complianceInfo.setType(root.optInt(decrypt_string.decrypt(new int[]{20887, 246, 231, 231, 228, 227, 248, 229, 242, 200, 231, 242, 229, 250, 254, 227})));
         // The explicit fallback of 15 applies here only. The other int keys in this method fall
         // back to optInt's default of 0.
         complianceInfo.setTimeout(root.optInt(decrypt_string.decrypt(new int[]{11491, 142, 130, 145, 136, 134, 151, 188, 140, 141, 143, 138, 141, 134, 188, 144, 151, 130, 151, 150, 144}), 15));
         complianceInfo.setSource(root.optInt(decrypt_string.decrypt(new int[]{44761, 177, 176, 179, 184, 186, 178, 134, 169, 188, 171, 180, 176, 173})));
         // optString returns an empty string for a missing key, so these String fields become ""
         // instead of null. A later toJson then writes them back as "" rather than leaving them
         // out.
         complianceInfo.setName(root.optString(decrypt_string.decrypt(new int[]{28776, 24, 9, 11, 3, 9, 15, 13, 55, 6, 9, 5, 13})));
         complianceInfo.setLabel(root.optString(decrypt_string.decrypt(new int[]{39053, 229, 228, 231, 236, 238, 230, 210, 248, 255, 225})));
         complianceInfo.setState(root.optInt(decrypt_string.decrypt(new int[]{1353, 42, 38, 45, 44})));
         complianceInfo.setVersion(root.optString(decrypt_string.decrypt(new int[]{7460, 73, 65, 87, 87, 69, 67, 65})));
         // The explicit 0 fallback is the same as the field's default, so a missing key leaves
         // timestamp at 0.
         complianceInfo.setTimestamp(root.optLong(decrypt_string.decrypt(new int[]{30133, 199, 208, 196, 192, 208, 198, 193, 234, 209, 192, 199, 212, 193, 220, 218, 219}), 0));
         complianceInfo.setDownloadUrl(root.optString(decrypt_string.decrypt(new int[]{35438, 12, 15, 13, 5, 49, 25, 11, 12, 49, 27, 28, 2})));
         complianceInfo.setIconUrl(root.optString(decrypt_string.decrypt(new int[]{25887, 119, 104, 64, 126, 111, 111, 64, 118, 123})));
         complianceInfo.setPermissionUrl(root.optString(decrypt_string.decrypt(new int[]{51110, 194, 195, 195, 214, 249, 202, 207, 200, 205})));
      } catch (Exception e) {
         // This catches any Exception, not only JSONException. Setters that ran before the failure
         // keep their values.
         ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{10431, 252, 208, 210, 207, 211, 214, 222, 209, 220, 218, 237, 218, 204, 202, 211, 203, 159, 217, 205, 208, 210, 245, 204, 208, 209}));
      }
      return complianceInfo;
   }

   /**
    * Returns an empty AppInfo rather than null when the nested key is missing or its value is not
    * an object, since optJSONObject gives null in both cases.
    */
   private static AppInfo parseAppInfo(JSONObject root) {
      AppInfo appInfo = new AppInfo();
      try {
         JSONObject jsonAppInfo = root.optJSONObject(decrypt_string.decrypt(new int[]{56894, 95, 75, 74, 86, 97, 87, 80, 88, 81}));
         if (jsonAppInfo == null) {
            return appInfo;
         }
         appInfo.setAppName(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{54557, 124, 109, 109, 66, 115, 124, 112, 120})));
         appInfo.setPackageName(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{10230, 128, 147, 132, 133, 159, 153, 152, 169, 152, 151, 155, 147})));
         // The two long fields are read through JsonUtils.optLong rather than JSONObject's own
         // optLong.
         appInfo.setFileSize(JsonUtils.optLong(jsonAppInfo, decrypt_string.decrypt(new int[]{23627, 62, 59, 47, 42, 63, 46, 20, 63, 34, 38, 46})));
         appInfo.setVersionCode(JsonUtils.optLong(jsonAppInfo, decrypt_string.decrypt(new int[]{20128, 211, 201, 218, 197})));
         appInfo.setDownloadUrl(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{29400, 188, 189, 174, 189, 180, 183, 168, 189, 170, 135, 182, 185, 181, 189})));
         appInfo.setMd5(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{42471, 151, 134, 132, 140, 134, 128, 130, 184, 137, 134, 138, 130})));
         // 这里注意一个权限为空的情况。
         JSONArray permissionArray = jsonAppInfo.optJSONArray(decrypt_string.decrypt(new int[]{22104, 40, 61, 42, 53, 49, 43, 43, 49, 55, 54, 43}));
         // If the array key is missing, permissions stays null; an empty array gives an empty
         // list. permissionsToJson writes both cases back as [].
         if (permissionArray != null) {
            List<AppInfo.AppPermission> permissions = new ArrayList<>();
            parsePermissionList(permissionArray, permissions);
            appInfo.setPermissions(permissions);
         }
         // Sets AppInfo's own permissionUrl, which is separate from the top-level
         // ComplianceInfo.permissionUrl.
         appInfo.setPermissionUrlValue(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{62561, 17, 4, 19, 12, 8, 18, 18, 8, 14, 15, 62, 2, 13, 0, 18, 18, 8, 7, 24, 62, 20, 19, 13})));
         appInfo.setDeveloper(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{16388, 116, 107, 104, 109, 103, 125, 91, 113, 118, 104})));
         appInfo.setFilePath(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{22889, 0, 10, 6, 7, 54, 28, 27, 5})));
         appInfo.setPrivacyUrl(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{15671, 83, 88, 64, 89, 91, 88, 86, 83, 104, 66, 69, 91})));
         appInfo.setDescription(jsonAppInfo.optString(decrypt_string.decrypt(new int[]{59930, 126, 127, 105, 121, 69, 111, 104, 118})));
      } catch (Exception e) {
         // Fields set before the exception remain on the returned AppInfo.
         ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{7599, 236, 192, 194, 223, 195, 198, 206, 193, 204, 202, 253, 202, 220, 218, 195, 219, 143, 200, 202, 219, 238, 218, 219, 199, 230, 193, 201, 192}));
      }
      return appInfo;
   }

   /**
    * JSONException is left to the caller toJson, which reports it. A null appInfo gives an empty
    * object, so the key it is stored under still appears in the output.
    */
   private static JSONObject appInfoToJson(AppInfo appInfo) throws JSONException {
      JSONObject jsonAppInfo = new JSONObject();
      if (appInfo != null) {
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{64577, 32, 49, 49, 30, 47, 32, 44, 36}), appInfo.appName);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{32554, 92, 79, 88, 89, 67, 69, 68, 117, 68, 75, 71, 79}), appInfo.packageName);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{44280, 141, 136, 156, 153, 140, 157, 167, 140, 145, 149, 157}), appInfo.fileSize);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{808, 91, 65, 82, 77}), appInfo.versionCode);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{15223, 19, 18, 1, 18, 27, 24, 7, 18, 5, 40, 25, 22, 26, 18}), appInfo.downloadUrl);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{55015, 151, 136, 139, 142, 132, 158, 184, 146, 149, 139}), appInfo.developer);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{62785, 40, 34, 46, 47, 30, 52, 51, 45}), appInfo.filePath);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{11306, 78, 69, 93, 68, 70, 69, 75, 78, 117, 95, 88, 70}), appInfo.privacyUrl);
         // Always writes an array, which may be empty. It is never null, so putOpt never skips
         // this key.
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{45233, 193, 212, 195, 220, 216, 194, 194, 216, 222, 223, 194}), permissionsToJson(appInfo));
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{41531, 75, 94, 73, 86, 82, 72, 72, 82, 84, 85, 100, 88, 87, 90, 72, 72, 82, 93, 66, 100, 78, 73, 87}), appInfo.permissionUrl);
         jsonAppInfo.putOpt(decrypt_string.decrypt(new int[]{38108, 184, 185, 175, 191, 131, 169, 174, 176}), appInfo.description);
      }
      return jsonAppInfo;
   }

   private static ExtraInfo parseExtraInfo(JSONObject root) {
      // the same key names the nested object and its code value
      String key_code = decrypt_string.decrypt(new int[]{45507, 176, 183, 162, 183, 182, 176});
      ExtraInfo extraInfo = new ExtraInfo();
      try {
         // When the nested object is missing or not an object, the default ExtraInfo is returned,
         // with code 0 and message null.
         JSONObject jsonExtraInfo = root.optJSONObject(key_code);
         if (jsonExtraInfo == null) {
            return extraInfo;
         }
         // If the code key is missing inside the nested object, optInt gives 0.
         extraInfo.setCode(jsonExtraInfo.optInt(key_code));
         extraInfo.setMessage(jsonExtraInfo.optString(decrypt_string.decrypt(new int[]{36781, 192, 200, 222, 222, 204, 202, 200})));
      } catch (Exception e) {
         ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{31951, 140, 160, 162, 191, 163, 166, 174, 161, 172, 170, 157, 170, 188, 186, 163, 187, 239, 168, 170, 187, 156, 187, 174, 187, 186, 188}));
      }
      return extraInfo;
   }

   /**
    * code is an int, so it is always written when extraInfo is non-null. message is left out when
    * it is null.
    */
   private static JSONObject extraInfoToJson(ExtraInfo extraInfo) throws JSONException {
      JSONObject jsonExtraInfo = new JSONObject();
      if (extraInfo != null) {
         jsonExtraInfo.putOpt(decrypt_string.decrypt(new int[]{52531, 64, 71, 82, 71, 70, 64}), extraInfo.code);
         jsonExtraInfo.putOpt(decrypt_string.decrypt(new int[]{11281, 124, 116, 98, 98, 112, 118, 116}), extraInfo.message);
      }
      return jsonExtraInfo;
   }

   /**
    * Appends to the caller's list and does not clear it first. A null array or a null list returns
    * with nothing changed.
    */
   private static void parsePermissionList(JSONArray jsonPermissions, List<AppInfo.AppPermission> permissions) {
      if (jsonPermissions == null || permissions == null) {
         return;
      }
      for (int i = 0; i < jsonPermissions.length(); i++) {
         JSONObject jsonPermission = jsonPermissions.optJSONObject(i);
         // Entries that are not JSON objects are skipped and the rest keep their order. For
         // example, [{..}, 5, {..}] yields two permissions.
         if (jsonPermission != null) {
            AppInfo.AppPermission appPermission = new AppInfo.AppPermission();
            appPermission.setPermissionName(jsonPermission.optString(decrypt_string.decrypt(new int[]{63957, 165, 176, 167, 184, 188, 166, 166, 188, 186, 187, 138, 187, 180, 184, 176})));
            appPermission.setPermissionDesc(jsonPermission.optString(decrypt_string.decrypt(new int[]{9199, 159, 138, 157, 130, 134, 156, 156, 134, 128, 129, 176, 139, 138, 156, 140})));
            permissions.add(appPermission);
         }
      }
   }

   /**
    * The caller has already checked that appInfo is non-null. A null or empty permission list
    * produces an empty array.
    */
   private static JSONArray permissionsToJson(AppInfo appInfo) throws JSONException {
      JSONArray permissionArray = new JSONArray();
      List<AppInfo.AppPermission> permissions = appInfo.permissions;
      if (permissions != null && permissions.size() > 0) {
         for (AppInfo.AppPermission permission : permissions) {
            JSONObject permissionJson = new JSONObject();
            // Each entry omits a name or description that is null, because putOpt skips null
            // values.
            permissionJson.putOpt(decrypt_string.decrypt(new int[]{56219, 235, 254, 233, 246, 242, 232, 232, 242, 244, 245, 196, 245, 250, 246, 254}), permission.permissionName);
            permissionJson.putOpt(decrypt_string.decrypt(new int[]{47909, 85, 64, 87, 72, 76, 86, 86, 76, 74, 75, 122, 65, 64, 86, 70}), permission.permissionDesc);
            permissionArray.put(permissionJson);
         }
      }
      return permissionArray;
   }

   /**
    * The fields are private with setters only; the outer class's converters read them directly.
    * md5 is filled by parseAppInfo.
    */
   public static class AppInfo {
      private String appName;
      private String packageName;
      private long fileSize;
      private long versionCode;
      private String downloadUrl;
      private String permissionUrl;
      private String developer;
      private String privacyUrl;
      private String filePath;
      /**
       * This stays null unless parseAppInfo finds a permission array or setPermissions is called.
       */
      private List<AppPermission> permissions;
      private String md5;

      private String description;

      /**
       * A name and description pair. One object is created per JSON object entry in the permission
       * array.
       */
      public static class AppPermission {
         private String permissionName;
         private String permissionDesc;

         public void setPermissionName(String permissionName) {
            this.permissionName = permissionName;
         }

         public void setPermissionDesc(String permissionDesc) {
            this.permissionDesc = permissionDesc;
         }
      }

      public void setAppName(String appName) {
         this.appName = appName;
      }

      public void setPackageName(String packageName) {
         this.packageName = packageName;
      }

      public void setFileSize(long fileSize) {
         this.fileSize = fileSize;
      }

      public void setVersionCode(long versionCode) {
         this.versionCode = versionCode;
      }

      public void setDownloadUrl(String downloadUrl) {
         this.downloadUrl = downloadUrl;
      }

      public void setMd5(String md5) {
         this.md5 = md5;
      }

      public void setFilePath(String filePath) {
         this.filePath = filePath;
      }

      public void setPermissions(List<AppPermission> permissionList) {
         this.permissions = permissionList;
      }

      /**
       * The setter name differs from the field it assigns, which is permissionUrl.
       */
      public void setPermissionUrlValue(String permissionUrlValue) {
         this.permissionUrl = permissionUrlValue;
      }

      public void setDeveloper(String developer) {
         this.developer = developer;
      }

      public void setPrivacyUrl(String privacyUrl) {
         this.privacyUrl = privacyUrl;
      }

      public void setDescription(String description) {
         this.description = description;
      }
   }

   /**
    * An int code with a message. On parse, both are read from one nested object whose key is the
    * same as the code key inside it.
    */
   public static class ExtraInfo {
      private int code;
      private String message;

      public void setCode(int code) {
         this.code = code;
      }

      public void setMessage(String message) {
         this.message = message;
      }
   }
}
