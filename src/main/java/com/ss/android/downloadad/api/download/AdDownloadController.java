package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

public class AdDownloadController implements DownloadController {
    private MarketInterceptor downloadMarketInterceptor;
    private boolean isEnableBackDialog;
    private int linkMode;
    private int downloadMode;
    private boolean enableShowComplianceDialog;
    private boolean enableAH;
    private boolean enableAM;
    private boolean enableNewActivity;
    private boolean enableOppoAutoDownload;
    private boolean isAddToDownloadManage;

    @Override
    public boolean isEnableBackDialog() {
        return isEnableBackDialog;
    }

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public boolean enableShowComplianceDialog() {
        return enableShowComplianceDialog;
    }

    @Override
    public boolean enableNewActivity() {
        return enableNewActivity;
    }

    @Override
    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    @Override
    public boolean enableAH() {
        return enableAH;
    }

    @Override
    public boolean enableAM() {
        return enableAM;
    }

    @Override
    public boolean isAddToDownloadManage() {
        return isAddToDownloadManage;
    }

    public boolean enableOppoAutoDownload() {
        return enableOppoAutoDownload;
    }

    public void setEnableOppoAutoDownload(boolean enable) {
        this.enableOppoAutoDownload = enable;
    }

    public MarketInterceptor getDownloadMarketInterceptor() {
        return downloadMarketInterceptor;
    }

    public void setDownloadMarketInterceptor(MarketInterceptor interceptor) {
        this.downloadMarketInterceptor = interceptor;
    }

    public static class Builder {
        private boolean isEnableBackDialog;
        private int linkMode;
        private int downloadMode;
        private boolean enableShowComplianceDialog;
        private boolean enableAH;
        private boolean enableAM;
        private boolean isEnableMultipleDownload;
        private boolean isAddToDownloadManage;
        private boolean shouldUseNewWebView;

        public AdDownloadController.Builder setIsEnableBackDialog(boolean isEnableBackDialog) {
            this.isEnableBackDialog = isEnableBackDialog;
            return this;
        }

        public AdDownloadController.Builder setLinkMode(int linkMode) {
            this.linkMode = linkMode;
            return this;
        }

        public AdDownloadController.Builder setDownloadMode(int downloadMode) {
            this.downloadMode = downloadMode;
            return this;
        }

        public AdDownloadController.Builder setEnableShowComplianceDialog(boolean enableShowComplianceDialog) {
            this.enableShowComplianceDialog = enableShowComplianceDialog;
            return this;
        }

        public AdDownloadController.Builder setEnableAH(boolean enableAH) {
            this.enableAH = enableAH;
            return this;
        }

        public AdDownloadController.Builder setEnableAM(boolean enableAM) {
            this.enableAM = enableAM;
            return this;
        }

        public AdDownloadController build() {
            AdDownloadController controller = new AdDownloadController();
            controller.isEnableBackDialog = isEnableBackDialog;
            controller.linkMode = linkMode;
            controller.downloadMode = downloadMode;
            controller.enableShowComplianceDialog = enableShowComplianceDialog;
            controller.enableAH = enableAH;
            controller.enableAM = enableAM;
            controller.enableNewActivity = shouldUseNewWebView;
            controller.isAddToDownloadManage = isAddToDownloadManage;
            return controller;
        }

        public AdDownloadController.Builder setIsAddToDownloadManage(boolean isAddToDownloadManage) {
            this.isAddToDownloadManage = isAddToDownloadManage;
            return this;
        }

        public AdDownloadController.Builder setIsEnableMultipleDownload(boolean isEnableMultipleDownload) {
            this.isEnableMultipleDownload = isEnableMultipleDownload;
            return this;
        }

        public AdDownloadController.Builder setShouldUseNewWebView(boolean shouldUseNewWebView) {
            this.shouldUseNewWebView = shouldUseNewWebView;
            return this;
        }
    }
}
