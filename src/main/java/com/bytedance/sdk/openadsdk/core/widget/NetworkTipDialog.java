package com.bytedance.sdk.openadsdk.core.widget;

/** The tip shown over an ad video off Wi-Fi, and what the user chose in it. */
public class NetworkTipDialog {
    /** The user's choice: pause the video, play on, or close it. */
    public enum Action {
        PAUSE,
        CONTINUE,
        CLOSE
    }

    /** Hears the choice, with where the tip was shown from. */
    public interface ActionListener {
        void onNetworkDialogAction(Action action, String triggerSource);
    }
}
