package com.ralnevan.insight.runtime.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The host's session id, once it is known, kept for the reports of later starts.
 */
public final class SessionStore {
    private final SharedPreferences preferences;

    public SessionStore(Context context) {
        preferences = context.getSharedPreferences("insight_session", Context.MODE_PRIVATE);
    }

    public boolean hasSessionId() {
        return !TextUtils.isEmpty(getSessionId());
    }

    public String getSessionId() {
        return preferences.getString("session_id", null);
    }

    public void setSessionId(String sessionId) {
        preferences.edit().putString("session_id", sessionId).apply();
    }
}
