package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super("hideAssitView");
    }

    public void setCommandParams(long gameId, String extra) {
        addParam("gameId", gameId);
        addParam("extra", extra);
    }
}
