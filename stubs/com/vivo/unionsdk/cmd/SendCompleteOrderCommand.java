// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.SendCompleteOrderCommand (not in the sources): reports completed orders.
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String orderNumbers) {
        params.put("orders", orderNumbers);
    }
}
