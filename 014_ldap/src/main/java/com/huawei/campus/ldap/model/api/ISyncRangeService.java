package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.input.QuerySyncRangeInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.output.QuerySyncRangeOutput;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObject;
import com.huawei.campus.ldap.model.output.SyncRangeOutput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * 同步范围
 */
public interface ISyncRangeService {
    /**
     * 创建用户同步范围
     *
     * @param syncRangeInput syncRangeInput
     * @param tenantId       tenantId
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return SyncRangeOutput
     * @throws ValidatorException     校验异常
     */
    SyncRangeOutput createSyncRange(SyncRangeInput syncRangeInput, String tenantId, AssignedProjectsEntity assignedProjectsEntity)
        throws ValidatorException;

    /**
     * 删除用户同步范围
     *
     * @param id           id
     * @param ldapServerId ldapServerId
     * @param tenantId     tenantId
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return SyncRangeDeleteObject
     * @throws ValidatorException 参数校验异常
     * @throws LockingException   分布式锁加锁异常
     * @throws DataAccessException 数据库异常
     */
    SyncRangeDeleteObject deleteSyncRange(List<String> id, String ldapServerId, String tenantId, AssignedProjectsEntity assignedProjectsEntity)
        throws ValidatorException, LockingException, DataAccessException;

    /**
     * 修改用户同步范围
     *
     * @param syncRangeInput syncRangeInput
     * @param tenantId       tenantId
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return SyncRangeOutput
     * @throws ValidatorException 参数校验异常
     * @throws LockingException   分布式锁异常
     */
    SyncRangeOutput modifySyncRange(SyncRangeInput syncRangeInput, String tenantId, AssignedProjectsEntity assignedProjectsEntity)
        throws ValidatorException, LockingException;

    /**
     * 修改同步优先级
     *
     * @param syncRangeInput syncRangeInput
     * @param tenantId       tenantId
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return SyncRangeOutput
     * @throws ValidatorException 参数校验异常
     */
    SyncRangeOutput modifySyncRangePriority(SyncRangeInput syncRangeInput, String tenantId,
        AssignedProjectsEntity assignedProjectsEntity) throws ValidatorException;

    /**
     * 查询用户同步范围
     *
     * @param querySyncRangeInput querySyncRangeInput
     * @param tenantId            tenantId
     * @return QuerySyncRangeOutput
     * @throws ValidatorException  校验异常
     * @throws DataAccessException 数据库异常
     */
    QuerySyncRangeOutput querySyncRange(QuerySyncRangeInput querySyncRangeInput, String tenantId)
        throws ValidatorException, DataAccessException;

    /**
     * 根据ID查询某一条用户同步范围
     *
     * @param id       id
     * @param tenantId tenantId
     * @return SyncRangeOutput
     * @throws ValidatorException 参数校验异常
     */
    SyncRangeOutput findSyncRangeById(String id, String tenantId) throws ValidatorException;
}
