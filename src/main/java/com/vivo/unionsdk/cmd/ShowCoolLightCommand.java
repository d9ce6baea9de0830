package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super("showCoolLight");
    }

    public void setLevel(int level) {
        addParam("level", level);
    }
}
