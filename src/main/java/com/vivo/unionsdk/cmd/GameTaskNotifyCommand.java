package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.GameTaskInfo;

public class GameTaskNotifyCommand extends BaseCommand {
    public GameTaskNotifyCommand() {
        super("gameTaskNotify");
    }

    public void setCommandParams(GameTaskInfo info) {
        addParam("id", info.getId());
        addParam("type", info.getType());
        addParam("status", info.getStatus());
        addParam("progress", info.getProgress());
    }
}
