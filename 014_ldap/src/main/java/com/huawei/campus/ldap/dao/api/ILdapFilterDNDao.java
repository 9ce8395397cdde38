package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Filter DN nodes belonging to an LDAP server. Deletion is declared only per server as a whole, so
 * one server's nodes are replaced by deleting them all and saving the new set.
 */
public interface ILdapFilterDNDao extends IHibernateDao<LdapFilterDnEntity, String> {
    /**
     * 根据ldapServerId删除Ldap过滤节点
     *
     * @param ldapServerId ldap服务器标识
     * @throws DataAccessException 数据库异常
     */
    void deleteByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 根据SLIS的serverid查询Ldap过滤节点
     *
     * @param ldapServerId ldap服务器标识
     * @return Ldap过滤节点
     * @throws DataAccessException 数据库异常
     */
    List<LdapFilterDnEntity> findByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 根据SLIS的serverid列表查询Ldap过滤节点
     *
     * @param ldapServerIds ldap服务器标识列表
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    List<LdapFilterDnEntity> findByLdapServerIds(List<String> ldapServerIds) throws DataAccessException;
}
