package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 描述： ILdap同步属性映射表接口 <br>
 */
public interface ILdapSchemaMappingDao extends IHibernateDao<LdapSchemaMappingEntity, String> {
    /**
     * 根据ldapId获取同步属性映射信息
     *
     * @param ldapServerIds ldap服务器标识
     * @return 同步关系映射
     * @throws DataAccessException 数据库异常
     */
    List<LdapSchemaMappingEntity> getLdapSchemaMappingEntityListByIds(List<String> ldapServerIds)
            throws DataAccessException;

    /**
     * 根据ldapId获取同步属性映射信息
     *
     * @param ldapServerIds ldap服务器标识
     * @return 同步关系映射
     * @throws DataAccessException 数据库异常
     */
    LdapSchemaMappingEntity getLdapSchemaMappingEntityByIds(List<String> ldapServerIds) throws DataAccessException;

    /**
     * 批量修改修改Ldap同步属性映射关系
     *
     * @param ldapSchemaMappingList 同步关系列表
     * @throws DataAccessException 数据库异常
     */
    void modifyLdapSchemaMapping(List<LdapSchemaMappingEntity> ldapSchemaMappingList) throws DataAccessException;

    /**
     * 保存同步属性关系入口
     *
     * @param ldapSchemaMapping 同步属性映射关系
     * @throws DataAccessException 数据库异常
     */
    void createLdapSchemaMapping(LdapSchemaMappingEntity ldapSchemaMapping) throws DataAccessException;

    /**
     * 根据ldapId查询ldap同步属性关系
     *
     * @param ldapServerId ldap服务器标识
     * @return 查询信息
     * @throws DataAccessException 数据库异常
     */
    LdapSchemaMappingEntity getLdapSchemaMappingEntityByLdapId(String ldapServerId) throws DataAccessException;
}
