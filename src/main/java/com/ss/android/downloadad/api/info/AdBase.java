package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import org.json.JSONObject;

public interface AdBase {

    default Object getTrackUrls() {
        return null;
    }

    default boolean isSendImmediately() {
        return false;
    }

    default String getAdExtraJson() {
        return null;
    }

    default String getDownloadExtraJson() {
        return null;
    }

    default int getDownloadMode() {
        return 0;
    }

    String getLogExtra();

    boolean isAd();

    boolean isEnableV3Event();

    default String getClickButtonTag() {
        return null;
    }

    default Object getRefer() {
        return null;
    }

    default String getDownloadUrl() {
        return null;
    }

    default String getOpenUrl() {
        return null;
    }

    default boolean isEnableNewActivity() {
        return false;
    }

    default Object getUrlList() {
        return null;
    }

    default Object getExtraObject() {
        return null;
    }

    default int getExtraType() {
        return 0;
    }

    default DownloadModel toDownloadModel() {
        return null;
    }

    default DownloadEventConfig toDownloadEventConfig() {
        return null;
    }

    default DownloadController toDownloadController() {
        return null;
    }

    default JSONObject getDownloadSettings() {
        return null;
    }

    default boolean isEnabled() {
        return false;
    }

    default DownloadController getController() {
        return null;
    }

    default Integer getStatusCode() {
        return null;
    }

    default boolean isExtraFlag() {
        return false;
    }

    default void setExtraFlag(boolean arg0) {
    }

    default long getExtraValue() {
        return 0L;
    }

    default int getPosition() {
        return 0;
    }

    default int getClickAction() {
        return 0;
    }

    default JSONObject getSettingsJson() {
        return null;
    }

    default JSONObject getEventJson() {
        return null;
    }

    default JSONObject getParamsJson() {
        return null;
    }

    default long getAdId() {
        return 0L;
    }

    default String getPackageName() {
        return null;
    }

    default JSONObject getExtra() {
        return null;
    }
}
