package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super("vivoUnion");
    }

    public void setCommandParams(String commandName, String commandParams) {
        addParam("name", commandName);
        addParam("params", commandParams);
    }
}
