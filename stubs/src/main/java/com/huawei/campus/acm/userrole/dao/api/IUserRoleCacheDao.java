package com.huawei.campus.acm.userrole.dao.api;

import com.huawei.campus.acm.userrole.dao.entity.UserRoleEntity;

import java.util.List;

/**
 * Stand-in for the user-role service's role cache
 */
public interface IUserRoleCacheDao {
    void batchAddOrUpdateUser(List<UserRoleEntity> roles);

    void deleteUserRoles(List<String> roleIds);
}
