package com.tencent.mm.opensdk.channel.a;

import com.common.decrypt_string;

public final class CheckSum
{
  public static byte[] compute(String content, int code, String packageName)
  {
    StringBuffer buffer = new StringBuffer();
    if (content != null)
      buffer.append(content);
    buffer.append(code).append(packageName);
    int suffixData[] = new int[10];
    suffixData[0] = 9595;
    suffixData[1] = 22;
    suffixData[2] = 54;
    suffixData[3] = 24;
    suffixData[4] = 40;
    suffixData[5] = 19;
    suffixData[6] = 56;
    suffixData[7] = 8;
    suffixData[8] = 47;
    suffixData[9] = 9;
    String suffix = decrypt_string.decrypt(suffixData);
    String combined = buffer + suffix;
    // Only characters 1 to 8 reach MD5.hexDigest. With content "ab" they are "b6210867", and with null
    // content "21086720". The nine-digit code keeps the string long enough for substring.
    return com.tencent.mm.opensdk.utils.MD5.hexDigest(combined.substring(1, 9).getBytes()).getBytes();
  }
}
