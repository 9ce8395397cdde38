package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.LdapAccountCheckDto;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.output.SyncIaeConfigOutput;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * the LdapServiceApi
 */
public interface LdapServiceApi {

    /**
     * 查询ldap基础信息
     *
     * @param tenantId    租户id
     * @param configIds 认证中心id
     * @return 基础信息
     */
    List<BasicParaObj> getLdapInfoByServerIds(String tenantId, List<String> configIds) throws DataAccessException;

    /**
     * 校验ldap账号是否存在
     *
     * @param tenantId 租户id
     * @param ldapServerId 认证中心id
     * @param names 账号列表
     * @return 账号构建
     * @throws DataAccessException 数据查询/存储异常
     */
    LdapAccountCheckDto checkExistLdapAccountByServerId(String tenantId, String ldapServerId, List<String> names)
            throws DataAccessException, ValidatorException, BusinessException;

    /**
     * 查询AD/LDAP同步类型和参数接口
     *
     * @return SyncIaeConfigOutput 同步类型和参数
     */
    SyncIaeConfigOutput queryAdOrLdapConfig4Iae(QueryConfigInput queryConfigInput);

    /**
     * 根据LDAP服务标识获取服务名
     *
     * @param ldapServerId LDAP服务标识
     * @return 服务名
     */
    String getLdapServerNameByLdapServerId(String ldapServerId);

    /**
     * 根据LDAP服务标识获取角色关联方式
     *
     * @param ldapServerId LDAP服务标识
     * @return 角色关联方式
     */
    Integer getRoleMatchTypeByLdapServerId(String ldapServerId);
}
