/*
 * Checks, in debug builds only, the app's own installed package through PackageManager and writes
 * each finding to the log. It walks the content providers of the app's process once. A provider
 * found by class name has its authority compared with the package name plus a fixed suffix. A
 * provider found by authority has its exported flag, its grant-uri flag and an XML resource named
 * in its meta-data checked; readEntries turns that XML into Entry objects, which are struck off
 * the lists from primaryRequiredEntries and secondaryRequiredEntries. Requested permissions are
 * then compared with requiredPermissions, four runtime grants are queried, and a warning is logged
 * for each provider kind that was never seen.
 */
package com.bytedance.sdk.openadsdk.core.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.bridge.MediaUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.tools.AppLogger;
import com.common.decrypt_string;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs a one-shot self-check of this app's manifest and permissions, logging each finding under one
 * tag. Provider checks also report a pass or fail value through tools.AppLogger. The method only
 * logs and reports; nothing is thrown to the caller.
 */
public class ManifestChecker {
   /**
    * Runs four stages in a fixed order: the provider loop, the requested-permission comparison,
    * the runtime-grant queries, and the two "not found" summaries. The permission and grant stages
    * each have their own try, so an exception in one is logged and the following stages still run.
    * Within the provider loop, per-provider exceptions are caught only around the meta-data work.
    */
   public static void check() {
      Context context = SdkContext.getContext();
      // Without a context from SdkContext there is no PackageManager to ask, so the method returns
      // before logging anything.
      if (null == context) {
         return;
      }
      // Both the log lines and the AppLogger reports sit behind this gate, so a non-debug build
      // produces neither.
      if (!LogUtils.isDebug()) {
         return;
      }
      // The process name only feeds the first log line. The helper never throws, so the check
      // cannot stop here.
      String processName = processNameOrFallback(context);
      // Every LogUtils call below uses this one tag, so all findings of a run can be filtered
      // together.
      String tag = decrypt_string.decrypt(new int[]{59555, 247, 247, 226, 199, 240, 199, 200, 142, 234, 205, 202, 215,
            224, 203, 198, 192, 200, 198, 209});
      LogUtils.d(tag, decrypt_string.decrypt(new int[]{39872, 253, 253, 115859, 117133, 70683, 123339, 118733, 91354}) + processName);
      LogUtils.d(tag,
            decrypt_string.decrypt(new int[]{20695, 234, 234, 76456, 68774, 75237, 164, 179, 188, 78706, 65970,
            110555, 74616, 67668, 73453, 179, 178, 181, 162, 176, 110555, 66250, 67868, 66497, 115098, 77753, 79895,
            81308, 69591, 67868, 234, 234}));
      String packageName = context.getPackageName();
      // Read once and paired with Build.VERSION.SDK_INT. Both must reach API 24 (N) for the
      // provider checks and API 23 (M) for the runtime-grant checks.
      int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
      PackageManager packageManager = context.getPackageManager();
      // Lists the providers registered for this app's process name and uid. The iterator is
      // consumed once by the loop below.
      Iterator<ProviderInfo> providers = packageManager.queryContentProviders(
            context.getApplicationInfo().processName, context.getApplicationInfo().uid, PackageManager.MATCH_ALL
            )
         .iterator();
      // The two flags only record whether each provider kind was encountered. They are read after
      // the loop to decide the closing warnings, whatever the individual checks found.
      boolean providerByNameFound = false;
      boolean providerByAuthorityFound = false;
      // Separators used to build the two version messages, which join targetSdkVersion, SDK_INT
      // and the required level.
      String requiredSeparator = decrypt_string.decrypt(new int[]{65025, 45, 33, 115, 100, 112, 116, 104, 115, 100, 60});
      String sdkIntSeparator = decrypt_string.decrypt(new int[]{6515, 85, 3, 27, 28, 29, 22, 78});
      // passResult and failResult are the only values this method passes to AppLogger.log, and
      // level 3 is used in every such call.
      String passResult = decrypt_string.decrypt(new int[]{28983, 6});
      String failResult = decrypt_string.decrypt(new int[]{11121, 65});

      while (providers.hasNext()) {
         ProviderInfo info = providers.next();
         String name = info.name;
         // The match is on the provider's class name. Because this branch ends in continue, a
         // provider matched here is never also examined by the authority branch below, even if its
         // authority would match.
         if (decrypt_string.decrypt(new int[]{14144, 35, 47, 45, 110, 34, 57, 52, 37, 36, 33, 46, 35,
               37, 110, 51, 36, 43, 110, 47, 48, 37, 46, 33, 36, 51, 36, 43, 110, 45, 53, 44, 52, 41, 48, 50, 47,
               110, 20, 20, 13, 53, 44, 52, 41, 16, 50, 47, 54, 41, 36, 37, 50}).equals(name)) {
            // The expected authority is the package name followed by a fixed suffix. A provider
            // with the right class but any other authority, or none, is reported as failing.
            String expectedAuthority = packageName + decrypt_string.decrypt(new int[]{27712, 110, 20, 20, 13, 53, 44,
                  52, 41, 16, 50, 47, 54, 41, 36, 37, 50});
            if (!TextUtils.isEmpty(expectedAuthority) && expectedAuthority.equals(info.authority)) {
               LogUtils.d(tag,
                     decrypt_string.decrypt(new int[]{19787, 10, 37, 47, 57, 36, 34, 47, 6, 42, 37, 34, 45, 46,
                     56, 63, 101, 51, 38, 39, 66406, 31, 31, 6, 62, 39, 63, 34, 27, 57, 36, 61, 34, 47, 46, 57,
                     121862, 78373, 75304, 70515}));
               AppLogger.log(3, passResult);
            } else {
               LogUtils.w(tag,
                     decrypt_string.decrypt(new int[]{48890, 187, 148, 158, 136, 149, 147, 158, 183, 155, 148,
                     147, 156, 159, 137, 142, 212, 130, 151, 150, 127191, 174, 174, 183, 143, 150, 142, 147, 170,
                     136, 149, 140, 147, 158, 159, 136, 77751, 115092, 123384, 123074, 82400, 155, 148, 158, 136,
                     149, 147, 158, 192, 155, 143, 142, 146, 149, 136, 147, 142, 147, 159, 137, 82422, 79117,
                     126264, 81657, 122207, 126879, 121725, 120473}));
               AppLogger.log(3, failResult);
            }
            // Set whether or not the authority matched. A later "not found" warning therefore
            // means the class is absent, not merely misconfigured.
            providerByNameFound = true;
            continue;
         }

         // The second provider is identified by authority, namely the package name plus a
         // different suffix, not by class name. A provider whose authority matches but whose class
         // name differs still goes through the checks below.
         if (info.authority.equals(packageName + decrypt_string.decrypt(new int[]{25761, 143, 245, 245, 231, 200,
               205, 196, 241, 211, 206, 215, 200, 197, 196, 211}))) {
            // The exported, grant-uri and meta-data checks only run when both the device and the
            // target SDK are at least API 24. Otherwise the else branch logs the versions instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && targetSdkVersion >= Build.VERSION_CODES.N) {
               // The exported and grant-uri checks are independent. One misconfigured provider can
               // report two failures here, plus a third from the meta-data check.
               if (info.exported) {
                  LogUtils.w(tag,
                        decrypt_string.decrypt(new int[]{39111, 134, 169, 163, 181, 168, 174, 163, 138, 166,
                        169, 174, 161, 162, 180, 179, 233, 191, 170, 171, 120554, 147, 147, 129, 174, 171,
                        162, 151, 181, 168, 177, 174, 163, 162, 181, 67978, 124841, 116677, 116479, 92125,
                        166, 169, 163, 181, 168, 174, 163, 253, 162, 191, 183, 168, 181, 179, 162, 163,
                        92107, 70448, 117509, 71876, 129890, 117154, 130368, 127140}));
                  AppLogger.log(3, failResult);
               }

               if (!info.grantUriPermissions) {
                  LogUtils.w(tag,
                        decrypt_string.decrypt(new int[]{30670, 143, 160, 170, 188, 161, 167, 170, 131, 175,
                        160, 167, 168, 171, 189, 186, 224, 182, 163, 162, 80355, 154, 154, 136, 167, 162,
                        171, 158, 188, 161, 184, 167, 170, 171, 188, 124547, 67744, 75980, 76278, 100564,
                        175, 160, 170, 188, 161, 167, 170, 244, 169, 188, 175, 160, 186, 155, 188, 167, 158,
                        171, 188, 163, 167, 189, 189, 167, 161, 160, 189, 100546, 130105, 74764, 128973,
                        70763, 75435, 70217, 73645}));
                  AppLogger.log(3, failResult);
               }

               try {
                  // The ProviderInfo from the query was not requested with GET_META_DATA, so the
                  // provider is fetched again by component name to obtain its meta-data Bundle. A
                  // NameNotFoundException lands in the catch below.
                  Bundle metaData = packageManager.getProviderInfo(new ComponentName(packageName, info.name),
                        PackageManager.GET_META_DATA).metaData;
                  // The meta-data value under this key is turned into a resource id with
                  // String.valueOf and then Integer.valueOf. If the key is absent the text "null"
                  // reaches Integer.valueOf, which throws NumberFormatException. A null Bundle
                  // throws NullPointerException. Both are reported as a failure by the catch.
                  String resourceKey = decrypt_string.decrypt(new int[]{39834, 251, 244, 254, 232, 245, 243, 254, 180,
                        233, 239, 234, 234, 245, 232, 238, 180, 220, 211, 214, 223, 197, 202, 200, 213, 204,
                        211, 222, 223, 200, 197, 202, 219, 206, 210, 201});
                  // Entries declared in the XML resource referenced by the provider's meta-data
                  List<Entry> declaredEntries = readEntries(context,
                        Integer.valueOf(String.valueOf(metaData.get(resourceKey))).intValue());
                  // readEntries returns null when parsing fails and an empty list when no element
                  // carried both attributes. Either case ends in the failure warning of the else
                  // branch.
                  if (declaredEntries != null && !declaredEntries.isEmpty()) {
                     // Fresh lists are built on each call because the removals below mutate them.
                     List<Entry> primaryEntries = primaryRequiredEntries();
                     List<Entry> secondaryEntries = secondaryRequiredEntries();

                     for (Entry entry : declaredEntries) {
                        if (entry != null) {
                           // ArrayList.remove relies on Entry.equals, so a declared element
                           // strikes off the first required entry with the same name and last
                           // value; its middle value is ignored. Each call removes at most one
                           // match, so repeated declarations do no harm.
                           primaryEntries.remove(entry);
                           secondaryEntries.remove(entry);
                        }
                     }

                     // Passes only when every required entry was matched. Extra declared elements
                     // never cause a failure.
                     if (primaryEntries.isEmpty() && secondaryEntries.isEmpty()) {
                        LogUtils.d(tag, decrypt_string.decrypt(new int[]{5236, 53, 26, 16, 6, 27, 29, 16, 57, 21,
                              26, 29, 18, 17, 7, 0, 90, 12, 25, 24, 88665, 32, 32, 50, 29, 24, 17, 36, 6, 27,
                              2, 29, 16, 17, 6, 99641, 92954, 98071, 84556}));
                        AppLogger.log(3, passResult);
                     } else {
                        // Every leftover entry from both lists is logged through Entry.toString,
                        // and then a single failure is reported, however many entries are missing.
                        for (Entry missing : primaryEntries) {
                           LogUtils.w(tag, decrypt_string.decrypt(new int[]{32801, 1, 1, 1, 1, 117, 117, 103,
                                 72, 77, 68, 113, 83, 78, 87, 72, 69, 68, 83, 130843, 121904, 122852,
                                 68000, 69070, 122789, 98107}) + missing.toString());
                        }
                        for (Entry missing : secondaryEntries) {
                           LogUtils.w(tag, decrypt_string.decrypt(new int[]{57368, 56, 56, 56, 56, 76,
                                 76, 94, 113, 116, 125, 72, 106, 119, 110, 113, 124, 125, 106,
                                 106274, 113673, 111607, 94225, 93687, 114588, 73474}) + missing.toString());
                        }
                        AppLogger.log(3, failResult);
                     }
                  } else {
                     LogUtils.w(tag, decrypt_string.decrypt(new int[]{49052, 221, 242, 248, 238, 243, 245, 248, 209,
                           253, 242, 245, 250, 249, 239, 232, 178, 228, 241, 240, 127409, 200, 200, 218, 245,
                           240, 249, 204, 238, 243, 234, 245, 248, 249, 238, 127409, 78451, 122904, 77521,
                           114930, 123038, 123300, 82064, 78955, 126046, 81823, 121913, 126713, 121371, 120831}));
                     AppLogger.log(3, failResult);
                  }
               } catch (Throwable e) {
                  LogUtils.e(tag,
                        decrypt_string.decrypt(new int[]{28991, 126, 81, 91, 77, 80, 86, 91, 114, 94, 81, 86,
                        89, 90, 76, 75, 17, 71, 82, 83, 81682, 107, 107, 121, 86, 83, 90, 111, 77, 80, 73, 86,
                        91, 90, 77, 122994, 69201, 123942, 129744, 101939, 129736, 74493, 127292, 70298, 73818,
                        70840, 72028}), e);
                  AppLogger.log(3, failResult);
               }
            } else {
               // Reached when the device or the target is below API 24. For example, target 23 on
               // SDK_INT 30 yields a message containing 23, 30 and 24. The result is reported as a
               // pass, since these checks do not apply.
               LogUtils.e(tag,
                     decrypt_string.decrypt(new int[]{21166, 250, 250, 232, 199, 194, 203, 254, 220,
                     193, 216, 199, 202, 203, 220, 72867, 116142, 121647, 115372, 115683, 110004, 218, 207,
                     220, 201, 203, 218, 147})
                        + targetSdkVersion
                        + sdkIntSeparator
                        + Build.VERSION.SDK_INT
                        + requiredSeparator
                        + 24);
               AppLogger.log(3, passResult);
            }
            // Set even when some checks above failed, so the closing warning only covers a
            // provider that was never listed.
            providerByAuthorityFound = true;
         }
      }

