package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super("sendChannelInfo");
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}
