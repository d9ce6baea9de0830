package com.ralnevan.insight.task;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

public final class SessionUploadTask extends DelayedTask {
    SessionUploadTask(Handler handler) {
        // DelayedTask gets a delay of 15 * 1000 = 15000 ms.
        super(handler, 15 * 1000);
    }

    @Override
    public final void run() {
        // Once an id is stored, the task ends and does not reschedule.
        if (InsightCore.getSessionStore().hasSessionId()) {
            return;
        }

        String sessionId = InsightCore.getConfig().getSessionId();
        String sessionHint;
        // An empty id, or one equal to this fixed value, is not stored. The task reposts itself
        // and keeps polling until a usable id appears.
        if (TextUtils.isEmpty(sessionId)
                || decrypt_string.decrypt(new int[]{ 48385, 49 }).equals(sessionId)) {
            // No usable id yet, try again later
            postDelayed(getDelay());
            sessionHint = decrypt_string.decrypt(new int[]{ 38946, 121, 102, 71, 84, 75, 65, 71, 107, 70, 118, 67, 81, 73, 127, 2, 70, 75, 70, 2, 75, 81, 2, 76, 87, 78, 78, 14, 2, 65, 77, 76, 86, 75, 76, 87, 71, 2, 65, 74, 71, 65, 73, 12 });
        } else {
            InsightCore.getSessionStore().setSessionId(sessionId);
            sessionHint = decrypt_string.decrypt(new int[]{ 5339, 128, 159, 190, 173, 178, 184, 190, 146, 191, 143, 186, 168, 176, 134, 251, 191, 178, 191, 251, 178, 168, 251 }) + sessionId;
        }
        IoUtils.log(sessionHint);
    }
}
