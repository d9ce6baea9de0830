/*
 * Reports a retention event for an ad download when its position's setting enables it and the
 * download became pending recently enough. handle checks the info, the enable flag and the elapsed
 * time in turn. Only when all three pass does it build a one-entry JSON extra, send it through the
 * shared event sender and return true; any failed check returns false without sending.
 */
package com.ss.android.downloadlib.addownload.prompt;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRetainEvent implements DownloadHandler {
    @Override
    public boolean handle(AdDownloadInfo adInfo, int status, AdClickListener listener) {
        if (adInfo == null) {
            return false;
        }
        if (!isConfigEnabled(adInfo.getPosition())) {
            return false;
        }

        long startTime = adInfo.getPendingTime();
        long nowTime = System.currentTimeMillis();
        // Elapsed milliseconds since the pending time are compared with the raw window value. With
        // the default 300, a pending time 200 ms ago passes, while one 400 ms ago returns false.
        if (nowTime - startTime > getTimeWindow(adInfo.getPosition()) ) {
            return false;
        }

        JSONObject extra = new JSONObject();
        try {
            String extraKey = decrypt_string.decrypt(new int[]{61872, 192, 209, 197, 195, 213, 239, 223, 192, 196, 217, 221, 217, 195, 213, 239, 196, 201, 192, 213});
            String extraValue = decrypt_string.decrypt(new int[]{6486, 59, 63, 37, 34, 55, 61, 51, 9, 53, 58, 63, 53, 61});
            extra.putOpt(extraKey, extraValue);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String eventTag = decrypt_string.decrypt(new int[]{22253, 157, 140, 152, 158, 136, 178, 130, 157, 153, 132, 128, 132, 158, 136});
        DownloadEventSender.getInstance().sendAdEventWithExtras(eventTag, extra , adInfo);
        return true;
    }


    private long getTimeWindow(int id){
        String settingKey = decrypt_string.decrypt(new int[]{37595, 171, 186, 174, 168, 190, 132, 180, 171, 175, 178, 182, 178, 168, 190, 132, 182, 178, 168, 175, 186, 176, 190, 132, 184, 183, 178, 184, 176, 132, 178, 181, 175, 190, 169, 173, 186, 183});
        return DownloadSettings.getByTaskId(id).getInt(settingKey, 300);
    }


    /**
     * Enabled only when the position's setting is exactly 1; a missing key yields 0, so the event
     * is off by default.
     */
    private boolean isConfigEnabled(int id){
        String settingKey = decrypt_string.decrypt(new int[]{23925, 5, 20, 0, 6, 16, 42, 26, 5, 1, 28, 24, 28, 6, 16, 42, 24, 28, 6, 1, 20, 30, 16, 42, 22, 25, 28, 22, 30, 42, 28, 27, 1, 16, 7, 3, 20, 25, 42, 6, 2, 28, 1, 22, 29});
        return (DownloadSettings.getByTaskId(id).getInt(settingKey , 0) == 1);
    }
}
