package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super("clientLogin");
    }

    public void setCommandParams(String openId, boolean realLogout) {
        addParam("openId", openId);
        addParam("realLogout", realLogout);
    }
}
