// Stand-in for the security library's listener type (com.bytedance.sdk.component.panglearmor,
// outside code): the library reports its start status and its device reports through it.
package com.bytedance.sdk.component.panglearmor;

import org.json.JSONObject;

public interface ArmorListener {
    void onStatus(long code, boolean status);

    void onReport(String type, JSONObject data);
}
