package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.dto.externalgroup.BatchOperaOutput;
import com.huawei.campus.ldap.model.dto.externalgroup.GroupInfoObj;
import com.huawei.campus.ldap.model.dto.externalgroup.QueryGroupOutput;
import com.huawei.campus.ldap.model.dto.externalgroup.QueryGroupSyncInput;
import com.huawei.campus.ldap.model.dto.externalgroup.SearchGroupInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * 用户组同步接口定义
 *
 */
public interface IExternalGroupService {
    /**
     * 批量新增用户组同步关系
     *
     * @param tenantId       租户id
     * @param ldapServerId   ldap服务id
     * @param groupInofoList 用户组信息集合
     * @return 执行结果
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  入参异常
     */
    BatchOperaOutput addGroup(String tenantId, String ldapServerId, List<GroupInfoObj> groupInofoList)
        throws DataAccessException, ValidatorException;

    /**
     * 删除用户组同步关系
     *
     * @param ids      用户组同步id
     * @param tenantId 租户id
     * @return 执行结果
     * @throws DataAccessException 数据库异常
     */
    BatchOperaOutput deleteGroup(String tenantId, List<String> ids) throws DataAccessException;

    /**
     * 分页查询用户组同步关系
     *
     * @param tenantId        租户id
     * @param queryGroupInput 查询条件
     * @return 用户同步信息
     * @throws DataAccessException 数据库异常
     */
    QueryGroupOutput querySyncGroup(String tenantId, QueryGroupSyncInput queryGroupInput) throws DataAccessException;

    /**
     * 查询用户组同步关系(内部接口)
     *
     * @param tenantId 租户id
     * @param ids      用户同步id
     * @return 用户组同步关系
     * @throws DataAccessException 数据库异常
     */
    List<GroupInfoObj> querySyncGroup4Internal(String tenantId, List<String> ids, String ldapServerId)
        throws DataAccessException;

    /**
     * 多条件查询用户组同步关系
     *
     * @param tenantId        租户id
     * @param queryGroupInput 查询条件
     * @return 用户同步信息
     * @throws DataAccessException 数据库异常
     */
    List<GroupInfoObj> searchGroup(String tenantId, SearchGroupInput queryGroupInput)
        throws DataAccessException, ValidatorException;
}
