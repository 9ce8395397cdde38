package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapWithUser;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 帐号和ldap关系表dao接口
 *
 */
public interface IAccountRelaLdapDao extends IHibernateDao<AccountRelaLdapEntity, String> {
    /**
     * 保存帐号和ldap关联关系
     *
     * @param accountRelaLdapEntityList 需要保存的帐号和ldap关联关系的列表
     * @throws DataAccessException 数据库异常
     */
    void saveAccountRelaLdap(List<AccountRelaLdapEntity> accountRelaLdapEntityList) throws DataAccessException;

    /**
     * 更新帐号和ldap关联关系
     *
     * @param accountRelaLdapEntityList 需要更新的帐号和ldap关联关系的列表
     * @throws DataAccessException 数据库异常
     */
    void updateAccountRelaLdap(List<AccountRelaLdapEntity> accountRelaLdapEntityList) throws DataAccessException;

    /**
     * 根据帐号ID来删除帐号和ldap关联关系
     *
     * @param accountIdList 帐号ID列表
     * @throws DataAccessException 数据库异常
     */
    void deleteAccountRelaLdapByAccountIds(List<String> accountIdList) throws DataAccessException;

    /**
     * 根据ldapId查询帐号和ldap关联关系
     *
     * @param ldapServerId 帐号和ldap关联关系
     * @return 数量
     * @throws DataAccessException 数据库异常
     */
    int getCountByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 根据ldapId查询帐号和ldap关联关系
     *
     * @param ldapServerId 帐号和ldap关联关系id
     * @return 同步帐号guid列表
     * @throws DataAccessException 数据库异常
     */
    List<String> getAccountIdsByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 根据ldapId和页码查询帐号和ldap关联关系
     *
     * @param ldapServerId 帐号和ldap关联关系id
     * @param pageNo       页码
     * @param pageSize     每页记录数
     * @return 同步帐号列表
     * @throws DataAccessException 数据库异常
     */
    List<String> getPageAccountIdsByLdapServerId(String ldapServerId, int pageNo, int pageSize)
            throws DataAccessException;

    /**
     * 根据用户的guid列表和ldapServerId查询同步过来帐号的ldap属性
     *
     * @param accountIds   ldapServerId 帐号的id列表
     * @param ldapServerId ldapServerId id
     * @return 帐号列表
     * @throws DataAccessException 数据库异常
     */
    List<AccountRelaLdapWithUser> getAccountRelLdapWithUserInGuid(List<String> accountIds, String ldapServerId)
            throws DataAccessException;

    /**
     * 根据ID获取AccountRelaLdapEntity对象
     *
     * @param accountRelId 帐号ldap关系id
     * @return 帐号ldap关系
     * @throws DataAccessException 数据库异常
     */
    AccountRelaLdapEntity getAccountRelById(String accountRelId) throws DataAccessException;

    /**
     * 根据ID列表获取AccountRelaLdapEntity列表对象
     *
     * @param accountRelIds 帐号ldap关系id列表
     * @return 帐号ldap关系列表
     * @throws DataAccessException 数据库异常
     */
    List<AccountRelaLdapEntity> getAccountRelByIds(List<String> accountRelIds) throws DataAccessException;

    /**
     * 根据ldapId查询同步帐号和ldap关联关系
     *
     * @param ldapId 帐号和ldap关联关系的ldapId
     * @return 帐号和ldap关联关系的数量
     * @throws DataAccessException 数据库异常
     */
    int countByLdapIdForAccountRel(String ldapId) throws DataAccessException;

    /**
     * 根据帐号Id查询用户是否在线
     *
     * @param userId 用户Id
     * @return boolean true: 在线 false：不在线
     * @throws DataAccessException 数据库异常
     */
    boolean queryOnlineUserByAccountId(String userId) throws DataAccessException;
}
