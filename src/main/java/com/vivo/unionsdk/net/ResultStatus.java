/*
 * Holds a numeric result code and, only for code 0, a fixed message. Any other code leaves the
 * message null.
 */
package com.vivo.unionsdk.net;

import com.common.decrypt_string;

public class ResultStatus {
    private boolean ok = false;
    private int code = -1;
    private String message;

    public ResultStatus(int code) {
        this.code = code;
        if (this.code == 0) {
            message = decrypt_string.decrypt(
                    new int[]{40275,71332,128403,129718,123394,123791,130885,124766,117085,117982,71302});
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Joins the ok flag, code and message into one string. A null message appears as the text
        // null.
        return decrypt_string.decrypt(
                new int[]{56363,111,74,95,74,103,68,74,79,110,89,89,68,89,80,70,110,89,89,68,89,126,91,76,89,74,79,78,22})
                + ok +
                decrypt_string.decrypt(new int[]{6493,113,125,48,15,56,46,40,49,41,30,50,57,56,96}) + code +
                decrypt_string.decrypt(new int[]{20854,90,86,27,36,19,5,3,26,2,59,19,5,5,23,17,19,75,81}) + message +
                "'}";
    }
}
