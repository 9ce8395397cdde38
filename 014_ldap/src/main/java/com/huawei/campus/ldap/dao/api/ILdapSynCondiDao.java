package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 描述： ILdap同步条件表接口 <br>
 */
public interface ILdapSynCondiDao extends IHibernateDao<LdapSynCondiEntity, String> {
    /**
     * 添加LDAP同步属性条件
     *
     * @param ldapSynCondi ldap同步属性条件
     * @throws DataAccessException 数据库异常
     */
    void saveLdapSynCondiEntity(LdapSynCondiEntity ldapSynCondi) throws DataAccessException;

    /**
     * 删除LDAP同步属性条件
     *
     * @param synCondiIdLs ldap同步属性实例id列表
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapSynCondiEntity(List<String> synCondiIdLs) throws DataAccessException;

    /**
     * 根据ldapSevrerId(roleStoreServivceName)查询ldap服务器对应的同步条件数量
     *
     * @param ldapServerId ldap服务器标识
     * @return 数量
     * @throws DataAccessException 数据库异常
     */
    int countLdapSynCondiNumber(String ldapServerId) throws DataAccessException;

    /**
     * 根据ldapId查询同步条件
     *
     * @param ldapServerId ldap服务器标识
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    List<LdapSynCondiEntity> querySynCondiByLdapId(String ldapServerId) throws DataAccessException;
    
    /**
     * 查询多个ldap_id的ldap同步条件
     *
     * @param ldapServerIds ldap服务器实例id
     * @return 查询结果
     * @throws DataAccessException 数据库异常
     */
    List<LdapSynCondiEntity> querySynCondiByLdapIds(List<String> ldapServerIds) throws DataAccessException;
    
    /**
     * 根据ldapServerId删除同步条件信息
     *
     * @param ldapId ldap服务器标识
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapSynCondiByLdapServerId(String ldapId) throws DataAccessException;

    /**
     * 根据LdapServerId删除同步条件信息
     *
     * @param ldapIds ldap服务器标识列表
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapSynCondiByLdapSerIdList(List<String> ldapIds) throws DataAccessException;

    /**
     * 保存同步属性条件列表API
     *
     * @param ldapSynCondiLs ldap同步属性条件列表
     * @throws DataAccessException 数据库异常
     */
    void saveSynCondiList(List<LdapSynCondiEntity> ldapSynCondiLs)
        throws DataAccessException;
    
}
