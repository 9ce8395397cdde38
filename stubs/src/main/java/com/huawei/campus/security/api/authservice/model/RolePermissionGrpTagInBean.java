// Stand-in for the security service's user and privilege API: RolePermissionGrpTagInBean, with the members the licence manager calls.
package com.huawei.campus.security.api.authservice.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RolePermissionGrpTagInBean implements Serializable {
    private List<RolePermissionGrpTagBean> rolePermissions;
}
