// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.InitLoginUserEntity;

public interface IInitLoginUserDao {

    Object getInitLoginUserByTenantIdAndUserName(String arg0, String arg1);

    void insertInitLoginUser(InitLoginUserEntity arg0);
}
