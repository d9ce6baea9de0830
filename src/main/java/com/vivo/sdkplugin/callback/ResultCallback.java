/*
 * Reads a status value from an incoming result command, parses it as an integer and reports it
 * through SdkManager.notifyStatus; nothing is reported when the command is not a success.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    protected void doExec(Context context, boolean isSuccess) {
        String tag = decrypt_string.decrypt(new int[]{12606, 127, 75, 74, 86, 91, 80, 74, 87, 93, 16, 111, 75, 91, 76,
                71, 127, 75, 74, 86, 91, 80, 74, 87, 93, 109, 74, 95, 74, 75, 77, 125, 95, 82, 82, 92, 95, 93, 85});
        if (isSuccess) {
            // 103 stays only if something other than an Exception escapes the try, since finally
            // still notifies before that error propagates.
            int code = 103;
            try {
                String result = getParam(decrypt_string.decrypt(new int[]{14098, 115, 103, 102, 122, 119, 124, 102,
                        123, 113, 93, 96, 123, 117, 123, 124, 81, 125, 118, 119}));
                String value = getParam(decrypt_string.decrypt(new int[]{25353, 104, 124, 125, 97, 108, 103, 125, 96,
                        106, 91, 108, 122, 124, 101, 125, 74, 102, 109, 108}));
                LOG.d(tag, decrypt_string.decrypt(new int[]{35751, 195, 200, 226, 223, 194, 196, 157, 135, 200, 213,
                        206, 192, 206, 201, 135, 154, 135}) + result
                        + decrypt_string.decrypt(new int[]{25160, 115, 104, 58, 45, 59, 61, 36, 60, 104, 117, 104})
                        + value);
                // Example: a value of "0" notifies 0, while a null or non-numeric value such as
                // "abc" throws NumberFormatException and the catch turns it into 104.
                code = Integer.valueOf(value).intValue();
            } catch (Exception e) {
                code = 104;
                LOG.e(tag, decrypt_string.decrypt(new int[]{55469, 221, 204, 223, 222, 200, 223, 141, 223, 200, 222,
                        216, 193, 217, 141, 196, 222, 141, 200, 223, 223, 194, 223, 131, 141}) + e);
            } finally {
                // Runs on every path through the try, so one status is reported for each
                // successful command.
                SdkManager.getInstance().notifyStatus(code);
            }
        }
    }
}
