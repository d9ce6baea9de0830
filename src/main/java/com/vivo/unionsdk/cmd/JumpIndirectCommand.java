package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super("jumpIndirect");
    }

    public void setParams(VivoConstants.JumpType type) {
        addParam("target", type.name());
    }
}
