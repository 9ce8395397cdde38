package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 描述：LDAP同步结果 <br>
 */
public interface ILdapSynResultDao extends IHibernateDao<LdapSynResultEntity, String> {
    /**
     * 获取上次成功同步的结果记录
     *
     * @param ldapServerId ldap服务器标识
     * @return 同步结果列表
     * @throws DataAccessException 数据库异常
     */
    LdapSynResultEntity findLatestByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 分页查询同步结果
     *
     * @param pageNo       页码
     * @param pageSize     页面大小
     * @param ldapServerId ldap服务器标识
     * @return 同步结果列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapSynResultEntity> getPageListByLdapServerId(
            Integer pageNo, Integer pageSize, String ldapServerId) throws DataAccessException;

    /**
     * 计算ldapServer所关联的Ldap同步结果的总数
     *
     * @param ldapServerId ldap服务器标识
     * @return 同步结果数目
     * @throws DataAccessException 数据库异常
     */
    long countAllByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 插入/更新同步结果
     *
     * @param ldapSynResult 同步结果对象
     * @throws DataAccessException 数据库异常
     */
    void saveLdapSynResultEntity(LdapSynResultEntity ldapSynResult) throws DataAccessException;

    /**
     * 根据比较日期筛选出超期的同步记录集合
     *
     * @param dayLong 需要比较的日期（毫秒）
     * @return ldapServerID集合
     * @throws DataAccessException 数据库异常
     */
    List<String> getLdapServerIdsByOverDueTime(long dayLong) throws DataAccessException;

    /**
     * 根据ldap服务器ID获取最旧一次同步结果实例
     *
     * @param ldapServerId ldap服务器标识
     * @return 同步结果表ID
     * @throws DataAccessException 数据库异常
     */
    String findOldestByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 根据ldapServerID查询同步结果
     *
     * @param ldapServerID ldap服务器标识
     * @return 同步结果
     * @throws DataAccessException 数据库异常
     */
    List<LdapSynResultEntity> findByldapServerId(String ldapServerID) throws DataAccessException;

    /**
     * 根据ldapServerId删除同步结果
     *
     * @param ldapServerId ldap服务器标识
     * @throws DataAccessException 数据库异常
     */
    void deleteByLdapServerId(String ldapServerId) throws DataAccessException;
    
    /**
     * 获取ldap服务器id
     *
     * @return ldap服务器id
     * @throws DataAccessException 数据库异常
     */
    List<String> findAllLdapServerIds() throws DataAccessException;

    /**
     * 根据ldapServerId获取同步结果
     *
     * @param ldapServerId ldap服务器id
     * @return 同步结果id
     * @throws DataAccessException 数据库异常
     */
    List<String> findResIdsByLdapServerId(String  ldapServerId) throws DataAccessException;

    /**
     * 根据ldapServerId获取同步结果
     *
     * @param ldapServerId ldap服务器id
     * @return 同步结果id
     * @throws DataAccessException 数据库异常
     */
    List<String> findResIdsByLdapServerIdAndSortBySyncEndTime(String  ldapServerId) throws DataAccessException;
}
