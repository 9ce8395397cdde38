package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * AD域相关配置缓存服务接口
 */
public interface IThirdAuthConfigCacheService {
    /**
     * 从缓存中查询配置的LDAP或AD认证配置信息
     *
     * @param tenantId     tenantId
     * @param ldapServerId ldapServerId
     * @return LDAP或AD认证配置信息
     * @throws ValidatorException 校验异常
     */
    QueryConfigOutput queryAdOrLdapConfigFromCache(String tenantId, String ldapServerId) throws ValidatorException;
}
