// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.JumpIndirectCommand (not in the sources): jumps to a page through the service app.
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {

    public void setParams(VivoConstants.JumpType jumpType) {
        params.put("jumpType", jumpType.name());
    }
}
