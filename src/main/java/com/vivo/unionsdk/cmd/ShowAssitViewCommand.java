package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super("showAssitView");
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String extra) {
        addParam("x", x);
        addParam("y", y);
        addParam("fullScreen", fullScreen);
        addParam("extra", extra);
    }
}
