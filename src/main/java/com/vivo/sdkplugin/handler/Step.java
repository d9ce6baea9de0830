package com.vivo.sdkplugin.handler;

/**
 * One step of a session's verification chain. A step that passes calls the session's
 * onVerifyOk, which runs the next step.
 */
public interface Step {
    void execute(Session session);

    interface Session {
        void onVerifyOk();
    }
}
