/*
 * Reads and writes LDAP synchronization status rows identified by a node IP and an LDAP server id.
 * Rows are written with saveOrUpdate. They are read either by node with one status excluded, or by
 * node together with server. Their status is changed in place through a named update query that
 * also stamps the current time and reports success by the number of rows changed.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapSynchronizeStatusDao;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeStatusEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.NotInFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class LdapSynchronizeStatusDao extends HibernateDaoImpl<LdapSynchronizeStatusEntity, String>
        implements ILdapSynchronizeStatusDao {
    public LdapSynchronizeStatusDao() {
        super();
        setEntityClass(LdapSynchronizeStatusEntity.class);
    }

    /**
     * 保存或更新同步状态
     *
     * @param ldapSyncStatusEntity 同步状态
     * @throws DataAccessException [保存或更新异常]
     */
    @Override
    public void saveOrUpdateLdapSyncStatusEntity(LdapSynchronizeStatusEntity ldapSyncStatusEntity)
            throws DataAccessException {
        this.saveOrUpdate(ldapSyncStatusEntity);
    }

    /**
     * 根据节点IP查询同步状态不为指定状态的LDAP同步状态
     *
     * @param nodeIp 节点IP
     * @param status 排除的同步状态
     * @return 同步状态列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<LdapSynchronizeStatusEntity> findByNodeIdAndStatus(String nodeIp, int status) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter("nodeIp", nodeIp));
        // A NotInFilter holding a single value excludes exactly that status, so every row of the
        // node with any other status is returned.
        filters.add(new NotInFilter("status", status));
        return find(filters);
    }

    /**
     * 根据节点ID和LDAP ID查询同步状态
     *
     * @param nodeIp 节点IP
     * @param ldapServerId LDAP服务ID
     * @return 同步状态
     * @throws DataAccessException [查询异常]
     */
    @Override
    public LdapSynchronizeStatusEntity findByNodeIdAndLdapServerId(String nodeIp, String ldapServerId)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter("nodeIp", nodeIp));
        filters.add(new EqFilter("ldapServerId", ldapServerId));
        // Both equality filters are passed together. If several rows match, only the first one
        // returned is used, and no match gives null.
        List<LdapSynchronizeStatusEntity> ldapSyncStatusEntity = this.find(filters);
        if (!CollectionUtil.isCollectionEmpty(ldapSyncStatusEntity)) {
            return ldapSyncStatusEntity.get(0);
        }
        return null;
    }

    /**
     * 根据LDAP ID和节点ID更新同步状态
     *
     * @param ldapServerId LDAP服务ID
     * @param nodeIp 节点IP
     * @param status 同步状态
     * @return 更新是否成功
     * @throws DataAccessException [更新异常]
     */
    @Override
    public boolean updateSyncStatusByIdAndNodeIp(String ldapServerId, String nodeIp, int status)
            throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ldapServerId", ldapServerId);
        parameters.put("status", status);
        parameters.put("nodeIp", nodeIp);
        // Every status update also records the current epoch milliseconds as lastUpdateTime.
        parameters.put("lastUpdateTime", System.currentTimeMillis());
        Integer updateNum = updateOrDeleteByNamedQuery("LdapMgr.updateLdapSyncStatusEntity", parameters);
        // Returns true only when at least one row changed. A null count or 0 gives false, and 2
        // gives true.
        return updateNum != null && updateNum > 0;
    }
}
