package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.dto.AddSyncUserAndRelaDto;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.RelationDto;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * LDAP内部接口
 */
public interface ILdapInternalService {
    /**
     * 该接口用于其他模块调用LdapDomain模块，完成用户的添加以及相关用户与其他模块的对象的关联
     *
     * @param addSyncUserAndRelaDto addSyncUserAndRelaDto
     * @return List<String>
     * @throws BaseException 基础异常
     */
    List<String> addSyncUserAndRela(AddSyncUserAndRelaDto addSyncUserAndRelaDto) throws BaseException;

    /**
     * 根据accountId或orgId获取映射关系表
     *
     * @param accountId          accountId
     * @param organizationId organizationId
     * @return RelationDto 关系对象
     * @throws ValidatorException 入参校验异常
     * @throws BusinessException  业务异常
     */
    RelationDto getRelationByAccountOrOrgId(String accountId, String organizationId)
            throws ValidatorException, BusinessException;

    /**
     * 根据baseDN获取组织机构映射关系表
     *
     * @param ldapServerId      ldapServerId
     * @param orgSearchBaseDN baseDn
     * @return RelationDto 关系对象
     * @throws ValidatorException 入参校验异常
     * @throws BusinessException  业务异常
     */
    RelationDto getOrgRelationByBaseDn(String ldapServerId, String orgSearchBaseDN)
            throws ValidatorException, BusinessException;

    /**
     * 获取LDAP认证基本配置
     *
     * @param tenantId         租户id
     * @param queryLdapAuthKey ldap id
     * @return QueryConfigObj LDAP基本配置信息
     * @throws ValidatorException 入参校验异常
     * @throws BusinessException 业务异常
     */
    QueryConfigObj getLdapBasicPara(String tenantId, String queryLdapAuthKey)
            throws ValidatorException, BusinessException;

    /**
     * 查询ADOrLDAP认证基本配置，加密字段解密的接口
     *
     * @param queryConfigInput       queryConfigInput
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return QueryConfigOutput
     */
    QueryConfigOutput queryAdOrLdapConfig4Internal(QueryConfigInput queryConfigInput,
        AssignedProjectsEntity assignedProjectsEntity);
}
