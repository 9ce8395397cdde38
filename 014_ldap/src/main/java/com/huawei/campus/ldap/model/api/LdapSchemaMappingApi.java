package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.obj.UserLdapFieldRelObj;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * LDAP字段映射相关接口
 *
 */
public interface LdapSchemaMappingApi {

    /**
     * LDAP字段映射修改接口
     *
     * @param tenantId 租户ID
     * @param configId 配置ID
     * @param ldapSchemaMapping 字段映射对象
     * @param assignedProjectsEntity 项目
     * @throws DataAccessException 数据查询或存储异常
     * @throws ValidatorException 参数校验异常
     */
    void modifyLdapSchemaMapping(String tenantId, String configId, LdapSchemaMappingObj ldapSchemaMapping,
                                 AssignedProjectsEntity assignedProjectsEntity)
            throws DataAccessException, ValidatorException, BusinessException;

    /**
     * LDAP字段映射查询接口
     *
     * @param configIds 配置ID
     * @return 字段映射对象
     * @throws DataAccessException 数据查询或存储异常
     */
    List<LdapSchemaMappingObj> getLdapSchemaMapping(List<String> configIds) throws DataAccessException;

    /**
     * LDAP字段映射查询接口
     *
     * @param ldapSchemaMappingId 字段映射ID
     * @param configId 配置ID
     * @return 字段映射对象
     * @throws DataAccessException 数据查询或存储异常
     * @throws ValidatorException 字段配置异常
     * @throws BusinessException 业务异常
     */
    LdapSchemaMappingObj getLdapSchemaMapping(String ldapSchemaMappingId, String configId)
            throws DataAccessException, ValidatorException, BusinessException;

    /**
     * 校验用户権限
     *
     * @param tenantId 租户ID
     * @param configId 配置ID
     * @throws ValidatorException 权限校验异常
     * @throws DataAccessException 数据查询或存储异常
     */
    void checkRight(String tenantId, String configId) throws ValidatorException, DataAccessException;

    /**
     * 获取自定义字段列表
     *
     * @param tenantId 租户ID
     * @param ldapSchemaMapping 字段映射对象
     * @return 自定义字段列表
     * @throws DataAccessException 数据查询或存储异常
     * @throws ValidatorException 参数校验异常
     * @throws BusinessException 业务异常
     */
    List<UserLdapFieldRelObj> getSchemaMappingCustomFieldList(String tenantId, LdapSchemaMappingObj ldapSchemaMapping)
            throws DataAccessException, ValidatorException, BusinessException;
}
