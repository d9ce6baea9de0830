package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.PluginInfo;

import java.util.Map;

/**
 * Tells the client app which account is signed in for this app (and its parent account), so it
 * can take up the login again after a reconnect.
 */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super("restoreLoginState");
    }

    public void setCommandPrams(PluginInfo info) {
        params.putAll(info.toMap());
    }

    public void addParentParam(PluginInfo parent) {
        for (Map.Entry<String, String> entry : parent.toMap().entrySet()) {
            params.put("parent_" + entry.getKey(), entry.getValue());
        }
    }
}