      try {
         // Every permission name that requiredPermissions() requires must appear among the app's
         // requested permissions. Missing names are logged one per line. Any exception is logged
         // and the check moves on.
         String[] requestedPermissions = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
         // A null or empty requested-permission array gets a single warning and no per-name
         // comparison.
         if (requestedPermissions != null && requestedPermissions.length > 0) {
            // requiredPermissions returns eight names in a fresh list. Each requested name is
            // removed from it, so the names left over are the ones the app never requested. For
            // example, if six of the eight are requested, two warnings follow. This stage reports
            // nothing through AppLogger.
            List<String> missingPermissions = requiredPermissions();
            for (String permission : requestedPermissions) {
               if (permission != null) {
                  missingPermissions.remove(permission);
               }
            }

            if (!missingPermissions.isEmpty()) {
               for (String permission : missingPermissions) {
                  LogUtils.w(tag,
                        decrypt_string.decrypt(new int[]{47360, 32, 32, 32, 32, 125679, 80381, 116282,
                        124177, 122435, 77648, 83482})
                           + permission
                           + decrypt_string.decrypt(new int[]{10886, 120202, 106865, 96580, 109189, 84259,
                           97251, 85761, 82661}));
               }
            } else {
               LogUtils.d(tag,
                     decrypt_string.decrypt(new int[]{49883, 154, 181, 191, 169, 180, 178, 191, 150, 186,
                     181, 178, 189, 190, 168, 175, 245, 163, 182, 183, 101622, 107928, 87179, 86934, 114101,
                     108984, 105699}));
            }
         } else {
            LogUtils.w(tag,
                  decrypt_string.decrypt(new int[]{10789, 100, 75, 65, 87, 74, 76, 65, 104, 68, 75, 76, 67,
                  64, 86, 81, 11, 93, 72, 73, 91144, 80, 86, 64, 86, 8, 85, 64, 87, 72, 76, 86, 86, 76, 74, 75,
                  113512, 87371, 91143, 94996, 120105, 106962, 96743, 109094, 84352, 97088, 85922, 82502}));
         }
      } catch (Throwable e) {
         LogUtils.e(tag,
               decrypt_string.decrypt(new int[]{44730, 251, 212, 222, 200, 213, 211, 222, 247, 219, 212, 211, 220,
               223, 201, 206, 148, 194, 215, 214, 123031, 207, 201, 223, 201, 151, 202, 223, 200, 215, 211, 201,
               201, 211, 213, 212, 81911, 119252, 80803, 75093, 86454, 75085, 130424, 77497, 118047, 131039,
               117565, 116441}), e);
      }

