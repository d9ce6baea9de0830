package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super("clientRequestLogout");
    }

    public void setCommandParams(int delay) {
        addParam("delay", delay);
    }
}
