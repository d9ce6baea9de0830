package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super("registerLogin");
    }

    public void setCommandParams(String account, String cpUserId, String role, String payload) {
        addParam("account", account);
        addParam("cpUserId", cpUserId);
        addParam("role", role);
        addParam("payload", payload);
    }
}
