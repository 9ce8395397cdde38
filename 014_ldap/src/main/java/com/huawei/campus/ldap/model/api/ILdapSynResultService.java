package com.huawei.campus.ldap.model.api;

import com.huawei.campus.account.common.util.model.TimeFormatDto;
import com.huawei.campus.ldap.model.input.QuerySynResultOutModel;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * LDAP同步结果表的服务接口
 */
public interface ILdapSynResultService {
    /**
     * 查询同步结果表的手动同步
     *
     * @param ldapServerId ldap服务id
     * @param tenantId     租户id
     * @param pageIndex    开始页面时
     * @param pageSize     每页显示的记录数
     * @return 同步结果
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  参数校验异常
     */
    QuerySynResultOutModel querySynResult(String tenantId, String ldapServerId, Integer pageIndex, Integer pageSize)
        throws DataAccessException, ValidatorException;

    /**
     * 导出ldap同步结果详情
     *
     * @param synResultId        synResultId
     * @param tenantId           tenantId
     * @param syncResultType     syncResultType
     * @param assignedProjectsEntity assignedProjectsEntity
     * @param timeFormatDto      timeFormatDto
     * @return String
     * @throws ValidatorException 校验异常
     */
    String exportSynResultDetail(String synResultId, String tenantId, String syncResultType,
        AssignedProjectsEntity assignedProjectsEntity, TimeFormatDto timeFormatDto)
        throws ValidatorException, DataAccessException, BusinessException;

    /**
     * 删除指定时间同步记录
     *
     * @throws DataAccessException 数据库异常
     */
    void deleteSynResult4Internal() throws DataAccessException;
}
