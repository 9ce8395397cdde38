package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.RoleRelaLdapEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Role Corresponding LDAP Interface
 */
public interface IRoleRelaLdapDao extends IHibernateDao<RoleRelaLdapEntity, String> {
    /**
     * Obtain LDAP authentication server ID, obtain all associated roleId
     *
     * @param ldapServerId ldapServerId
     * @return String list
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    List<String> getRoleIdsByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * Delete All Corresponding to the Roles of LDAP
     *
     * @param roleIds roleId set
     * @throws com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException exception
     */
    void deleteRoleRelaLdapByRoleIds(List<String> roleIds) throws DataAccessException;
}
