package com.vivo.unionsdk.cmd;

public class QueryPhoneNumCommand extends BaseCommand {
    public QueryPhoneNumCommand() {
        super("queryPhoneNum");
    }

    public void setOpenId(String openId) {
        addParam("openId", openId);
    }
}
