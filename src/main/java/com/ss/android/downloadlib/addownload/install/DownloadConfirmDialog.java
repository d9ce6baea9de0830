package com.ss.android.downloadlib.addownload.install;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import org.json.JSONObject;

public class DownloadConfirmDialog {

    public void show() {
    }

    public static class Builder {
        private boolean cancelable;
        private ActionCallback actionCallback;
        private String subTitle;
        private JSONObject title;
        private Object canceller;
        private String message;
        private String positiveText;

        public Builder(TTDelegateActivity arg0) {
        }

        public DownloadConfirmDialog.Builder setCancelable(boolean arg0) {
            this.cancelable = arg0;
            return this;
        }

        public DownloadConfirmDialog.Builder setActionCallback(ActionCallback arg0) {
            this.actionCallback = arg0;
            return this;
        }

        public DownloadConfirmDialog build() {
            return null;
        }

        public DownloadConfirmDialog.Builder setSubTitle(String arg0) {
            this.subTitle = arg0;
            return this;
        }

        public DownloadConfirmDialog.Builder setTitle(String arg0) {
            return this;
        }

        public DownloadConfirmDialog.Builder setCanceller(CancelCallback arg0) {
            return this;
        }

        public DownloadConfirmDialog.Builder setCanceller(Object arg0) {
            this.canceller = arg0;
            return this;
        }

        public DownloadConfirmDialog.Builder setMessage(String arg0) {
            this.message = arg0;
            return this;
        }

        public DownloadConfirmDialog.Builder setPositiveText(String arg0) {
            this.positiveText = arg0;
            return this;
        }

        public DownloadConfirmDialog.Builder setTitle(JSONObject arg0) {
            this.title = arg0;
            return this;
        }
    }
}
