package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.dto.ImmediatelySyncDto;
import com.huawei.campus.ldap.model.dto.ImmediatelySyncOut;
import com.huawei.campus.ldap.model.dto.QueryChildrenByNodeInputDto;
import com.huawei.campus.ldap.model.dto.QueryChildrenByNodeOutDto;
import com.huawei.campus.ldap.model.dto.SyncGroupDto;
import com.huawei.campus.ldap.model.dto.SyncGroupOut;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * LDAP数据同步接口
 */
public interface ISyncDataServiceApi {
    /**
     * 查询某节点的下级
     *
     * @param input            规范校验请求输入,包含租户id，ldapId，源节点树需要查询的节点名称，源节点根dn，源节点目录层次,dn属性为加key的值
     * @return 某节点下级节点（已进行的base64加密）
     * @throws ValidatorException 参数校验异常
     */
    QueryChildrenByNodeOutDto queryChildrenByNodeName(QueryChildrenByNodeInputDto input) throws ValidatorException;

    /**
     * 即刻同步用户
     *
     * @param immediatelySyncDto immediatelySyncDto
     * @param tenantId           租户Id
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return immediatelySyncOut即刻同步结果
     * @throws ValidatorException 校验异常
     * @throws DataAccessException 数据库异常
     * @throws BusinessException  业务异常
     */
    ImmediatelySyncOut immediatelySync(ImmediatelySyncDto immediatelySyncDto, AssignedProjectsEntity assignedProjectsEntity,
        String tenantId) throws ValidatorException, BusinessException, DataAccessException;

    /**
     * 同步用户组
     *
     * @param syncGroupDto syncGroupDto
     * @param tenantId     租户Id
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return syncGroupOut同步用户组
     * @throws ValidatorException 校验异常
     * @throws BusinessException 业务异常
     * @throws DataAccessException 数据库异常
     */
    SyncGroupOut syncGroups(SyncGroupDto syncGroupDto,String tenantId, AssignedProjectsEntity assignedProjectsEntity)
            throws ValidatorException, BusinessException, DataAccessException;
}
