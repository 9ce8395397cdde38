package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Organization mapping per LDAP server. getLdapOrgMapping(String) takes a server id and returns a
 * single entity, so one mapping per server is expected. The List overload takes several server ids
 * and returns all their mappings.
 */
public interface ILdapOrgMappingDao extends IHibernateDao<LdapOrgMappingEntity, String> {
    /**
     * 保存组织机构关联关系
     *
     * @param ldapOrgMapping 组织机构映射关系
     * @throws DataAccessException 数据库异常
     */
    void saveLdapOrgMapping(LdapOrgMappingEntity ldapOrgMapping) throws DataAccessException;

    /**
     * 通过ldapOrgMappingId查询LdapOrgMapping对象
     *
     * @param ldapId ldap服务器标识
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */

    LdapOrgMappingEntity getLdapOrgMapping(String ldapId) throws DataAccessException;

    /**
     * 根据ldapId查询组织机构映射关系
     *
     * @param ldapIds ldap服务器标识列表
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    List<LdapOrgMappingEntity> getLdapOrgMapping(List<String> ldapIds) throws DataAccessException;

    /**
     * 更新LDAP同步属性关系
     *
     * @param ldapOrgMapping 组织机构关联关系
     * @throws DataAccessException 数据库异常
     */
    void updateLdapOrgMapping(LdapOrgMappingEntity ldapOrgMapping) throws DataAccessException;
}
