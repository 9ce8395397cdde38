package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

/**
 * 描述：ldap同步接口 <br>
 */
public interface ILdapSynchronizeSchedulerDao extends IHibernateDao<LdapSynchronizeSchedulerEntity, String> {

    /**
     * 创建一条任务记录
     *
     * @param task 任务实例
     * @throws DataAccessException 数据库异常
     */
    void saveOrUpdateLdapSynchronizeSchedulerEntity(LdapSynchronizeSchedulerEntity task) throws DataAccessException;

    /**
     * 根据ldap服务器ID获取同步任务计划
     *
     * @param ldapServerId ldap服务器标识
     * @return 同步任务计划
     * @throws DataAccessException 数据库异常
     */
    LdapSynchronizeSchedulerEntity findByLdapServerId(String ldapServerId) throws DataAccessException;

    /**
     * 修改任务执行状态
     *
     * @param ldapServerId ldap服务器标识
     * @param syncStatus   同步状态
     * @return 是否更新成功
     * @throws DataAccessException 数据库异常
     */
    boolean updateSyncStatusById(String ldapServerId, Integer syncStatus) throws DataAccessException;
}
