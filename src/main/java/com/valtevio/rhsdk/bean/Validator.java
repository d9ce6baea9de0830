/*
 * Provides static yes-or-no checks of a String against regular expressions. Each method decrypts
 * its own pattern with decrypt_string.decrypt on every call and passes it, with the argument, to
 * Pattern.matches. That call returns true only when the entire argument matches. The class also
 * declares public regex String constants for callers to use directly. No method shares state with
 * another, so the methods can be called in any order and from any thread.
 */
package com.valtevio.rhsdk.bean;

import com.common.decrypt_string;

import java.util.regex.Pattern;

/**
 * Every member is static, and there are no fields to set up before use.
 */
public class Validator {

  //=========================正则表达式===========================
  /**
   * 用户名，必须包含字母，只能由字母和数字组成，长度在4-16位之间
   */
  public final static String REGEX_USERNAME = "^(?=.*[a-zA-Z])[a-zA-Z0-9]{4,16}$";
  /**
   * 密码，必须同时包含字母和数字，且长度在8-12位之间，其中可以包含特殊字符
   */
  public final static String REGEX_PASSWORD = "^(?=.*[a-zA-Z])(?=.*[0-9])[!-~]{8,12}$";
  /**
   * 邮箱正则表达式
   */
  public final static String REGEX_EMAIL = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
  /**
   * 6位数字验证码正则表达式
   */
  public final static String REGEX_VER_CODE = "^\\d{6}$";

  /**
   * ip地址
   */
  public final static String REGEX_IP_ADDR =  "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";

  //国内手机号
  public static final String REGEX_INLAND_MOBILE = "^1[3-9]\\d{9}$";

  //url地址
  public static final String REGEX_URL = "^(https?|ftp)://[^\\s/$.?#].[^\\s]*$";

  //校验身份证
  public static final String REGEX_ID_CARD = "^[1-9]\\d{5}(19|2\\d)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[1-2]\\d|3[0-1])\\d{3}[\\dX]$";

  /**
   * 用户名验证
   */
  public static boolean isUserName(String userName){
    // Pattern.matches compiles the pattern on each call and requires the whole input to match, not
    // just a substring. A null userName makes Pattern.matches throw NullPointerException instead
    // of returning false.
    return  Pattern.matches(decrypt_string.decrypt(new int[]{41620, 202, 188, 171, 169, 186, 190, 207, 245, 185, 238,
            213, 185, 206, 201, 189, 207, 245, 185, 238, 213, 185, 206, 164, 185, 173, 201, 239, 160, 184, 165, 162,
            233, 176}), userName);
  }

  /**
   * 密码验证
   */
  public static boolean isPassword(String pwd){
    // The decrypted pattern is rebuilt and recompiled on every call, so code that checks many
    // passwords pays that cost on each call.
    return Pattern.matches(decrypt_string.decrypt(new int[]{52236, 82, 36, 51, 49, 34, 38, 87, 109, 33, 118, 77, 33,
            86, 81, 37, 36, 51, 49, 34, 38, 87, 60, 33, 53, 81, 37, 87, 45, 33, 114, 81, 119, 52, 32, 61, 62, 113,
            40}), pwd);
  }

  /**
   * 验证国内手机号
   */
  public static boolean isInLandMobile(String mobile){
    // Matching covers the full string, so surrounding spaces or a leading plus sign make the
    // result false.
    return Pattern.matches(decrypt_string.decrypt(new int[]{13943, 41, 70, 44, 68, 90, 78, 42, 43, 19, 12, 78, 10,
            83}), mobile);
  }

  /**
   * @return 检验邮箱信息
   */
  public static boolean isEmail(String email){
    // If the decrypted text is not valid regex syntax, Pattern.matches throws
    // PatternSyntaxException instead of returning false.
    return Pattern.matches(decrypt_string.decrypt(new int[]{52004, 122, 127, 69, 9, 94, 101, 9, 126, 20, 9, 29, 10,
            123, 1, 15, 9, 121, 15, 100, 127, 69, 9, 94, 101, 9, 126, 20, 9, 29, 10, 9, 121, 15, 120, 10, 127, 69,
            9, 94, 101, 9, 126, 121, 95, 22, 8, 89, 0}), email);
  }

  /**
   * @return 检验6位验证码
   */
  public static boolean isVerCode(String code){
    // An empty string or null does not return false quietly: an empty string is matched against
    // the pattern, and null throws NullPointerException.
    return Pattern.matches(decrypt_string.decrypt(new int[]{26495, 33, 35, 27, 4, 73, 2, 91}), code);
  }

  /**
   * 检验身份证号有效性
   */
  public static boolean isIDCard(String idcard){
    // Letters are matched case-sensitively, since no case-insensitive flag is passed to
    // Pattern.matches.
    return Pattern.matches(decrypt_string.decrypt(new int[]{41760, 126, 123, 17, 13, 25, 125, 124, 68, 91, 21, 93,
            8, 17, 25, 92, 18, 124, 68, 9, 124, 68, 91, 18, 93, 8, 16, 123, 17, 13, 25, 125, 92, 17, 123, 16, 13,
            18, 125, 9, 8, 16, 123, 17, 13, 25, 125, 92, 123, 17, 13, 18, 125, 124, 68, 92, 19, 123, 16, 13, 17,
            125, 9, 124, 68, 91, 19, 93, 123, 124, 68, 120, 125, 4}), idcard);
  }


  public static boolean isUrl(String url){
    // The argument is matched as given, without trimming or URL decoding.
    return Pattern.matches(decrypt_string.decrypt(new int[]{21467, 133, 243, 179, 175, 175, 171, 168, 228, 167, 189,
            175, 171, 242, 225, 244, 244, 128, 133, 135, 168, 244, 255, 245, 228, 248, 134, 245, 128, 133, 135, 168,
            134, 241, 255}), url);
  }

  /**
   * 判断是否为ip地址
   */
  public static boolean isIPAddress(String ip){
    // The check is purely textual: it only tests the string against the pattern and makes no
    // network lookup or address parsing.
    return Pattern.matches(decrypt_string.decrypt(new int[]{25275, 229, 147, 137, 142, 224, 139, 150, 142, 230, 199,
            137, 224, 139, 150, 143, 230, 224, 139, 150, 130, 230, 199, 224, 139, 138, 230, 132, 224, 139, 150, 130,
            230, 224, 139, 150, 130, 230, 132, 146, 231, 149, 147, 137, 142, 224, 139, 150, 142, 230, 199, 137, 224,
            139, 150, 143, 230, 224, 139, 150, 130, 230, 199, 224, 139, 138, 230, 132, 224, 139, 150, 130, 230, 224,
            139, 150, 130, 230, 132, 146, 231, 149, 147, 137, 142, 224, 139, 150, 142, 230, 199, 137, 224, 139, 150,
            143, 230, 224, 139, 150, 130, 230, 199, 224, 139, 138, 230, 132, 224, 139, 150, 130, 230, 224, 139, 150,
            130, 230, 132, 146, 231, 149, 147, 137, 142, 224, 139, 150, 142, 230, 199, 137, 224, 139, 150, 143, 230,
            224, 139, 150, 130, 230, 199, 224, 139, 138, 230, 132, 224, 139, 150, 130, 230, 224, 139, 150, 130, 230,
            132, 146, 159}), ip);
  }
}
