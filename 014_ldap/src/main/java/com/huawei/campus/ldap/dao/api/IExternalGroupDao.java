package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.ExternalGroupCountEntity;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * ldap组管理
 *
 */
public interface IExternalGroupDao extends IHibernateDao<ExternalGroupEntity, String> {
    /**
     * 根据ldap服务器标识获取所有ldap组对象
     *
     * @param ldapServerId ldap服务器标识
     * @return 兼容旧协议需求--返回所有ldap组列表版本
     * @throws DataAccessException 数据库异常
     */
    List<ExternalGroupEntity> getGroupByLdapId(String ldapServerId) throws DataAccessException;

    /**
     * 根据ldap服务器标识获取所有指定关键字的ldap组对象，关键字可以为空
     *
     * @param ldapServerId ldap服务器标识
     * @param keyWord      关键字
     * @return 兼容旧协议需求--指定关键字获取ldap组
     * @throws DataAccessException 数据库异常
     */
    List<ExternalGroupEntity> getGroupByLdapIdAndKeyWord(String ldapServerId, String keyWord)
            throws DataAccessException;

    /**
     * 分页获取组信息
     *
     * @param tenantId     租户id
     * @param ldapServerId ldap服务器标识
     * @param pageNo       页码
     * @param pageSize     每页记录数
     * @param keyWord      关键字
     * @return 获取外部组列表
     * @throws DataAccessException 数据库异常
     */
    List<ExternalGroupEntity> getGroupByPage(String tenantId, String ldapServerId, int pageNo,
            int pageSize, String keyWord) throws DataAccessException;

    /**
     * 通过组全路径删除组信息
     *
     * @param ldapTenantId    管理员租户id
     * @param groupPathNameLs 组全年路径名称
     * @throws DataAccessException 数据库异常
     */
    void deleteGroupByPathName(String ldapTenantId, List<String> groupPathNameLs) throws DataAccessException;

    /**
     * 保存或更新外部组
     *
     * @param externalGroupLs 需要保存或更新的外部组
     * @throws DataAccessException 数据库异常
     */
    void saveOrUpdateExGrpEn(List<ExternalGroupEntity> externalGroupLs) throws DataAccessException;

    /**
     * 获取外部组数量
     *
     * @param tenantId     租户id
     * @param ldapServerId ldap服务器标识
     * @param keyWord      关键字
     * @return 保存或更新外部组
     * @throws DataAccessException 数据库异常
     */
    int count(String tenantId, String ldapServerId, String keyWord) throws DataAccessException;

    /**
     * 通过租户id和组全路径名称获取组信息
     *
     * @param tenantId      租户id
     * @param groupNamePath 组全路径路径名称
     * @return 外部组列表
     * @throws DataAccessException 数据库异常
     */
    List<ExternalGroupEntity> getGroupByTenantIdAndPathName(String tenantId, List<String> groupNamePath)
            throws DataAccessException;

    /**
     * 通过租户id和组全路径id获取组信息
     *
     * @param tenantId  租户id
     * @param externals 组全路径路径id
     * @return 外部组列表
     * @throws DataAccessException 数据库异常
     */
    List<ExternalGroupEntity> getGroupByTenantIdAndPathId(String tenantId, List<String> externals)
            throws DataAccessException;

    /**
     * 通过ldap服务器标识和租户id，获取该租户下每个ldap服务器的组数量统计信息
     *
     * @param tenantId      租户id
     * @param ldapServerIds ldap服务器标识
     * @return groupCountLs 组数量
     * @throws DataAccessException 数据库异常
     */
    List<ExternalGroupCountEntity> countGroupByLdapServerId(String tenantId, List<String> ldapServerIds)
            throws DataAccessException;

    /**
     * 通过ldap服务器标识和租户id，获取该租户下所有组全路径名称
     *
     * @param tenantId      租户id
     * @param ldapServerIds ldap服务器标识
     * @return 外部组列表
     * @throws DataAccessException 数据库异常
     */
    List<ExternalGroupEntity> getGroupPathByTenantIdAndLdapServerId(String tenantId, List<String> ldapServerIds)
            throws DataAccessException;
}
