// Stand-in for the security service's user and privilege API: UserService, with the members the licence manager calls.
package com.huawei.campus.security.api.authservice.api;

import com.huawei.campus.security.api.authservice.model.user.UsersInfoBean;

public interface UserService {
    UsersInfoBean queryUserByPage(String tenantId, Integer pageSize, int pageIndex, Object option, boolean flag);
}
