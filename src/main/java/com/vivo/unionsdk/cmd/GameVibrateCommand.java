package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super("gameVibrate");
    }

    public void setEffectID(int effectId) {
        addParam("effectId", effectId);
    }
}
