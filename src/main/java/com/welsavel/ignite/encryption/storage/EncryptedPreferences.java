/*
 * Stores one string in private SharedPreferences, encrypted through CryptoManager. save writes a
 * JSON array of the Base64 IV and Base64 ciphertext. load parses that array, decodes the IV and
 * decrypts. Neither method throws: failures are reported to EventDispatcher with a store or
 * extract error code, and load then returns a fallback string.
 */
package com.welsavel.ignite.encryption.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.utils.events.ErrorEventUtils;
import com.welsavel.ignite.encryption.CryptoManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;

public final class EncryptedPreferences
{
    public final SharedPreferences prefs;
    public final CryptoManager crypto;

    public EncryptedPreferences(Context context)
    {
        prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{36177, 62, 53, 37, 14, 34, 37, 62, 35, 48, 54,
                52}), Context.MODE_PRIVATE);
        // The key is not loaded here. The crypto manager only works once its initKey has run.
        crypto = new CryptoManager();
    }

    /**
     * Returns the fallback when nothing is stored, when the entry is empty, or when parsing or
     * decryption fails. Returns null if the crypto manager's key is not ready.
     */
    public final String load()
    {
        String encrypted = prefs.getString(decrypt_string.decrypt(new int[]{4042, 165, 174, 190}), null);
        if (TextUtils.isEmpty(encrypted) == false)
        {
            try
            {
                JSONArray jsonArray = new JSONArray(encrypted);
                // Index 0 holds the IV and index 1 the ciphertext, matching the order save writes
                // them.
                String iv = jsonArray.getString(0);
                String saved = jsonArray.getString(1);
                return crypto.decrypt(saved, Base64.decode(iv, Base64.DEFAULT));
            } catch (IOException | JSONException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e)
            {
                EventDispatcher.report(EventType.ENCRYPTION_EXCEPTION, ErrorEventUtils.buildErrorParams(e, ErrorCode.FAILED_EXTRACT_ENCRYPTED_DATA));
            } catch (Exception e)
            {
                // Any other failure, such as a runtime exception, gets the same report, so load
                // never throws.
                EventDispatcher.report(EventType.ENCRYPTION_EXCEPTION, ErrorEventUtils.buildErrorParams(e, ErrorCode.FAILED_EXTRACT_ENCRYPTED_DATA));
            }
        }
        return decrypt_string.decrypt(new int[]{23509});
    }

    public final void save(String stringToStore)
    {
        try
        {
            // Returns null when the key is not ready. Reading result.first then raises a
            // NullPointerException, handled by the generic catch below, and nothing is written.
            Pair<String, String> result = crypto.encrypt(stringToStore);

            JSONArray jsonArray = new JSONArray()
                    .put(result.first) // iv
                    .put(result.second); // encrypted value
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, replacing any earlier value.
            prefs.edit()
                    .putString(decrypt_string.decrypt(new int[]{14224, 255, 244, 228}), jsonArray.toString())
                    .apply();
        } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e)
        {
            EventDispatcher.report(EventType.ENCRYPTION_EXCEPTION, ErrorEventUtils.buildErrorParams(e, ErrorCode.FAILED_STORE_ENCRYPTED_DATA));
        } catch (Exception e)
        {
            // Catches everything else, including the NullPointerException from an unready key, so
            // a failed save is reported and leaves the stored value unchanged.
            EventDispatcher.report(EventType.ENCRYPTION_EXCEPTION, ErrorEventUtils.buildErrorParams(e, ErrorCode.FAILED_STORE_ENCRYPTED_DATA));
        }
    }
}
