package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.dto.QueryLdapAuthDto;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * DAO for LDAP authentication server rows, keyed by a String id and mostly filtered by LDAP server
 * id or tenant id. findById takes tenantId first and id second, and it returns a list even for one
 * id. findByPage reads its filters from a QueryLdapAuthDto, while findTotalRecords takes tenant,
 * server and keyword separately. For the total to match the pages, callers must pass it the same
 * filters. findTotalRecords returns a boxed Integer, unlike the int count in
 * getCountByLdapServerId, which also narrows by authServerId.
 */
public interface ILdapAuthServerDao extends IHibernateDao<LdapAuthServerEntity, String> {
    /**
     * 通过ldapServerId查数据
     *
     * @param ldapServerId ldap服务器标识
     * @return LdapAuthServerEntity显式结果对象
     * @throws DataAccessException 数据库异常
     */
    List<LdapAuthServerEntity> findByLdapServerId(String ldapServerId)  throws DataAccessException;

    /**
     * 通过ldapServerId查询ldapAuthServer数量
     *
     * @param ldapServerId ldap服务器标识
     * @param authServerId 连接Ldap服务器用户DN
     * @return 数量
     * @throws DataAccessException 数据库异常
     */
    int getCountByLdapServerId(String ldapServerId, String authServerId) throws DataAccessException;

    /**
     * 根据服务器地址查找认证服务DN
     *
     * @param tenantId 租户id
     * @param serverIp ldap服务器地址
     * @param ldapServerId ldap服务器标识
     * @return 查询出的登录用户DN列表
     * @throws DataAccessException 数据库异常
     */
    java.util.List<LdapAuthServerEntity> findByCompServerIp(String tenantId, String serverIp, String ldapServerId)
            throws DataAccessException;

    /**
     * 根据多个ldapServerId查询ldapAuthServer
     *
     * @param ldapServerIds ldap服务器标识列表
     * @return ldap认证服务列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapAuthServerEntity> findByLdapServerIds(List<String> ldapServerIds) throws DataAccessException;

    /**
     * 通过id查数据
     *
     * @param id 认证服务id
     * @param tenantId 租户id
     * @return LdapAuthServerEntity显式结果对象
     * @throws DataAccessException 数据库异常
     */
    List<LdapAuthServerEntity> findById(String tenantId, String id) throws DataAccessException;

    /**
     * 根据搜索条件恢复ldapAuthServerEntity对象
     *
     * @param queryLdapAuthDto 搜索dto
     * @return ldap认证服务列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapAuthServerEntity> findByPage(QueryLdapAuthDto queryLdapAuthDto) throws DataAccessException;

    /**
     * 根据搜索条件得到总条数
     *
     * @param tenantId     租户id
     * @param ldapServerId ldap服务器标识
     * @param keyWord      关键字
     * @return 根据租户id,ldap服务器id,关键字查到的总记录数
     * @throws DataAccessException 数据库异常
     */
    Integer findTotalRecords(String tenantId, String ldapServerId, String keyWord) throws DataAccessException;

    /**
     * 通过id批量删除数据
     *
     * @param ids 需要删除的ldap认证服务列表
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapAuthServerByIds(List<String> ids) throws DataAccessException;

    /**
     * 根据ldapServerId删除数据
     *
     * @param serverId ldap服务任务id
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapAuthServerByLdapServerId(String serverId) throws DataAccessException;

    /**
     * 通过compServerId查询ldapServerDN信息
     *
     * @param tenantId 租户id
     * @param compServerId 服务器id
     *
     * @return ldap认证服务
     * @throws DataAccessException 数据库异常
     */
    List<LdapAuthServerEntity> findByCompServerId(String tenantId, String compServerId) throws DataAccessException;

}
