/*
 * Looks up the string stored under key 1903654775 in the table that
 * ApkCentralDirReader.readStringTable extracts from this app's own APK. It parses that string as
 * JSON and returns two of its string values joined by a decoded separator. A value that is missing
 * is replaced by the decrypted fallback string, and an empty final result is swapped for another
 * decoded string.
 */
package app.device.probe;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for method {@code 65542}.
 * <p>Reads the JSON entry stored under id {@code 1903654775} in this app's APK and
 * returns two of its values joined by a separator; missing values fall back to a
 * default string, and an empty result is replaced by another fixed string.</p>
 */
final class ApkConfigReader extends NativeBridge.Handler
{
    @Override
    public Object handle(int method, long param, String input, Object extra)
            throws Throwable
    {
        Context context = ContextHolder.getInstance().getContext();
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        // Uses sourceDir when it is set and falls back to publicSourceDir only when sourceDir is
        // null.
        String apkPath = appInfo.sourceDir == null ? appInfo.publicSourceDir : appInfo.sourceDir;

        String fallback = decrypt_string.decrypt(new int[] {});
        String jsonText = fallback;
        // If the table is null or lacks the key, jsonText keeps the fallback value.
        Map<Integer, String> strings = ApkCentralDirReader.readStringTable(apkPath);
        if (strings != null && strings.containsKey(1903654775))
        {
            jsonText = strings.get(1903654775);
        }

        String result = fallback;
        // Parsing is skipped for null or empty text, and result then stays the fallback; malformed
        // JSON makes the constructor throw JSONException out of handle, because only the getString
        // calls are guarded.
        if (jsonText != null && jsonText.length() > 0)
        {
            JSONObject config = new JSONObject(jsonText);
            String part1 = fallback;
            try
            {
                // getString throws JSONException for a missing key, which is swallowed so part1
                // keeps the fallback.
                part1 = config.getString((String) StringDecoder.decode(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[] {}), new byte[] {}));
            }
            catch (JSONException ignored)
            {
            }
            StringBuilder sb = new StringBuilder().append(part1);
            sb.append((String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}), new byte[] {123}));
            String part2 = fallback;
            try
            {
                // Same pattern as part1: a missing key leaves part2 as the fallback.
                part2 = config.getString((String) StringDecoder.decode(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[] {}), new byte[] {}));
            }
            catch (JSONException ignored)
            {
            }
            result = sb.append(part2).toString();
        }

        // Covers the case where both parts and the separator come out empty, or where the skipped
        // branch left an empty fallback.
        if (result.length() == 0)
        {
            result = (String) StringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[] {}), new byte[] {});
        }
        return result;
    }
}
