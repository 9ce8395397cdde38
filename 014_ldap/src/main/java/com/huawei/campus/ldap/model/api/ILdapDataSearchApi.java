package com.huawei.campus.ldap.model.api;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.security.cert.X509CRL;
import java.util.List;

/**
 * LDAP数据查询接口
 *
 */
public interface ILdapDataSearchApi {
    /**
     * 查询指定管理中心下LDAP服务的所有吊销列表
     *
     * @param tenantId     租户ID
     * @param ldapServerId LDAP服务ID
     * @param crlType      crl列表类型
     * @return crl列表
     * @throws ValidatorException 入参异常
     * @throws BusinessException  业务异常
     */
    List<X509CRL> getCrlsByLdapServerId(String tenantId, String ldapServerId, String crlType)
        throws ValidatorException, BusinessException;
}
