package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 描述： Ldap配置Dao接口 
 */
public interface ILdapServerDao extends IHibernateDao<LdapServerEntity, String> {
    /**
     * 添加,修改时
     *
     * @param ldapConfigData Ldap服务器配置数据
     * @throws DataAccessException 数据库异常
     */
    void saveOrUpdateLdapServerEntity(LdapServerEntity ldapConfigData) throws DataAccessException;

    /**
     * 根据id查询Ldap服务器配置数据
     *
     * @param id ldap服务器配置id
     * @return 正常返回查询到的ldap服务器配置对象
     * @throws DataAccessException 数据库异常
     */
    LdapServerEntity queryLdapServerEntityById(String id) throws DataAccessException;

    /**
     * 根据id删除Ldap服务器配置数据
     *
     * @param id ldap服务器配置id
     * @throws DataAccessException 数据库异常
     */
    void deleteLdapServerEntityById(List<String> id) throws DataAccessException;

    /**
     * namedQuery查询Ldap服务器配置表
     *
     * @param queryConfigInput 查询Ldap配置DTO
     * @return ldap服务器集合
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> findAdOrLdapConfigByNamedQuery(QueryConfigInput queryConfigInput)
            throws DataAccessException;

    /**
     * 获取检索结果的总数
     *
     * @param queryConfigInput 查询配置对象
     * @return 返回LdapServerEntity的总数
     * @throws DataAccessException 数据库异常
     */
    int getTotalRecords(QueryConfigInput queryConfigInput) throws DataAccessException;

    /**
     * 根据服务名称和租户id查询Ldap服务器
     *
     * @param tenantId    租户Id
     * @param serviceName Ldap服务名称
     * @return Ldap服务器
     * @throws DataAccessException 数据库异常
     */
    LdapServerEntity findAdOrLdapConfigByServiceName(String tenantId, String serviceName) throws DataAccessException;

    /**
     * 根据不同类型查询LdapServer,参数没有则为ALL
     *
     * @param tenantId  租户ID
     * @param ldapId    ldapId
     * @return LdapServerEntity列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> queryLdapServerEntityByTenantIdAndId(String tenantId, String ldapId)
            throws DataAccessException;

    /**
     * 根据不同类型查询LdapServer,参数没有则为ALL
     *
     * @param tenantId  租户ID
     * @param serverIds 服务器ID列表
     * @return LdapServerEntity列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> queryLdapServerEntityByTenantIdAndIds(String tenantId, List<String> serverIds)
            throws DataAccessException;

    /**
     * 根据租户id查询Ldap服务器列表
     *
     * @param tenantId    租户id
     * @param serverIp    服务器以逗号隔开的Ip地址字符串
     * @param servicePort 服务端口
     * @return ldap服务器列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> findAdOrLdapConfigByIp(String tenantId, String serverIp, String servicePort)
            throws DataAccessException;

    /**
     * 注册确认时修改连接状态
     *
     * @param ldapServerId ldap服务器id
     * @param status       到ldap服务器的连接状态
     * @throws DataAccessException 数据库异常
     */
    void refreshConnectionStatus(String ldapServerId, int status) throws DataAccessException;

    /**
     * 根据PlatId和id查询ldap
     *
     * @param platId     租户id
     * @param whoCanDoIt id
     * @return Ldap服务器
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> findLdapServerByTenantIdAndLdapId(String platId, String whoCanDoIt)
            throws DataAccessException;

    /**
     * 使用域名进行重名校验
     *
     * @param tenantId   租户id
     * @param domainName 域名
     * @param id         服务id
     * @return Ldap服务器
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> findAdOrLdapConfigByDomainName(String tenantId, String domainName, String id)
            throws DataAccessException;

    /**
     * 按短域名排查重复
     *
     * @param tenantId        租户Id
     * @param shortDomainName 短域名
     * @param id              Id
     * @return Ldap服务器
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> findAdOrLdapConfigByShortDomainName(String tenantId, String shortDomainName, String id)
            throws DataAccessException;

    /**
     * 更新证书内容
     *
     * @param tenantId      租户id
     * @param platIdLdapId  以id标识的唯一数据行
     * @param certName      证书名称
     * @param certContent   证书内容
     * @throws DataAccessException 数据库异常
     */
    void updateCertContentByTenantId(String tenantId, String platIdLdapId, String certName, String certContent)
            throws DataAccessException;

    /**
     * 按租户Id列表
     *
     * @param tenantIds 租户Id列表
     * @return LdapServerEntity的集合
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> findAdOrLdapConfigByTenantIds(List<String> tenantIds) throws DataAccessException;

    /**
     * 根据旧版roleMatchType字段
     *
     * @return ldap服务器实例队列
     * @throws DataAccessException 数据库异常
     */
    List<LdapServerEntity> findLdapServerByOldRoleMatchType() throws DataAccessException;

    /**
     * 获取所有ldap服务器id列表
     *
     * @return ldap服务器ids
     * @throws DataAccessException 数据库异常
     */
    List<String> getAllIds() throws DataAccessException;
}
