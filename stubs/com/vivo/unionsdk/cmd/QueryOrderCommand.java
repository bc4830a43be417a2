// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.QueryOrderCommand (not in the sources): asks for missed orders.
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
}
