// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import com.huawei.campus.acm.configresource.service.entity.basecfg.InitLoginUserEntity;

public interface IInitLoginUserDao {

    InitLoginUserEntity getInitLoginUserByTenantIdAndUserName(String arg0, String arg1) throws BaseException;

    void insertInitLoginUser(InitLoginUserEntity arg0) throws BaseException;
}
