// Stand-in for the security service's user and privilege API: PrivilegeService, with the members the licence manager calls.
package com.huawei.campus.security.api.authservice.api;

import com.huawei.campus.security.api.authservice.model.RolePermissionGrpTagInBean;

public interface PrivilegeService {
    <T> T patchRolePermissions(RolePermissionGrpTagInBean bean);
}
