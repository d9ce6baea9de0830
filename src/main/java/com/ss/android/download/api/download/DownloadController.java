package com.ss.android.download.api.download;

public interface DownloadController {

    default boolean isEnableBackDialog() {
        return false;
    }

    default int getLinkMode() {
        return 0;
    }

    default int getDownloadMode() {
        return 0;
    }

    default boolean enableShowComplianceDialog() {
        return false;
    }

    default boolean isAutoDownloadOnCardShow() {
        return false;
    }

    default boolean enableNewActivity() {
        return false;
    }

    default boolean enableAH() {
        return false;
    }

    default boolean enableAM() {
        return false;
    }

    default void setLinkMode(int arg0) {
    }

    default void setEnableNewActivity(boolean arg0) {
    }

    default void setDownloadMode(int arg0) {
    }

    default boolean isEnableClickEvent() {
        return false;
    }

    default String getClickItemTag() {
        return null;
    }

    default String getClickButtonTag() {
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

    default boolean isAddToDownloadManage() {
        return false;
    }
}
