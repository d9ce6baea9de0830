package com.ss.android.download.api.download;

public interface DownloadEventConfig {

    default String getClickButtonTag() {
        return null;
    }

    default String getRefer() {
        return null;
    }

    default boolean isEnableV3Event() {
        return false;
    }

    default int getDownloadScene() {
        return 0;
    }

    default void setDownloadScene(int arg0) {
    }

    default boolean isEnableClickEvent() {
        return false;
    }

    default String getClickItemTag() {
        return null;
    }

    default String getClickLabel() {
        return null;
    }

    default String getStorageDenyLabel() {
        return null;
    }

    default String getClickStartLabel() {
        return null;
    }

    default String getClickPauseLabel() {
        return null;
    }

    default String getClickContinueLabel() {
        return null;
    }

    default String getClickInstallLabel() {
        return null;
    }

    default void setRefer(String arg0) {
    }

    default boolean isAutoDownloadOnCardShow() {
        return false;
    }

    default boolean enableShowComplianceDialog() {
        return false;
    }

    default boolean getDownloadMode() {
        return false;
    }

    default boolean isAddToDownloadManage() {
        return false;
    }

    default boolean enableAH() {
        return false;
    }

    default boolean enableAM() {
        return false;
    }
}
