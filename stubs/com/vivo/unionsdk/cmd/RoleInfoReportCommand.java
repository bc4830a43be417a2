// Stand-in for the vendor union SDK's command com.vivo.unionsdk.cmd.RoleInfoReportCommand (not in the sources): reports the game role.
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {

    public void setCommandParams(VivoRoleInfo roleInfo) {
        params.put("roleId", roleInfo.getRoleId());
        params.put("roleLevel", roleInfo.getRoleLevel());
        params.put("roleName", roleInfo.getRoleName());
        params.put("serviceAreaId", roleInfo.getServiceAreaId());
        params.put("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
