/*
 * Sends a broadcast Intent built from a Request. The Intent carries the request's action, its
 * optional bundle extras, the calling package name, the content, the b value, a fixed number, and
 * a check value. CheckSum.compute derives that check value from the content, the fixed number and
 * the package name. When Request.target is set, only receivers that hold a permission formed from
 * the target plus a fixed suffix get the broadcast. The caller fills Request's public fields
 * before calling send, and send reads them without changing them.
 */
package com.tencent.mm.opensdk.channel.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.mm.opensdk.utils.StringUtil;

/**
 * Holds no state of its own, so each send call builds a fresh Intent from only its arguments.
 */
public final class BroadcastSender
{
  /**
   * Returns false and logs an error when context is null or the action is empty. The
   * request itself is not checked, so a null request throws at request.action.
   */
  public static boolean send(Context context, Request request)
  {
    int tagData[] = new int[22];
    tagData[0] = 39929;
    tagData[1] = 180;
    tagData[2] = 144;
    tagData[3] = 154;
    tagData[4] = 139;
    tagData[5] = 150;
    tagData[6] = 180;
    tagData[7] = 138;
    tagData[8] = 158;
    tagData[9] = 215;
    tagData[10] = 170;
    tagData[11] = 189;
    tagData[12] = 178;
    tagData[13] = 215;
    tagData[14] = 180;
    tagData[15] = 180;
    tagData[16] = 156;
    tagData[17] = 138;
    tagData[18] = 138;
    tagData[19] = 152;
    tagData[20] = 158;
    tagData[21] = 156;
    // The tag is built before the null checks so that both early-return branches and the final
    // debug line log under the same tag.
    String tag = decrypt_string.decrypt(tagData);
    if (context == null)
    {
      int nullContextData[] = new int[28];
      nullContextData[0] = 12009;
      nullContextData[1] = 154;
      nullContextData[2] = 140;
      nullContextData[3] = 135;
      nullContextData[4] = 141;
      nullContextData[5] = 201;
      nullContextData[6] = 143;
      nullContextData[7] = 136;
      nullContextData[8] = 128;
      nullContextData[9] = 133;
      nullContextData[10] = 197;
      nullContextData[11] = 201;
      nullContextData[12] = 128;
      nullContextData[13] = 135;
      nullContextData[14] = 159;
      nullContextData[15] = 136;
      nullContextData[16] = 133;
      nullContextData[17] = 128;
      nullContextData[18] = 141;
      nullContextData[19] = 201;
      nullContextData[20] = 136;
      nullContextData[21] = 155;
      nullContextData[22] = 142;
      nullContextData[23] = 156;
      nullContextData[24] = 132;
      nullContextData[25] = 140;
      nullContextData[26] = 135;
      nullContextData[27] = 157;
      Log.e(tag, decrypt_string.decrypt(nullContextData));
      return false;
    }
    if (StringUtil.isNullOrEmpty(request.action))
    {
      int emptyActionData[] = new int[26];
      emptyActionData[0] = 3302;
      emptyActionData[1] = 149;
      emptyActionData[2] = 131;
      emptyActionData[3] = 136;
      emptyActionData[4] = 130;
      emptyActionData[5] = 198;
      emptyActionData[6] = 128;
      emptyActionData[7] = 135;
      emptyActionData[8] = 143;
      emptyActionData[9] = 138;
      emptyActionData[10] = 202;
      emptyActionData[11] = 198;
      emptyActionData[12] = 135;
      emptyActionData[13] = 133;
      emptyActionData[14] = 146;
      emptyActionData[15] = 143;
      emptyActionData[16] = 137;
      emptyActionData[17] = 136;
      emptyActionData[18] = 198;
      emptyActionData[19] = 143;
      emptyActionData[20] = 149;
      emptyActionData[21] = 198;
      emptyActionData[22] = 136;
      emptyActionData[23] = 147;
      emptyActionData[24] = 138;
      emptyActionData[25] = 138;
      Log.e(tag, decrypt_string.decrypt(emptyActionData));
      return false;
    }
    // This stays null when target is null or empty, and Context.sendBroadcast treats a null
    // permission as no receiver restriction.
    String permission = null;
    // The broadcast is only restricted by a permission when a target is given
    if (!StringUtil.isNullOrEmpty(request.target))
      permission = request.target + decrypt_string.decrypt(new int[] { 54038, 56, 102, 115, 100, 123, 127, 101, 101, 127, 121, 120, 56, 91, 91, 73, 91, 83, 69, 69, 87, 81, 83 });
    // No component or package is set, so this is an implicit broadcast matched by action, limited
    // only by the permission chosen above.
    Intent intent = new Intent(request.action);
    // The bundle goes in first so that the fixed-key extras added below overwrite any bundle entry
    // that uses the same key.
    if (request.bundle != null)
      intent.putExtras(request.bundle);
    // The same package name feeds both an extra and the check value, so a receiver can recompute
    // the check from the extras it gets.
    String packageName = context.getPackageName();
    int keyData[] = new int[21];
    keyData[0] = 60351;
    keyData[1] = 224;
    keyData[2] = 210;
    keyData[3] = 210;
    keyData[4] = 218;
    keyData[5] = 204;
    keyData[6] = 204;
    keyData[7] = 222;
    keyData[8] = 216;
    keyData[9] = 218;
    keyData[10] = 224;
    keyData[11] = 204;
    keyData[12] = 219;
    keyData[13] = 212;
    keyData[14] = 233;
    keyData[15] = 218;
    keyData[16] = 205;
    keyData[17] = 204;
    keyData[18] = 214;
    keyData[19] = 208;
    keyData[20] = 209;
    String key = decrypt_string.decrypt(keyData);
    // This constant is also passed to CheckSum.compute below. Both uses must stay equal, or the check value
    // stops matching the extras sent with it.
    intent.putExtra(key, 621086720);
    int packageKeyData[] = new int[21];
    packageKeyData[0] = 10463;
    packageKeyData[1] = 128;
    packageKeyData[2] = 178;
    packageKeyData[3] = 178;
    packageKeyData[4] = 186;
    packageKeyData[5] = 172;
    packageKeyData[6] = 172;
    packageKeyData[7] = 190;
    packageKeyData[8] = 184;
    packageKeyData[9] = 186;
    packageKeyData[10] = 128;
    packageKeyData[11] = 190;
    packageKeyData[12] = 175;
    packageKeyData[13] = 175;
    packageKeyData[14] = 143;
    packageKeyData[15] = 190;
    packageKeyData[16] = 188;
    packageKeyData[17] = 180;
    packageKeyData[18] = 190;
    packageKeyData[19] = 184;
    packageKeyData[20] = 186;
    // The sender's package name goes in as a string extra next to the fixed number.
    intent.putExtra(decrypt_string.decrypt(packageKeyData), packageName);
    // Content may be null; it is stored as is, and CheckSum.compute then skips it, so the check
    // covers only the number and the package name.
    intent.putExtra(decrypt_string.decrypt(new int[] { 52782, 113, 67, 67, 75, 93, 93, 79, 73, 75, 113, 77, 65, 64, 90, 75, 64, 90 }), request.content);
    // The long field b is sent unchanged under its own key.
    intent.putExtra(decrypt_string.decrypt(new int[] { 48640, 95, 109, 109, 101, 115, 115, 97, 103, 101, 95, 115, 117, 112, 112, 111, 114, 116, 95, 99, 111, 110, 116, 101, 110, 116, 95, 116, 121, 112, 101 }), request.b);
    // The check value is a byte array: the hex text of MD5.hexDigest over eight characters taken
    // from content, number, package name and a fixed suffix.
    intent.putExtra(decrypt_string.decrypt(new int[] { 2084, 123, 73, 73, 65, 87, 87, 69, 67, 65, 123, 71, 76, 65, 71, 79, 87, 81, 73 }), CheckSum.compute(request.content, 621086720, packageName));
    // The permission is either null or target plus the fixed suffix.
    context.sendBroadcast(intent, permission);
    int logData[] = new int[25];
    logData[0] = 46598;
    logData[1] = 117;
    logData[2] = 99;
    logData[3] = 104;
    logData[4] = 98;
    logData[5] = 38;
    logData[6] = 107;
    logData[7] = 107;
    logData[8] = 38;
    logData[9] = 107;
    logData[10] = 99;
    logData[11] = 117;
    logData[12] = 117;
    logData[13] = 103;
    logData[14] = 97;
    logData[15] = 99;
    logData[16] = 42;
    logData[17] = 38;
    logData[18] = 111;
    logData[19] = 104;
    logData[20] = 114;
    logData[21] = 99;
    logData[22] = 104;
    logData[23] = 114;
    logData[24] = 59;
    // The whole Intent and the permission are logged, and a null permission prints as "null".
    Log.d(tag, decrypt_string.decrypt(logData) + intent + decrypt_string.decrypt(new int[] { 16507, 87, 91, 11, 30, 9, 22, 70 }) + permission);
    // True only means the Intent was handed to Context.sendBroadcast; it says nothing about
    // whether any receiver matched.
    return true;
  }

  /**
   * Plain request holder. action must be non-empty, bundle and target are optional, content feeds
   * both an extra and the check value, and b is passed through as a long extra.
   */
  public static final class Request
  {
    public String action;
    public Bundle bundle;
    public long b;
    public String content;
    public String target;
  }
}
