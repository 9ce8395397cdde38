// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.usergroup;

import com.huawei.campus.cfgservice.spi.usergroup.model.UserGroupInfoEntity;

import java.util.List;

public class IUserGroupApi {
    private static final IUserGroupApi INSTANCE = new IUserGroupApi();



    public static IUserGroupApi getInstance() {
        return INSTANCE;
    }

    public List<UserGroupInfoEntity> getUserGroupByIds(List<String> arg0) {
        return new java.util.ArrayList<>();
    }

    public UserGroupInfoEntity getUserGroupByIdWithTenant(String userGroupId, String tenantId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        return null;
    }

    /** The user group of the id, or null. */
    public UserGroupInfoEntity getUserGroupById(String userGroupId)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        List<UserGroupInfoEntity> found = getUserGroupByIds(java.util.Collections.singletonList(userGroupId));
        return found.isEmpty() ? null : found.get(0);
    }
}
