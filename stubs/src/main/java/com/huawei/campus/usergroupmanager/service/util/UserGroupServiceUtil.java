package com.huawei.campus.usergroupmanager.service.util;

import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.DeleteUserGroupListInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Stand-in for the user-group service's removal of groups with what hangs on them
 */
public final class UserGroupServiceUtil {
    private UserGroupServiceUtil() {
    }

    public static void deleteUserGroupRelatedData(String tenantId, List<String> groupIds, boolean recursion)
        throws DataAccessException {
        DeleteUserGroupListInput input = new DeleteUserGroupListInput();
        input.setTenantId(tenantId);
        input.setUserGroupIdList(groupIds);
        input.setRecursion(recursion);
        UsergroupService.getInstance().deleteUserGroupList(input);
    }
}
