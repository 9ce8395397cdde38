// Stand-in for the security service's privilege API: keeps each role-permission change it is handed
// (ServiceData.sent("patchRolePermissions")).
package com.huawei.campus.security.api.authservice.api;

import com.huawei.campus.security.api.authservice.model.RolePermissionGrpTagInBean;

import net.campusctl.stubs.ServiceData;

public class PrivilegeServiceStandIn implements PrivilegeService {
    @Override
    public <T> T patchRolePermissions(RolePermissionGrpTagInBean permissions) {
        ServiceData.record("patchRolePermissions", permissions);
        return null;
    }
}
