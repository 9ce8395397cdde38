/*
 * Reads and bulk-deletes the relation rows that link an LDAP server to local role ids. The role
 * ids of a server come from a named query as plain strings. Deletion removes the relation rows
 * whose roleId is in the given list.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.IRoleRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.RoleRelaLdapEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

@Repository
public class RoleRelaLdapDao extends HibernateDaoImpl<RoleRelaLdapEntity, String> implements IRoleRelaLdapDao {
    public RoleRelaLdapDao() {
        super();
        setEntityClass(RoleRelaLdapEntity.class);
    }

    /**
     * 查询LDAP服务关联的RoleID
     *
     * @param ldapServerId LDAP服务ID
     * @return RoleID列表
     * @throws DataAccessException [查询异常]
     */
    @Override
    public List<String> getRoleIdsByLdapServerId(String ldapServerId) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ldapServerId", ldapServerId);
        // The named query yields bare roleId values, each cast to String. No match gives a new
        // empty list.
        List<?> queryResult = this.findByNamedQuery("RoleRelLdap.NamedQuery.QuerySyncedRoleIdsByLdapServerId",
                parameters);
        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            return queryResult.stream().map(obj -> (String) obj).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 批量删除LDAP服务与角色（用户组）关系
     *
     * @param roleIds roleIds
     * @throws DataAccessException [批量删除异常]
     */
    @Override
    public void deleteRoleRelaLdapByRoleIds(List<String> roleIds) throws DataAccessException {
        // There is no empty check and no batching here, unlike
        // LdapSynResultDetailDao.deleteBySynResultIds, so the whole roleIds list forms a single IN
        // filter.
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("roleId", roleIds));
        this.deleteByFilter(filters);
    }
}
