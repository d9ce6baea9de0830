/*
 * Holds per-thread Cipher instances for encryption and decryption, built from a transformation
 * name and key bytes, plus a blob decoded from Base64. The public encrypt and decrypt methods,
 * like the private helpers, pass their arguments to gdtadv with a numeric id and cast the result.
 * Each thread gets its own Cipher because Cipher objects carry state between calls. A failure
 * while setting up a cipher goes to reportCipherError, and that thread's cipher is null.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import yaq.gdtadv;

public class CipherUtil {
  private static final byte[] keyPart;
  private static final ThreadLocal<Cipher> encryptCipher;
  private static final ThreadLocal<Cipher> decryptCipher;
  public static final String transformName;
  public static final byte[] encodedBlob;

  static {
    PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[] { 12193, 0xd2, 0xd1, 0xc0 }), 0);
    keyPart = new byte[] { 0, 0 };
    // initialValue runs lazily, on a thread's first get and after this static block has finished.
    // That is why transformName is already set here even though it is assigned further down.
    encryptCipher = new ThreadLocal<Cipher>() {
      @Override
      protected Cipher initialValue() {
        try {
          // If getInstance or init fails, the error is reported with true and code 1, and get
          // returns null. ThreadLocal keeps that null, so initialValue is not called again on that
          // thread.
          Cipher c = Cipher.getInstance(transformName);
          c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKeyBytes(), decrypt_string.decrypt(new int[] { 55828, 0x55, 0x51, 0x47 })));
          return c;
        } catch (Exception e) {
          reportCipherError(true, 1, e);
        }
        return null;
      }
    };
    decryptCipher = new DecryptCipherHolder();
    // Both the format string and its argument are encoded strings. The formatted result is the
    // name that both holders pass to Cipher.getInstance.
    transformName = String.format(decrypt_string.decrypt(new int[] { 31555, 0x2, 0x6, 0x10, 0x6c, 0x66, 0x30, 0x6c, 0x13, 0x8, 0x0, 0x10, 0x74, 0x13, 0x22, 0x27, 0x27, 0x2a, 0x2d, 0x24 }), decrypt_string.decrypt(new int[] { 11626, 0x2f, 0x29, 0x28 }));
    // Decoded once, at class load, with flag 0 (Base64.DEFAULT). Input that is not valid Base64
    // makes decode throw IllegalArgumentException while the class initializes.
    encodedBlob = Base64.decode(decrypt_string.decrypt(new int[] { 5808, 0x84, 0xfd, 0x83, 0xe0, 0xc0, 0xe5, 0xf3, 0x84, 0xe6, 0xc5, 0x81, 0xc5, 0xfd, 0xc0, 0x9b, 0xe9, 0x80, 0xfd, 0xc8, 0xd4, 0x9b, 0xc6, 0xd6, 0xd3, 0x86, 0xc6, 0x84, 0xd7, 0xd7, 0xfa, 0xf1, 0xf9, 0xfe, 0xd6, 0xd7, 0xe4, 0xdc, 0xf8, 0x87, 0x84, 0xc0, 0xd9, 0xc3, 0x8d }), 0);
  }

  /**
   * Checked exception declared by the public string and byte-array encrypt and decrypt methods.
   */
  public static class CryptoException extends Exception {
    public CryptoException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /**
   * Checked exception declared only by the private encryptInternal and decryptInternal helpers.
   */
  private static class CipherException extends Exception {
    public CipherException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  public static String encryptString(String input) throws CryptoException {
    return (String) gdtadv.getobjresult(398, 1, input);
  }

  private static byte[] encryptInternal(byte[] message) throws CipherException {
    return (byte[]) gdtadv.getobjresult(401, 1, new Object[] { message });
  }

  public static String decryptString(String input) throws CryptoException {
    return (String) gdtadv.getobjresult(402, 1, input);
  }

  /**
   * The boolean tells which holder failed: true comes from the encrypt holder, false from the
   * decrypt holder. Both pass error code 1.
   */
  private static void reportCipherError(boolean encryptString, int errorCode, Exception e) {
    gdtadv.getVresult(403, 1, encryptString, errorCode, e);
  }

  private static byte[] getKeyBytes() {
    return (byte[]) gdtadv.getobjresult(404, 1);
  }

  private static byte[] decryptInternal(byte[] message) throws CipherException {
    return (byte[]) gdtadv.getobjresult(405, 1, new Object[] { message });
  }

  public static byte[] encryptData(byte[] input) throws CryptoException {
    return (byte[]) gdtadv.getobjresult(406, 1, new Object[] { input });
  }

  public static byte[] decryptData(byte[] input) throws CryptoException {
    return (byte[]) gdtadv.getobjresult(407, 1, new Object[] { input });
  }

  private static byte[] encrypt(byte[] message) {
    return (byte[]) gdtadv.getobjresult(408, 1, new Object[] { message });
  }

  private static byte[] decrypt(byte[] encrypted) {
    return (byte[]) gdtadv.getobjresult(409, 1, new Object[] { encrypted });
  }

  /**
   * Works the same way as the anonymous encrypt holder, but initializes in DECRYPT_MODE and
   * reports failures with false.
   */
  private static class DecryptCipherHolder extends ThreadLocal<Cipher> {
    @Override
    protected Cipher initialValue() {
      try {
        Cipher c = Cipher.getInstance(transformName);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKeyBytes(), decrypt_string.decrypt(new int[] { 22131, 0x32, 0x36, 0x20 })));
        return c;
      } catch (Exception e) {
        reportCipherError(false, 1, e);
      }
      return null;
    }
  }
}
