package com.huawei.campus.ldap.model.api;

import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * LdapSyncRangeApi
 *
 */
public interface LdapSyncRangeApi {
    /**
     * 更新账号同步范围
     *
     * @param tenantId 租户id
     * @param ids    同步配置ids
     * @param token 同步配置修改接口Token
     * @param assignedProjectsEntity 项目
     * @throws ValidatorException 参数异常
     * @throws DataAccessException 数据库操作异常
     */
    void bathUpdateLdapSyncRange(String tenantId, List<String> ids, String token,
                                 AssignedProjectsEntity assignedProjectsEntity) throws DataAccessException, ValidatorException;
}
