/*
 * Checks a file against a signature. The file is hashed, the hash is rendered as hex text, and
 * that text must equal the signature after Base64 decoding and decryption with an embedded public
 * key. The key is parsed once in the constructor of the single instance. InstanceHolder creates
 * that instance on first use and shares it.
 */
package com.qq.e.comm.managers.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class PluginSignatureVerifier {

  /**
   * Bytes of the cipher transformation name, turned into a String with the named charset on each
   * call to verifySignature.
   */
  private static final byte[] cipherName = {82,83,65,47,69,67,66,47,80,75,67,83,49,80,97,100,100,105,110,103};
  private PublicKey publicKey;
  /**
   * False when key parsing failed. verifySignature then returns false for every input.
   */
  private final boolean valid;

  private PluginSignatureVerifier() {
    // Base64 text of an X.509-encoded public key. The constructor catches every failure from
    // parsePublicKey, so a bad key only leaves valid false.
    String encodedPublicKey =
            decrypt_string.decrypt(new int[]{63221,184,188,178,147,184,180,197,178,182,166,132,178,166,188,151,198,177,164,176,183,180,164,160,180,180,193,178,187,180,177,182,183,156,164,190,183,146,164,177,190,129,148,199,151,192,163,130,192,172,158,162,189,182,180,159,193,135,191,182,130,166,199,199,194,248,218,198,192,179,175,199,204,144,193,188,195,133,166,199,183,205,143,166,132,199,167,146,183,133,173,160,128,184,146,194,154,175,179,196,164,129,198,141,197,156,140,146,205,165,144,140,151,153,140,187,144,182,167,183,195,146,188,184,144,157,179,161,157,144,248,196,172,194,152,196,179,148,164,140,148,175,133,222,182,191,172,186,161,185,184,193,218,161,189,190,133,204,160,155,145,135,176,146,191,218,192,148,205,198,131,165,196,198,194,192,172,182,163,199,153,184,131,162,180,167,135,187,153,183,144,133,193,167,187,248,155,176,166,160,191,157,164,143,192,205,178,135,218,179,198,204,161,130,188,177,180,164,180,183});
    boolean validKey = false;
    try {
      publicKey = parsePublicKey(encodedPublicKey);
      validKey = true;
    } catch (Throwable ignored) {
    }
    this.valid = validKey;
  }

  /**
   * Turns the three listed failures into plain Exceptions with fixed messages. Any other exception
   * passes straight through.
   */
  private PublicKey parsePublicKey(String base64) throws Exception {
    try {
      byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
      KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{20243,65,64,82}));
      return keyFactory.generatePublic(new X509EncodedKeySpec(bytes));
    } catch (NoSuchAlgorithmException e) {
      throw new Exception(decrypt_string.decrypt(new int[]{10990,85774,82314,86393,83515}));
    } catch (InvalidKeySpecException e) {
      throw new Exception(decrypt_string.decrypt(new int[]{49480,102436,87533,87574,109981}));
    } catch (NullPointerException e) {
      throw new Exception(decrypt_string.decrypt(new int[]{29683,74399,124758,71299,69789,81353,67977}));
    }
  }

  public boolean verifyFile(final String signature, final File file) {
    if (file == null || !file.exists()) {
      return false;
    }
    // If hashing fails partway, hash keeps this initial value and that value is what gets
    // compared.
    String fileDigest = decrypt_string.decrypt(new int[]{33118});
    if (file.exists()) {
      FileInputStream inputStream = null;
      String hash = fileDigest;
      String algorithm = decrypt_string.decrypt(new int[]{35839,178,187,202});
      try {
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        inputStream = new FileInputStream(file);
        // Reads the file in 16 KB chunks so large plugins are never loaded whole.
        byte[] buf = new byte[16384];
        int length;
        while ((length = inputStream.read(buf)) > 0) {
          messageDigest.update(buf, 0, length);
        }
        hash = HexEncoder.toHex(messageDigest.digest());
      } catch (Exception ignored) {
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (Exception ignored) {
          }
        }
      }
      fileDigest = hash;
    }
    return verifySignature(signature, fileDigest);
  }

  public boolean verifySignature(final String signature,
                                 final String fileDigest) {
    boolean isEqual;
    String charsetName = decrypt_string.decrypt(new int[]{13814,163,162,176,219,206});
    // An empty digest is rejected before any decryption.
    if (TextUtils.isEmpty(fileDigest)) {
      return false;
    }
    if (!valid) {
      return false;
    }
    String descryptSig = null;
    if (publicKey != null) {
      byte[] sigBytes = Base64.decode(signature, Base64.DEFAULT);
      try {
        Cipher cipher = Cipher.getInstance(new String(cipherName, charsetName));
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] decryptBytes = cipher.doFinal(sigBytes);
        // trim removes surrounding whitespace from the decrypted text before the comparison.
        descryptSig = new String(decryptBytes, charsetName).trim();
      } catch (Throwable ignored) {
        // Any cipher failure leaves descryptSig null, so the equals check below returns false.
        GDTLogger.d(decrypt_string.decrypt(new int[]{43342,11,60,60,33,60,25,38,39,34,43,24,43,60,39,40,55,29,39,41,0,47,58,59,60,43}));
        descryptSig = null;
      }
    }

    // The comparison is exact and case-sensitive. The signed text must match the letter case that
    // HexEncoder's table produces.
    isEqual = fileDigest.equals(descryptSig);
    GDTLogger.d(decrypt_string.decrypt(new int[]{41316,50,1,22,13,2,29,68,54,1,23,17,8,16}) + isEqual + decrypt_string.decrypt(new int[]{59072,179,178,163,253}) + fileDigest +  decrypt_string.decrypt(new int[]{13027,195,197,195,151,130,145,132,134,151,222}) + descryptSig);
    return isEqual;
  }

  /**
   * Class initialization runs once, on first access to INSTANCE, so the key is parsed a single
   * time.
   */
  static final class InstanceHolder {
    public static final PluginSignatureVerifier INSTANCE = new PluginSignatureVerifier();
  }
}