      // Runtime permission grants only apply from API 23 on
      try {
         // Runtime grants are only checked when both the device and the target are at least API
         // 23. Otherwise the versions are logged together with 23, in the same message format as
         // the provider branch.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            // Each grant is queried before any result is logged, and each denied one is logged
            // separately. This group reports nothing through tools.AppLogger.
            boolean firstGranted = MediaUtils.hasPermission(
               context,
               decrypt_string.decrypt(new int[]{28954, 123, 116, 126, 104, 117, 115, 126, 52, 106, 127,
                     104, 119, 115, 105, 105, 115, 117, 116, 52, 72, 95, 91, 94, 69, 74, 82, 85, 84, 95, 69, 73,
                     78, 91, 78, 95})
            );
            boolean secondGranted = MediaUtils.hasPermission(
               context,
               decrypt_string.decrypt(new int[]{42772, 117, 122, 112, 102, 123, 125, 112, 58, 100, 113,
                     102, 121, 125, 103, 103, 125, 123, 122, 58, 85, 87, 87, 81, 71, 71, 75, 87, 91, 85, 70, 71,
                     81, 75, 88, 91, 87, 85, 64, 93, 91, 90})
            );
            boolean thirdGranted = MediaUtils.hasPermission(
               context,
               decrypt_string.decrypt(new int[]{32224, 129, 142, 132, 146, 143, 137, 132, 206, 144,
                     133, 146, 141, 137, 147, 147, 137, 143, 142, 206, 161, 163, 163, 165, 179, 179, 191, 166,
                     169, 174, 165, 191, 172, 175, 163, 161, 180, 169, 175, 174})
            );
            boolean fourthGranted = MediaUtils.hasPermission(
               context,
               decrypt_string.decrypt(new int[]{492, 141, 130, 136, 158, 131, 133, 136, 194, 156, 137,
                     158, 129, 133, 159, 159, 133, 131, 130, 194, 187, 190, 165, 184, 169, 179, 169, 180, 184,
                     169, 190, 162, 173, 160, 179, 191, 184, 163, 190, 173, 171, 169})
            );

            // Each denied grant gets its own warning, so all four can appear in one run.
            if (!firstGranted) {
               LogUtils.w(tag,
                     decrypt_string.decrypt(new int[]{19408, 72056, 76753, 76947, 122240, 75633, 77017,
                     116839, 71686, 111836, 71743, 117549, 70817, 73501, 115900, 71878, 111818, 177, 190,
                     180, 162, 191, 185, 180, 254, 160, 181, 162, 189, 185, 163, 163, 185, 191, 190, 254,
                     130, 149, 145, 148, 143, 128, 152, 159, 158, 149, 143, 131, 132, 145, 132, 149}));
            }

            if (!secondGranted) {
               LogUtils.w(tag,
                     decrypt_string.decrypt(new int[]{8480, 95112, 82209, 83555, 112496, 85377, 83497,
                     107159, 94966, 122412, 94927, 106973, 97873, 95725, 110156, 94774, 122426, 65, 78, 68,
                     82, 79, 73, 68, 14, 80, 69, 82, 77, 73, 83, 83, 73, 79, 78, 14, 97, 99, 99, 101, 115,
                     115, 127, 99, 111, 97, 114, 115, 101, 127, 108, 111, 99, 97, 116, 105, 111, 110}));
            }

            if (!thirdGranted) {
               LogUtils.w(tag,
                     decrypt_string.decrypt(new int[]{45167, 123591, 118894, 120620, 75327, 122062,
                     120678, 78808, 123833, 85859, 123776, 77970, 126750, 124066, 81667, 123769, 85877, 14,
                     1, 11, 29, 0, 6, 11, 65, 31, 10, 29, 2, 6, 28, 28, 6, 0, 1, 65, 46, 44, 44, 42, 60, 60,
                     48, 41, 38, 33, 42, 48, 35, 32, 44, 46, 59, 38, 32, 33}));
            }

            if (!fourthGranted) {
               LogUtils.w(tag,
                     decrypt_string.decrypt(new int[]{16239, 93639, 89966, 88108, 108863, 86990, 88166,
                     113880, 93369, 114787, 93312, 114578, 90142, 93090, 110595, 93305, 114805, 14, 1, 11, 29, 0,
                     6, 11, 65, 31, 10, 29, 2, 6, 28, 28, 6, 0, 1, 65, 56, 61, 38, 59, 42, 48, 42, 55, 59, 42,
                     61, 33, 46, 35, 48, 60, 59, 32, 61, 46, 40, 42}));
            }
         } else {
            // Unlike the matching provider branch, this version message is not followed by an
            // AppLogger report.
            LogUtils.e(tag,
                  decrypt_string.decrypt(new int[]{5848, 83056, 95961, 94619, 98440, 88277, 98776, 106329,
                  100058, 100245, 125378, 172, 185, 170, 191, 189, 172, 229})
                     + targetSdkVersion
                     + sdkIntSeparator
                     + Build.VERSION.SDK_INT
                     + requiredSeparator
                     + 23);
         }
      } catch (Throwable e) {
         LogUtils.e(tag,
               decrypt_string.decrypt(new int[]{63102, 107734, 104063, 102717, 90158, 95689, 107944, 108924,
               108614, 67954, 97673, 106174, 102811, 108552, 97688, 100536, 90235, 97669, 103899, 108315, 103417,
               106013}), e);
      }

      // Only logged when no provider in the loop had the expected class name.
      if (!providerByNameFound) {
         LogUtils.w(tag,
               decrypt_string.decrypt(new int[]{43514, 45, 45, 117074, 116059, 118515, 80055, 120468, 174, 174,
               183, 143, 150, 142, 147, 170, 136, 149, 140, 147, 158, 159, 136, 87798, 74253, 129592, 76281,
               117343, 129183, 117885, 115097, 87798, 130524, 130019, 128651, 130359, 75414, 129772, 45, 45}));
      }

      // Only logged when no provider in the loop had the expected authority.
      if (!providerByAuthorityFound) {
         LogUtils.w(tag,
               decrypt_string.decrypt(new int[]{12678, 81, 81, 86318, 89383, 87695, 106699, 85736, 210, 210, 192,
               239, 234, 227, 214, 244, 233, 240, 239, 226, 227, 244, 118410, 113265, 90692, 110981, 86563, 90339,
               87041, 88549, 118410, 91552, 91039, 93943, 91467, 114410, 90768, 81, 81}));
      }

      // The final log line marks the end of the run, and it is reached whatever the earlier stages
      // found.
      LogUtils.d(tag,
            decrypt_string.decrypt(new int[]{43760, 205, 205, 118927, 128641, 122818, 131, 148, 155, 129261, 127803,
            129510, 80829, 120222, 115248, 116667, 119843, 118191, 205, 205}));
   }

   /**
    * Returns StringUtils.getProcessName for the context. Any Throwable is swallowed and a fixed
    * decoded string is returned instead, so check() always has a process name to log.
    */
   private static String processNameOrFallback(Context context) {
      try {
         return StringUtils.getProcessName(context);
      } catch (Throwable e) {
         return decrypt_string.decrypt(new int[]{3362, 87, 76, 73, 76, 77, 85, 76});
      }
   }

   /**
    * Builds a new list of eight permission names on each call. check() removes entries from the
    * result, so a shared list would lose names across runs.
    */
   private static List<String> requiredPermissions() {
      List<String> permissions = new ArrayList<>();
      permissions.add(decrypt_string.decrypt(new int[]{23135, 62, 49, 59, 45, 48, 54, 59, 113, 47, 58, 45, 50, 54, 44, 44,
            54, 48, 49, 113, 22, 17, 11, 26, 13, 17, 26, 11}));
      permissions.add(decrypt_string.decrypt(new int[]{58165, 84, 91, 81, 71, 90, 92, 81, 27, 69, 80, 71, 88, 92, 70, 70, 92,
            90, 91, 27, 116, 118, 118, 112, 102, 102, 106, 123, 112, 97, 98, 122, 103, 126, 106, 102, 97, 116, 97,
            112}));
      permissions.add(decrypt_string.decrypt(new int[]{64026, 123, 116, 126, 104, 117, 115, 126, 52, 106, 127, 104, 119, 115,
            105, 105, 115, 117, 116, 52, 91, 89, 89, 95, 73, 73, 69, 77, 83, 92, 83, 69, 73, 78, 91, 78, 95}));
      permissions.add(decrypt_string.decrypt(new int[]{61355, 202, 197, 207, 217, 196, 194, 207, 133, 219, 206, 217, 198,
            194, 216, 216, 194, 196, 197, 133, 249, 238, 234, 239, 244, 251, 227, 228, 229, 238, 244, 248, 255, 234,
            255, 238}));
      permissions.add(decrypt_string.decrypt(new int[]{33049, 120, 119, 125, 107, 118, 112, 125, 55, 105, 124, 107, 116, 112,
            106, 106, 112, 118, 119, 55, 78, 75, 80, 77, 92, 70, 92, 65, 77, 92, 75, 87, 88, 85, 70, 74, 77, 86, 75,
            88, 94, 92}));
      permissions.add(decrypt_string.decrypt(new int[]{54654, 31, 16, 26, 12, 17, 23, 26, 80, 14, 27, 12, 19, 23, 13, 13, 23,
            17, 16, 80, 44, 59, 47, 43, 59, 45, 42, 33, 55, 48, 45, 42, 63, 50, 50, 33, 46, 63, 61, 53, 63, 57, 59,
            45}));
      permissions.add(decrypt_string.decrypt(new int[]{27749, 4, 11, 1, 23, 10, 12, 1, 75, 21, 0, 23, 8, 12, 22, 22, 12, 10,
            11, 75, 36, 38, 38, 32, 54, 54, 58, 38, 42, 36, 55, 54, 32, 58, 41, 42, 38, 36, 49, 44, 42, 43}));
      permissions.add(decrypt_string.decrypt(new int[]{6245, 4, 11, 1, 23, 10, 12, 1, 75, 21, 0, 23, 8, 12, 22, 22, 12, 10,
            11, 75, 36, 38, 38, 32, 54, 54, 58, 35, 44, 43, 32, 58, 41, 42, 38, 36, 49, 44, 42, 43}));
      return permissions;
   }

   /**
    * Builds a new list of four entries that share one last value. Since Entry.equals ignores the
    * middle value, a declared element matches one of them when its tag name equals that entry's
    * name and its last attribute equals sharedValue.
    */
   private static List<Entry> primaryRequiredEntries() {
      List<Entry> entries = new ArrayList<>();
      String sharedValue = decrypt_string.decrypt(new int[]{57612, 72, 99, 123, 98, 96, 99, 109, 104});
      entries.add(new Entry(
         decrypt_string.decrypt(new int[]{45176, 29, 0, 12, 29, 10, 22, 25, 20, 85, 8, 25, 12, 16}),
         decrypt_string.decrypt(new int[]{62162, 166, 166, 141, 183, 170, 166, 183, 160, 188, 179, 190, 141, 182,
               189, 165, 188, 190, 189, 179, 182}),
         sharedValue
      ));
      entries.add(new Entry(
         decrypt_string.decrypt(new int[]{63718, 131, 158, 146, 131, 148, 136, 135, 138, 203, 128, 143,
               138, 131, 149, 203, 150, 135, 146, 142}),
         decrypt_string.decrypt(new int[]{51402, 190, 190, 149, 175, 178, 190, 175, 184, 164, 171, 166, 149, 172,
               163, 166, 175, 185, 149, 174, 165, 189, 164, 166, 165, 171, 174}),
         sharedValue
      ));
      entries.add(new Entry(
         decrypt_string.decrypt(new int[]{9573, 3, 12, 9, 0, 22, 72, 21, 4, 17, 13}),
         decrypt_string.decrypt(new int[]{911, 251, 251, 208, 230, 225, 251, 234, 253, 225, 238, 227, 208, 233,
               230, 227, 234, 208, 235, 224, 248, 225, 227, 224, 238, 235}),
         sharedValue
      ));
      entries.add(new Entry(
         decrypt_string.decrypt(new int[]{18462, 125, 127, 125, 118, 123, 51, 110, 127, 106, 118}),
         decrypt_string.decrypt(new int[]{35696, 4, 4, 47, 25, 30, 4, 21, 2, 30, 17, 28, 47, 19, 17, 19, 24, 21,
               47, 20, 31, 7, 30, 28, 31, 17, 20}),
         sharedValue
      ));
      return entries;
   }

   /**
    * Builds a new one-entry list whose last value differs from sharedValue. check() handles it
    * exactly like the primary list and logs any leftovers in a separate loop.
    */
   private static List<Entry> secondaryRequiredEntries() {
      List<Entry> entries = new ArrayList<>();
      entries.add(new Entry(
         decrypt_string.decrypt(new int[]{52228, 97, 124, 112, 97, 118, 106, 101, 104, 41, 116, 101, 112, 108}),
         decrypt_string.decrypt(new int[]{44631, 35, 35, 8, 50, 47, 35, 50, 37, 57, 54, 59, 8, 37, 56, 56, 35}),
         decrypt_string.decrypt(new int[]{38340, 234})
      ));
      return entries;
   }

   // Returns the entries of the given XML resource, or null when it cannot be parsed.
   private static List<Entry> readEntries(Context context, int resourceId) {
      // Parser and result are declared outside the try so that both exit paths can close the
      // parser. Any Throwable, such as a missing resource id or malformed XML, makes the method
      // return null instead of a partial list.
      XmlResourceParser parser = null;
      List<Entry> entries;
      try {
         entries = new ArrayList<>();
         parser = context.getResources().getXml(resourceId);
         int eventType = parser.getEventType();

         // Walks the pull-parser events to the end of the document. Only START_TAG events are
         // examined, so text, end tags and nesting depth play no part.
         while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
               String tagName = parser.getName();
               int attributeCount = parser.getAttributeCount();
               String firstValue = null;
               String secondValue = null;

               // Scans every attribute by name. If an element repeats one of the two names, the
               // later value overwrites the earlier one.
               for (int index = 0; index < attributeCount; index++) {
                  String attributeName = parser.getAttributeName(index);
                  if (attributeName.equals(decrypt_string.decrypt(new int[]{27477, 59, 52, 56, 48}))) {
                     firstValue = parser.getAttributeValue(index);
                  } else if (attributeName.equals(decrypt_string.decrypt(new int[]{11240, 152, 137, 156, 128}))) {
                     secondValue = parser.getAttributeValue(index);
                  }
               }

               // An element without a tag name or lacking either attribute is skipped silently,
               // not treated as an error.
               if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)) {
                  entries.add(new Entry(tagName, firstValue, secondValue));
               }
            }

            // Must run on every pass, including for non-START_TAG events, or the loop would never
            // reach END_DOCUMENT.
            eventType = parser.next();
         }
      } catch (Throwable e) {
         // The parser is closed on the failure path too, before null is returned.
         if (parser != null) {
            parser.close();
         }
         return null;
      }

      if (parser != null) {
         parser.close();
      }
      return entries;
   }

   // Element name with two of its attribute values; equality uses the name and the last value.
   private static class Entry {
      /**
       * name is the XML tag name, and the two values come from the element's two attributes, in
       * the constructor's argument order.
       */
      String name;
      String firstValue;
      String secondValue;

      Entry(String name, String firstValue, String secondValue) {
         this.name = name;
         this.firstValue = firstValue;
         this.secondValue = secondValue;
      }

      /**
       * Equality uses name and secondValue only; firstValue plays no part. An Entry whose name or
       * secondValue is null equals nothing, not even itself. For a non-Entry argument,
       * Object.equals compares identity, which cannot hold, so the result is false.
       */
      @Override
      public boolean equals(Object o) {
         if (o instanceof Entry) {
            Entry other = (Entry) o;
            if (this.name != null && this.name.equals(other.name) && this.secondValue != null && this.secondValue.equals(other.secondValue)) {
               return true;
            } else {
               return false;
            }
         } else {
            return super.equals(o);
         }
      }

      @Override
      public String toString() {
         // Joins all three fields with decoded separators for the missing-entry warnings in
         // check(). If building the text throws, it falls back to Object.toString.
         try {
            return new StringBuilder()
               .append(decrypt_string.decrypt(new int[]{3957, 73}))
               .append(this.name)
               .append(decrypt_string.decrypt(new int[]{39750, 102, 40, 39, 43, 35, 123, 100}))
               .append(this.firstValue)
               .append(decrypt_string.decrypt(new int[]{42251, 41, 43, 123, 106, 127, 99, 54, 41}))
               .append(this.secondValue)
               .append(decrypt_string.decrypt(new int[]{59126, 212, 214, 217, 200}))
               .toString();
         } catch (Throwable e) {
            return super.toString();
         }
      }
   }
}
