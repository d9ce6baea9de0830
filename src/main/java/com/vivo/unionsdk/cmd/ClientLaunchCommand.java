package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super("clientLaunch");
    }

    public void setParams(String channel, String version) {
        addParam("channel", channel);
        addParam("version", version);
    }
}
