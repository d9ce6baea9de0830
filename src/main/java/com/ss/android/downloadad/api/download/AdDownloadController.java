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

        public AdDownloadController.Builder setIsEnableBackDialog(boolean arg0) {
            this.isEnableBackDialog = arg0;
            return this;
        }

        public AdDownloadController.Builder setLinkMode(int arg0) {
            this.linkMode = arg0;
            return this;
        }

        public AdDownloadController.Builder setDownloadMode(int arg0) {
            this.downloadMode = arg0;
            return this;
        }

        public AdDownloadController.Builder setEnableShowComplianceDialog(boolean arg0) {
            this.enableShowComplianceDialog = arg0;
            return this;
        }

        public AdDownloadController.Builder setEnableAH(boolean arg0) {
            this.enableAH = arg0;
            return this;
        }

        public AdDownloadController.Builder setEnableAM(boolean arg0) {
            this.enableAM = arg0;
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

        public AdDownloadController.Builder setIsAddToDownloadManage(boolean arg0) {
            this.isAddToDownloadManage = arg0;
            return this;
        }

        public AdDownloadController.Builder setIsEnableMultipleDownload(boolean arg0) {
            this.isEnableMultipleDownload = arg0;
            return this;
        }

        public AdDownloadController.Builder setShouldUseNewWebView(boolean arg0) {
            this.shouldUseNewWebView = arg0;
            return this;
        }
    }
}
