/*
 * Uploads batches of cached event entries and reads back the server's verdict. send reshapes each
 * entry with enrichEvents and builds the upload JSON through the request provider. It encodes that
 * JSON with the provider and posts it synchronously with post, falling back to a plain JSON body
 * when encoding gives null. post parses a successful response, checks its signed field through
 * checkSignature, verifySignature and loadPublicKey, and mirrors the request through postAsync in
 * test mode. sendJson posts one JSON object to a separate URL. All paths share the lazily cached
 * config and the marker flag computed when the instance is built.
 */
package com.bytedance.sdk.component.network.report.cache;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.loader.ComponentRegistry;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.RequestInfoProvider;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.stats.api.network.NetResponse;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.log.ReportHelper;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class EventUploader implements Uploader<CacheEntry> {
   /**
    * Static initialisers run in textual order, so this instance is constructed before the static
    * block at the end assigns dateFormat; construction must not touch dateFormat.
    */
   public static final EventUploader INSTANCE = new EventUploader();
   private static final SimpleDateFormat dateFormat;
   private final String logTag = decrypt_string.decrypt(new int[]{63525, 93, 8, 85, 66, 73, 70, 92, 85, 77, 64, 87});
   /**
    * Filled by the first getConfig call. send later reads this field directly, which works only
    * because getConfig has already run earlier in the same call.
    */
   private CacheConfig cacheConfig;
   /**
    * Evaluated once when the instance is constructed, so a marker file created or removed
    * afterwards is not seen; the stored value is passed to buildUploadJson on every send.
    */
   private final boolean markerExists = hasMarkerFile();

   /**
    * Looks up a controller in ComponentRegistry by a fixed name only while the cached value is
    * null; if the controller's getConfig returns null, the lookup repeats on the next call.
    */
   private CacheConfig getConfig() {
      if (this.cacheConfig == null) {
         this.cacheConfig = ComponentRegistry.getController(decrypt_string.decrypt(new int[]{38174, 125, 109, 116})).getConfig();
      }

      return this.cacheConfig;
   }

   /**
    * Null gives an empty array rather than null, so callers can always read length; otherwise the
    * JSON text is encoded as UTF-8.
    */
   public static byte[] toBytes(JSONObject jsonObject) {
      return jsonObject == null ? new byte[0] : jsonObject.toString().getBytes(StandardCharsets.UTF_8);
   }

   // True when either of the two marker files exists.
   private static boolean hasMarkerFile() {
      // An exception while building or testing the first path returns false at once without
      // checking the second path; an exception on the second check also gives false.
      try {
         File marker;
         try {
            marker = new File(decrypt_string.decrypt(new int[]{8928, 207, 147, 153, 147, 148, 133, 141, 207, 130, 137, 142, 207, 147, 149}));
            if (marker.exists()) {
               return true;
            }
         } catch (Exception ignored) {
            return false;
         }

         marker = new File(decrypt_string.decrypt(new int[]{12671, 80, 12, 6, 12, 11, 26, 18, 80, 7, 29, 22, 17, 80, 12, 10}));
         return marker.exists();
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Returns null when options are missing or disabled, the request provider is null, or the list
    * is null or empty. Otherwise it returns the QueueResult from post. Any throwable becomes a
    * result with code 509 and both flags false.
    */
   @Override
   public QueueResult send(List<CacheEntry> list) {
      StatsAdapter reportConfig = this.getConfig().getOptions();
      if (reportConfig == null) {
         return null;
      }
      byte[] body = null;
      String encodingLabel = decrypt_string.decrypt(new int[]{46543});
      String payload = decrypt_string.decrypt(new int[]{44595, 2, 64, 71, 65, 86, 66, 90, 87});
      String payloadBytes = decrypt_string.decrypt(new int[]{34564, 54, 106, 96, 118, 97, 117, 109, 96});
      // Turns true once any entry carries the special tag; it decides whether updateLastReport
      // runs after the upload.
      boolean pending = false;
      int batchSize = 0;
      try {
         if (!reportConfig.isEnabled()) {
            return null;
         }
         RequestInfoProvider netConfig = reportConfig.getRequestInfoProvider();
         if (netConfig == null || list == null || list.isEmpty()) {
            return null;
         }
         List<CacheEntry> r = new ArrayList<>();
         for (CacheEntry event : list) {
            String tag = ReportHelper.getEventTag(event, this.getConfig());
            // Trace: with one matching entry, payload takes that entry's detail and payloadBytes
            // keeps its initial value. Each further match writes its detail into both slots, so
            // the last match fills both. encodingLabel always ends up holding the last match's
            // payload string.
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{19154, 161, 186, 189, 165}), tag)) {
               encodingLabel = ReportHelper.readPayloadString(event.getJson(), this.cacheConfig);
               if (!pending) {
                  payload = ReportHelper.readEventDetail(event, this.cacheConfig);
               } else {
                  payloadBytes = ReportHelper.readEventDetail(event, this.cacheConfig);
                  payload = payloadBytes;
               }
               pending = true;
            }
            // Every entry is forwarded, tagged or not; the tag only affects the report values
            // gathered above.
            r.add(event);
         }
         // The encode type picks the encryption mode, the path value and the header set; at 4 or
         // more, buildHeaders adds two extra headers.
         batchSize = netConfig.getEncodeType();
         if (r.isEmpty()) {
            return null;
         }
         // enrichEvents can drop entries whose reshaping throws, so the bundle may hold fewer
         // entries than the input list.
         JSONObject bundleJson = netConfig.buildUploadJson(this.enrichEvents(r), this.markerExists);
         // A null result from encrypt sends control to the plain JSON fallback below instead of
         // failing.
         body = netConfig.encrypt(bundleJson, batchSize);
         if (body != null) {
            QueueResult bundleResult = this.post(body, this.buildHeaders(batchSize), this.getRequestPath(batchSize));
            if (!pending || bundleResult == null) {
               return bundleResult;
            }
            int len = body != null ? body.length : 0;
            // Reports the upload outcome, the joined payload text, the encoded body length and
            // encodingLabel, only when a tagged entry was seen and post returned a result.
            ReportHelper.updateLastReport(bundleResult.success, bundleResult.code, bundleResult.message, payload + decrypt_string.decrypt(new int[]{31178, 182}) + payloadBytes, len, encodingLabel);
            return bundleResult;
         }
         // The fallback wraps the bundle with the provider's parameters and posts the UTF-8 JSON
         // text with buildJsonHeaders and a fixed first argument for setBody.
         JSONObject jsonPayload = netConfig.wrapWithParams(bundleJson);
         body = toBytes(jsonPayload);
         QueueResult jsonResult = this.post(body, this.buildJsonHeaders(jsonPayload), decrypt_string.decrypt(new int[]{63871, 30, 15, 15, 19, 22, 28, 30, 11, 22, 16, 17, 80, 21, 12, 16, 17, 68, 95, 28, 23, 30, 13, 12, 26, 11, 66, 10, 11, 25, 82, 71}));
         if (!pending || jsonResult == null) {
            return jsonResult;
         }
         int len = body != null ? body.length : 0;
         ReportHelper.updateLastReport(jsonResult.success, jsonResult.code, jsonResult.message, payload + decrypt_string.decrypt(new int[]{31178, 182}) + payloadBytes, len, encodingLabel);
         return jsonResult;
      } catch (Throwable e) {
         final String msg = decrypt_string.decrypt(new int[]{47128, 109, 104, 116, 119, 121, 124, 93, 110, 125, 118, 108, 56, 125, 106, 106, 119, 106}) + e.getMessage();
         StatsLogger.logError(decrypt_string.decrypt(new int[]{38375, 169, 130, 147, 166, 151, 142, 174, 138, 151, 139}), msg, this.getConfig());
         final String err = e.getMessage();
         return new QueueResult(false, 509, err, false, decrypt_string.decrypt(new int[]{38067, 214, 193, 193, 220, 193}));
      } finally {
         if (pending && body != null) {
            int length = body.length;
         }

      }
   }

   /**
    * Builds a new record for each entry. Its name comes from the KEY_BODY field or, if that is
    * empty, the KEY_NAME field. It carries a raw and a formatted timestamp plus a custom object,
    * while the original entry's key, type and priority are kept.
    */
   public List<CacheEntry> enrichEvents(List<CacheEntry> events) {
      String KEY_BODY = decrypt_string.decrypt(new int[]{18353, 221, 208, 211, 212, 221});
      String KEY_EVENT = decrypt_string.decrypt(new int[]{7738, 74, 91, 72, 91, 87, 73});
      ArrayList<CacheEntry> rs = new ArrayList<>();
      for (CacheEntry event : events) {
         try {
            JSONObject base = new JSONObject();
            JSONObject r = event.getJson();
            // optString returns an empty string for a missing key, which triggers the fallback to
            // KEY_NAME.
            String tag = r.optString(KEY_BODY);
            String KEY_NAME = decrypt_string.decrypt(new int[]{56251, 222, 205, 222, 213, 207});
            if (TextUtils.isEmpty(tag)) {
               tag = r.optString(KEY_NAME);
            }
            base.putOpt(KEY_NAME, tag);
            String KEY_TS = decrypt_string.decrypt(new int[]{12804, 97, 114, 97, 106, 112, 91, 112, 119});
            // Falls back to the current time when the entry has no timestamp; the same value feeds
            // both the raw field and the shared dateFormat string.
            long ts = r.optLong(KEY_TS, System.currentTimeMillis());
            base.putOpt(decrypt_string.decrypt(new int[]{13843, 127, 124, 112, 114, 127, 76, 103, 122, 126, 118, 76, 126, 96}), ts);
            base.putOpt(decrypt_string.decrypt(new int[]{21596, 56, 61, 40, 57, 40, 53, 49, 57}), dateFormat.format(new Date(ts)));
            JSONObject custom = new JSONObject();
            // When both keys exist, the nested object is used as is; if it is not a JSON object,
            // optJSONObject gives null and putOpt skips it, so the output lacks that key.
            // Otherwise every field except KEY_BODY is copied, name and timestamp included.
            if (r.has(KEY_EVENT) && r.has(KEY_NAME)) {
               custom = r.optJSONObject(KEY_EVENT);
            } else {
               Iterator<String> keys = r.keys();
               while (keys.hasNext()) {
                  String k = keys.next();
                  if (!TextUtils.equals(k, KEY_BODY)) {
                     custom.putOpt(k, r.opt(k));
                  }
               }
            }
            base.putOpt(KEY_EVENT, custom);
            CacheEntry nx = new TaskRecord(event.getKey(), base);
            nx.setType(event.getType());
            nx.setPriority(event.getPriority());
            rs.add(nx);
         } catch (Exception err) {
            StatsLogger.logError(err.getMessage(), this.getConfig());
         }
      }
      return rs;
   }

   /**
    * Example: with batchSize 2, only the path header is set, using the short value from
    * getRequestPath. With batchSize 5, a fixed header pair, a header carrying "5" and the path
    * header are set, three in all.
    */
   private Map<String, String> buildHeaders(int batchSize) {
      Map<String, String> headers = new HashMap<>();
      if (batchSize >= 4) {
         headers.put(decrypt_string.decrypt(new int[]{39000, 27, 55, 54, 44, 61, 54, 44, 117, 29, 54, 59, 55, 60, 49, 54, 63}), decrypt_string.decrypt(new int[]{30150, 179, 168, 175, 169, 168, 153, 181, 162, 173, 153, 163, 168, 165, 169, 162, 163}));
         String batchKey = decrypt_string.decrypt(new int[]{4817, 169, 252, 161, 182, 189, 178, 168, 161, 185, 180, 163});
         String batchValue = String.valueOf(batchSize);
         headers.put(batchKey, batchValue);
      }

      String pathKey = decrypt_string.decrypt(new int[]{73, 10, 38, 39, 61, 44, 39, 61, 100, 29, 48, 57, 44});
      String pathValue = this.getRequestPath(batchSize);
      headers.put(pathKey, pathValue);
      return headers;
   }

   /**
    * Always sets one fixed header; the second fixed header is added only when the body has at
    * least one key.
    */
   private Map<String, String> buildJsonHeaders(JSONObject body) {
      Map<String, String> headers = new HashMap<>();
      headers.put(decrypt_string.decrypt(new int[]{25719, 52, 24, 25, 3, 18, 25, 3, 90, 35, 14, 7, 18}), decrypt_string.decrypt(new int[]{63530, 75, 90, 90, 70, 67, 73, 75, 94, 67, 69, 68, 5, 64, 89, 69, 68, 17, 10, 73, 66, 75, 88, 89, 79, 94, 23, 95, 94, 76, 7, 18}));
      if (this.isNotEmpty(body)) {
         headers.put(decrypt_string.decrypt(new int[]{45099, 104, 68, 69, 95, 78, 69, 95, 6, 110, 69, 72, 68, 79, 66, 69, 76}), decrypt_string.decrypt(new int[]{15813, 176, 171, 172, 170, 171, 154, 182, 161, 174, 154, 160, 171, 166, 170, 161, 160}));
      }

      return headers;
   }

   /**
    * Sends synchronously to the upload URL and maps the response to a QueueResult. A null response
    * gives code 510. Any throwable, including a non-JSON success body, gives code 511, and in that
    * case postAsync is not reached.
    */
   private QueueResult post(byte[] bytes, Map<String, String> extraHeaders, String pathHeader) {
      String msg = decrypt_string.decrypt(new int[]{21128, 237, 250, 250, 231, 250});

      try {
         StatsAdapter cfg = this.getConfig().getOptions();
         RequestInfoProvider ng = cfg.getRequestInfoProvider();
         NetworkExecutor call = ng.createNetClient();
         call.setUrl(ng.getUploadUrl());
         if (extraHeaders != null) {
            for (Map.Entry<String, String> e : extraHeaders.entrySet()) {
               call.addHeader(e.getKey(), e.getValue());
            }
         }

         // pathHeader is the first argument to setBody: send passes the getRequestPath value on
         // the encrypted path and a fixed string on the JSON path.
         call.setBody(pathHeader, bytes);
         String URL_KEY = decrypt_string.decrypt(new int[]{33862, 19, 53, 35, 52, 107, 7, 33, 35, 40, 50});
         call.addHeader(URL_KEY, cfg.getUserAgent());
         NetResponse resp = call.execute();
         if (resp != null) {
            boolean isAgain = false;
            boolean hitSuccess = false;
            int ret;
            // Only a successful response with a non-empty body is parsed; otherwise ret stays 0,
            // so the HTTP code is reported below.
            if (resp != null && resp.isSuccess() && !TextUtils.isEmpty(resp.getBody())) {
               String body = resp.getBody();
               JSONObject js = new JSONObject(body);
               hitSuccess = this.isSuccessResponse(js);
               ret = this.checkSignature(js);
            } else {
               ret = 0;
            }

            int code = resp.getCode();
            // msg is replaced by one response header's value, which is null when that header is
            // absent.
            if (resp.getHeaders() != null) {
               Map<String, String> headers = resp.getHeaders();
               String headerKey = decrypt_string.decrypt(new int[]{23444, 236, 185, 224, 224, 185, 248, 251, 243, 253, 240});
               msg = headers.get(headerKey);
            }

            // Trace: code 200 with a body that passes isSuccessResponse and a signature result of
            // 0 gives a first flag of true, code 200 and a fourth flag of false. The same code
            // with a failing body check gives a first flag of false and a fourth flag of true.
            boolean isSuccess = !hitSuccess && code == 200;
            String responseBody = resp.getMessage();
            if (responseBody == null || TextUtils.isEmpty(responseBody)) {
               responseBody = decrypt_string.decrypt(new int[]{63517, 89, 88, 91, 92, 72, 81, 73, 61, 82, 86});
            }

            // A failed signature check replaces the HTTP status with its own code
            if (ret != 0) {
               // With ret at 512 or 513, that code is returned in place of the HTTP status, the
               // first flag stays false and the fourth flag is forced true.
               responseBody = decrypt_string.decrypt(new int[]{1932, 222, 223, 220, 172, 202, 205, 197, 192});
               isSuccess = true;
            } else {
               isAgain = hitSuccess;
               ret = code;
            }
            // The mirror request runs after the synchronous response is handled, whatever its
            // outcome, and does not change the value returned.
            this.postAsync(bytes, extraHeaders, pathHeader);
            return new QueueResult(isAgain, ret, responseBody, isSuccess, msg);
         }

         return new QueueResult(false, 510, decrypt_string.decrypt(new int[]{21059, 17, 16, 19, 99, 10, 16, 99, 13, 22, 15, 15}), false, decrypt_string.decrypt(new int[]{2796, 137, 158, 158, 131, 158}));
      } catch (Throwable e) {
         String errMsg = decrypt_string.decrypt(new int[]{45881, 76, 73, 85, 86, 88, 93, 124, 79, 92, 87, 77, 25, 92, 75, 75, 86, 75}) + e.getMessage();
         StatsLogger.logError(decrypt_string.decrypt(new int[]{58100, 186, 145, 128, 181, 132, 157, 189, 153, 132, 152}), errMsg, this.getConfig());
         String message = e.getMessage();
         return new QueueResult(false, 511, message, false, msg);
      }
   }

   /**
    * Re-sends the same body and headers to the alternate URL, only for non-empty bytes with
    * config, options and provider present and the provider in test mode. The call is enqueued
    * rather than executed, so it never blocks post.
    */
   private void postAsync(byte[] bytes, Map<String, String> extraHeaders, String pathHeader) {
      if (bytes != null && bytes.length != 0) {
         CacheConfig config = this.getConfig();
         if (config == null) {
            return;
         }
         StatsAdapter cfg = config.getOptions();
         if (cfg == null) {
            return;
         }
         RequestInfoProvider ng = cfg.getRequestInfoProvider();
         if (ng == null) {
            return;
         }
         if (!ng.isTestMode()) {
            return;
         }
         NetworkExecutor call = ng.createNetClient();
         call.setUrl(ng.getAlternateUrl());
         if (extraHeaders != null) {
            for (Map.Entry<String, String> e : extraHeaders.entrySet()) {
               call.addHeader(e.getKey(), e.getValue());
            }
         }

         call.setBody(pathHeader, bytes);
         String headerValue = cfg.getUserAgent();
         call.addHeader(decrypt_string.decrypt(new int[]{42547, 102, 64, 86, 65, 30, 114, 84, 86, 93, 71}), headerValue);
         // Both callbacks only write debug logs; the mirrored response is never fed back into a
         // QueueResult.
         call.enqueue(new NetworkExecutor.Callback() {
            @Override
            public void onResponse(NetworkExecutor call, NetResponse resp) {
               String callLogTag = decrypt_string.decrypt(new int[]{25627, 85, 126, 111, 90, 107, 114, 82, 118, 107, 119});
               if (resp != null && resp.isSuccess()) {
                  String message = decrypt_string.decrypt(new int[]{46665, 38, 39, 27, 44, 58, 57, 38, 39, 58, 44, 115, 105}) + resp.getBody();
                  StatsLogger.logDebug(callLogTag, message, EventUploader.this.getConfig());
               } else {
                  CacheConfig cfg = EventUploader.this.getConfig();
                  StatsLogger.logDebug(callLogTag, decrypt_string.decrypt(new int[]{56796, 179, 178, 142, 185, 175, 172, 179, 178, 175, 185, 230, 252, 146, 185, 168, 142, 185, 175, 172, 179, 178, 175, 185, 252, 181, 175, 252, 178, 169, 176, 176}), cfg);
               }

            }

            @Override
            public void onFailure(NetworkExecutor call, IOException e) {
               String errMsg = decrypt_string.decrypt(new int[]{19291, 52, 53, 29, 58, 50, 55, 46, 41, 62, 97, 123}) + e.getMessage();
               CacheConfig cfg = EventUploader.this.getConfig();
               StatsLogger.logDebug(decrypt_string.decrypt(new int[]{40884, 250, 209, 192, 245, 196, 221, 253, 217, 196, 216}), errMsg, cfg);
            }
         });
      }
   }

   /**
    * Null, a missing field (optString gives an empty string) or a field not equal to the constant
    * ignoring case all give false.
    */
   public boolean isSuccessResponse(JSONObject body) {
      if (body == null) {
         return false;
      } else {
         boolean isSuccess = false;

         try {
            String val = body.optString(decrypt_string.decrypt(new int[]{55196, 241, 249, 239, 239, 253, 251, 249}));
            isSuccess = val.equalsIgnoreCase(decrypt_string.decrypt(new int[]{64833, 50, 52, 34, 34, 36, 50, 50}));
            return isSuccess;
         } catch (Throwable err) {
            return isSuccess;
         }
      }
   }

   /**
    * Builds the verification key from an embedded Base64 string decoded with Android's NO_WRAP
    * flag value 2, then parses it as an X.509 public key; any failure propagates as an exception.
    */
   private static PublicKey loadPublicKey() throws Exception {
      KeyFactory kf = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{22550, 68, 69, 87}));
      Charset charset = Charset.forName(decrypt_string.decrypt(new int[]{47828, 129, 128, 146, 249, 236}));
      byte[] key = Base64.decode(decrypt_string.decrypt(new int[]{12468, 249, 242, 195, 195, 240, 229, 237, 254, 255, 219, 238, 253, 220, 194, 215, 250, 245, 229, 241, 246, 246, 229, 245, 240, 231, 195, 245, 195, 231, 245, 254, 246, 245, 255, 192, 222, 252, 246, 131, 228, 240, 223, 210, 216, 242, 216, 129, 214, 236, 128, 204, 155, 134, 129, 217, 241, 141, 204, 134, 155, 247, 130, 223, 208, 190, 140, 195, 226, 211, 206, 236, 242, 221, 247, 130, 131, 254, 204, 159, 217, 209, 196, 192, 193, 133, 220, 248, 129, 128, 236, 211, 218, 228, 218, 253, 159, 245, 194, 204, 236, 220, 241, 211, 250, 155, 159, 240, 238, 225, 217, 198, 230, 228, 208, 194, 246, 159, 225, 238, 241, 247, 245, 195, 241, 245, 245, 229, 137, 137}).getBytes(charset), 2);

      X509EncodedKeySpec spec = new X509EncodedKeySpec(key);
      return kf.generatePublic(spec);
   }

   /**
    * Rebuilds the key from its encoded form, then checks the Base64 signature over signedData's
    * bytes in the platform default charset. Malformed input throws, and checkSignature treats that
    * as failure.
    */
   private boolean verifySignature(String signedData, String base64Sig) throws Exception {
      byte[] pubBytes = loadPublicKey().getEncoded();
      X509EncodedKeySpec spec = new X509EncodedKeySpec(pubBytes);
      PublicKey publicKey = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{52580, 54, 55, 37})).generatePublic(spec);
      Signature sig = Signature.getInstance(decrypt_string.decrypt(new int[]{37197, 30, 37, 44, 124, 58, 36, 57, 37, 31, 30, 12}));
      sig.initVerify(publicKey);
      sig.update(signedData.getBytes());
      byte[] sign = Base64.decode(base64Sig.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{6399, 170, 171, 185, 210, 199}))), 2);
      return sig.verify(sign);
   }

   // 0 when the signature is valid and fresh, 513 when it is too old, 512 otherwise.
   private int checkSignature(JSONObject body) {
      String joiner = decrypt_string.decrypt(new int[]{26809, 230});
      // A null body returns 0, the same value as a valid, fresh signature.
      if (body == null) {
         return 0;
      } else {
         int result = 512;
         String sigField = decrypt_string.decrypt(new int[]{56507, 200, 228, 200, 210, 220, 228, 207, 200});
         String tsPart;
         String sigPart;
         String pubKey;
         try {
            String signVal = body.optString(sigField);
            if (signVal == null) {
               return result;
            }
            int splitIndex = signVal.indexOf(joiner);
            // Rejects a missing separator (index -1) and any timestamp part shorter than five
            // characters with 512.
            if (splitIndex < 5) {
               return result;
            }
            tsPart = signVal.substring(0, splitIndex);
            // The signature part starts one character past the separator.
            sigPart = signVal.substring(splitIndex + 1);
            StatsAdapter outer = this.getConfig().getOptions();
            RequestInfoProvider netCfg = outer.getRequestInfoProvider();
            JSONObject sdkLocation = netCfg.buildExtraInfo();
            // pubKey keeps its fixed default unless the provider supplies extra info, in which
            // case a missing field makes it an empty string.
            pubKey = decrypt_string.decrypt(new int[]{26941});
            if (sdkLocation != null) {
               String keyField = decrypt_string.decrypt(new int[]{52834, 6, 7, 20, 11, 1, 7, 61, 11, 6});
               pubKey = sdkLocation.optString(keyField);
            }
         } catch (Throwable err) {
            return result;
         }

         try {
            // The signed text is the key value, the separator and the timestamp part joined; a
            // failed check leaves 512, and an unparsable timestamp throws and also gives 512.
            if (this.verifySignature(pubKey + joiner + tsPart, sigPart)) {
               long nowSeconds = System.currentTimeMillis() / 1000L;
               long serverTs = Long.valueOf(tsPart);
               long skew = Math.abs(nowSeconds - serverTs);
               // tsPart must be in seconds. Example: now 1000000 and tsPart 999600 gives a skew of
               // 400, so 513; tsPart 999800 gives 200, so 0.
               if (skew > 300L) {
                  result = 513;
               } else {
                  result = 0;
               }
            }
         } catch (Throwable err) {
            return result;
         }

         return result;
      }
   }

   /**
    * Returns null unless options are enabled, the body has keys and the provider exists. Otherwise
    * it posts to the time sync URL and reads a status and message from a successful JSON reply.
    */
   @Override
   public QueueResult sendJson(JSONObject body) {
      StatsAdapter cfg = this.getConfig().getOptions();
      if (cfg != null && cfg.isEnabled() && body != null && body.length() > 0) {
         RequestInfoProvider ng = cfg.getRequestInfoProvider();
         if (ng == null) {
            return null;
         } else {
            NetworkExecutor builder = ng.createNetClient();
            builder.setUrl(ng.getTimeSyncUrl());
            int batchSize = ng.getEncodeType();
            // A null armored body falls back to the wrapped plain JSON text; only the armored path
            // adds the batch header, and it does so without the threshold of 4 used by
            // buildHeaders.
            byte[] compressed = ng.encryptWithArmor(body, batchSize);
            if (compressed == null) {
               builder.setJsonBody(ng.wrapWithParams(body).toString());
            } else {
               builder.setBody(this.getRequestPath(batchSize), compressed);
               String batchHint = String.valueOf(batchSize);
               builder.addHeader(decrypt_string.decrypt(new int[]{34987, 211, 134, 219, 204, 199, 200, 210, 219, 195, 206, 217}), batchHint);
            }

            String urlPath = cfg.getUserAgent();
            builder.addHeader(decrypt_string.decrypt(new int[]{19260, 105, 79, 89, 78, 17, 125, 91, 89, 82, 72}), urlPath);
            boolean isAgain = false;
            int code = 0;
            String msg = decrypt_string.decrypt(new int[]{44400, 21, 2, 2, 31, 2, 80, 5, 30, 27, 30, 31, 7, 30});
            boolean canRetry = false;

            try {
               NetResponse resp = builder.execute();
               if (resp == null) {
                  // A null response returns code 0 with both flags false and the default message.
                  return new QueueResult(false, 0, msg, false, decrypt_string.decrypt(new int[]{4863, 150, 152, 145, 144, 141, 154}));
               }
               if (resp.isSuccess() && !TextUtils.isEmpty(resp.getBody())) {
                  String respBody = resp.getBody();
                  JSONObject parsed = new JSONObject(respBody);
                  String statusField = decrypt_string.decrypt(new int[]{22335, 92, 80, 91, 90});
                  // Example: status 20000 sets the first flag, 60005 sets the fourth, and a
                  // missing status reads as -1 and leaves both false.
                  int status = parsed.optInt(statusField, -1);
                  String msgField = decrypt_string.decrypt(new int[]{22799, 107, 110, 123, 110});
                  String defaultMsg = decrypt_string.decrypt(new int[]{53325});
                  msg = parsed.optString(msgField, defaultMsg);
                  isAgain = status == 20000;
                  canRetry = status == 60005;
               }

               code = resp.getCode();
               // On an unsuccessful response the HTTP message replaces whatever message was set
               // before.
               if (!resp.isSuccess()) {
                  msg = resp.getMessage();
               }
            } catch (Throwable err) {
               // whatever was read before the failure is still reported below
            }

            return new QueueResult(isAgain, code, msg, canRetry, decrypt_string.decrypt(new int[]{2907, 50, 60, 53, 52, 41, 62}));
         }
      } else {
         return null;
      }
   }

   private boolean isNotEmpty(JSONObject jsonObject) {
      return jsonObject != null && jsonObject.length() > 0;
   }

   /**
    * Encode types of 4 and above use one fixed value and all lower types another; buildHeaders,
    * send and sendJson depend on this same split.
    */
   private String getRequestPath(int batchSize) {
      return batchSize >= 4 ? decrypt_string.decrypt(new int[]{17930, 107, 122, 122, 102, 99, 105, 107, 126, 99, 101, 100, 37, 101, 105, 126, 111, 126, 39, 121, 126, 120, 111, 107, 103}) : decrypt_string.decrypt(new int[]{52916, 213, 196, 196, 216, 221, 215, 213, 192, 221, 219, 218, 155, 219, 215, 192, 209, 192, 153, 199, 192, 198, 209, 213, 217, 143, 192, 192, 153, 208, 213, 192, 213, 137, 213});
   }

   static {
      // The pattern is fixed to Locale.US so the formatted timestamps written by enrichEvents do
      // not vary with the device locale.
      Locale L = Locale.US;
      String format = decrypt_string.decrypt(new int[]{63283, 74, 74, 74, 74, 30, 126, 126, 30, 87, 87, 19, 123, 123, 9, 94, 94, 9, 64, 64});
      dateFormat = new SimpleDateFormat(format, L);
   }
}
