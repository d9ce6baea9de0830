/*
 * Exposes string and byte-array encryption and decryption whose work is done by
 * gdtadv.getobjresult; each method passes its own fixed id and casts the returned object. The
 * static block sets a formatted tag and reads an optional configuration string from the plugin
 * state store when the class loads.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.core.PluginManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class StringCodec {
   private static final String tag;
   private static final String configValue;

   private static String getSecret() {
      return (String)gdtadv.getobjresult(385, 1);
   }

   public static String encrypt(String plainText) {
      return (String)gdtadv.getobjresult(386, 1, plainText);
   }

   /**
    * The byte variants declare the javax.crypto checked exceptions, so any caller must handle or
    * rethrow them.
    */
   private static byte[] encryptBytes(byte[] plainBytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
      return (byte[])gdtadv.getobjresult(387, 1, plainBytes);
   }

   public static String decrypt(String encryptedText) {
      return (String)gdtadv.getobjresult(388, 1, encryptedText);
   }

   private static byte[] decryptBytes(byte[] encryptedBytes) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
      return (byte[])gdtadv.getobjresult(389, 1, encryptedBytes);
   }

   static {
      tag = String.format(decrypt_string.decrypt(new int[]{48770, 195, 199, 209, 173, 167, 241, 173, 210, 201, 193, 209, 181, 210, 227, 230, 230, 235, 236, 229}), new Object[]{decrypt_string.decrypt(new int[]{44030, 187, 189, 188})});
      // getStringOrNull means configValue is null when the key was never stored.
      configValue = PluginManager.getInstance().getStateStore().getStringOrNull(decrypt_string.decrypt(new int[]{43716, 167, 163, 173, 133, 161, 183, 143, 161, 189, 146, 161, 182}));
      TextUtils.isEmpty(configValue);
   }
}
