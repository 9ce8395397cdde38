package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.input.QueryRoleMappingInput;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.output.QueryRoleMappingOutput;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.campus.ldap.model.output.RoleMappingOutput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * 角色映射
 */
public interface IRoleMappingService {
    /**
     * 创建角色映射
     *
     * @param roleMappingInput 角色映射页面的输入实体
     * @param tenantId         租户id
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return 角色映射信息
     * @throws ValidatorException 参数校验异常
     */
    RoleMappingOutput createRoleMapping(RoleMappingInput roleMappingInput, String tenantId,
        AssignedProjectsEntity assignedProjectsEntity) throws ValidatorException;

    /**
     * 角色映射
     *
     * @param queryRoleMappingInput queryRoleMappingInput
     * @param tenantId              tenantId
     * @return QueryRoleMappingOutput
     * @throws ValidatorException  参数校验异常
     * @throws DataAccessException 数据库异常
     */
    QueryRoleMappingOutput queryRoleMapping(QueryRoleMappingInput queryRoleMappingInput, String tenantId)
        throws ValidatorException, DataAccessException;

    /**
     * 根据id更新ldapServer的roleMatchType
     *
     * @param roleMappingInput role映射的输入实体
     * @param id               ldap配置的id
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return 角色映射输出实体
     * @throws ValidatorException    参数校验异常
     */
    QueryRoleMappingOutput updateRoleMatchTypeByLdapServerId(RoleMappingInput roleMappingInput, String id,
        AssignedProjectsEntity assignedProjectsEntity) throws ValidatorException;

    /**
     * 修改同步优先级
     *
     * @param roleMappingInput roleMappingInput
     * @param tenantId         tenantId
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return RoleMappingOutput
     * @throws ValidatorException 参数校验异常
     */
    RoleMappingOutput modifyRoleMappingPriority(RoleMappingInput roleMappingInput, String tenantId,
        AssignedProjectsEntity assignedProjectsEntity) throws ValidatorException;

    /**
     * 修改角色映射
     *
     * @param roleMappingInput       roleMappingInput
     * @param tenantId               tenantId
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return RoleMappingOutput
     * @throws ValidatorException     参数校验异常
     * @throws LockingException       分布式锁异常
     */
    RoleMappingOutput modifyRoleMapping(RoleMappingInput roleMappingInput, String tenantId,
        AssignedProjectsEntity assignedProjectsEntity) throws ValidatorException, LockingException;

    /**
     * 根据id集合删除角色映射
     *
     * @param id                     id
     * @param tenantId               tenantId
     * @param ldapServerId           ldapServerId
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return RoleMappingDeleteObject
     * @throws ValidatorException     参数校验异常
     * @throws LockingException       分布式锁异常
     */
    RoleMappingDeleteObject deleteRoleMapping(List<String> id, String tenantId, String ldapServerId,
        AssignedProjectsEntity assignedProjectsEntity) throws ValidatorException, LockingException;

    /**
     * 根据ldap ID查询该ldap角色映射详情
     *
     * @param id id
     * @return RoleMappingOutput
     * @throws ValidatorException 参数校验异常
     */
    RoleMappingOutput findRoleMappingById(String id) throws ValidatorException;

    /**
     * 老版本升级过来的设置roleMatchType集合
     */
    void refreshRoleMatchType4OldVersion();
}
