// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import com.huawei.campus.acm.configresource.service.entity.basecfg.InitLoginUserEntity;

public interface IInitLoginUserDao {

    InitLoginUserEntity getInitLoginUserByTenantIdAndUserName(String tenantId, String userName) throws BaseException;

    void insertInitLoginUser(InitLoginUserEntity user) throws BaseException;
}
