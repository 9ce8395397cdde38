/*
 * Moves existing sync ranges to another LDAP server. It first confirms the caller's project
 * permission on the target server, then loads the ranges by id, sets each one's ldapServerId, and
 * writes them all back in one batch.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.model.api.LdapSyncRangeApi;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * LdapSyncRangeApi实现类
 *
 */
@Component
public class LdapSyncRangeApiImpl implements LdapSyncRangeApi {
    @Autowired
    private ISyncRangeDao dao;

    /**
     * 批量更新指定同步范围LDAP服务器id
     *
     * @param ldapId LDAP服务器id
     * @param ids 同步范围id
     * @param tenantId 租户id
     * @param assignedProjects 项目信息
     * @throws DataAccessException DataAccess异常
     * @throws ValidatorException 参数校验异常
     */
    @Override
    public void bathUpdateLdapSyncRange(String ldapId, List<String> ids, String tenantId,
        AssignedProjectsEntity assignedProjects) throws DataAccessException, ValidatorException {
        // 校验对该ldap服务器的权限
        if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, ldapId, assignedProjects)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // Only ranges the DAO finds are updated; ids with no matching range are skipped without
        // error. Permission is checked only for the target server, not for the servers the ranges
        // currently belong to.
        List<LdapOrgAssociationEntity> entities = dao.querySyncRangeBySyncRangeIds(ids);
        for (LdapOrgAssociationEntity input : entities) {
            input.setLdapServerId(ldapId);
        }
        dao.batchUpdateSyncRange(entities);
    }
}
