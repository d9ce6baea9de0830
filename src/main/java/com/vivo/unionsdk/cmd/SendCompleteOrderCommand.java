package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super("sendCompleteOrder");
    }

    public void setParams(String orderNumbers) {
        addParam("orders", orderNumbers);
    }
}
