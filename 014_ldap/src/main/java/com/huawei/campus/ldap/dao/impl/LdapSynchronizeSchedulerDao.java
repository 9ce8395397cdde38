/*
 * Persists one synchronization schedule per LDAP server, with the LDAP server id used as the
 * entity's primary key. Reads go through findById and writes go through saveOrUpdate. The status
 * change runs a named update query whose affected-row count checkUpdateRsult turns into the
 * returned boolean.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class LdapSynchronizeSchedulerDao extends HibernateDaoImpl<LdapSynchronizeSchedulerEntity, String>
        implements ILdapSynchronizeSchedulerDao {
    public LdapSynchronizeSchedulerDao() {
        super();
        setEntityClass(LdapSynchronizeSchedulerEntity.class);
    }

    /**
     * Returns true when the update touched no rows (count null or 0), so true here means failure.
     * A count of 1 returns false.
     */
    private static boolean checkUpdateRsult(Integer updateNum) {
        if (null == updateNum || 0 == updateNum) {
            return true;
        }
        return false;
    }

    /**
     * 保存或更新LDAP同步调度信息
     *
     * @param ldapSynchronizeSchedulerEntity LDAP同步调度信息
     * @throws DataAccessException [保存或者更新异常]
     */
    @Override
    public void saveOrUpdateLdapSynchronizeSchedulerEntity(
            LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity) throws DataAccessException {
        saveOrUpdate(ldapSynchronizeSchedulerEntity);
    }

    /**
     * 根据LDAP服务ID查询LDAP同步调度信息
     *
     * @param id LDAP服务ID
     * @return LDAP同步调度信息
     * @throws DataAccessException [查询异常]
     */
    @Override
    public LdapSynchronizeSchedulerEntity findByLdapServerId(String id) throws DataAccessException {
        // The LDAP server id is passed directly as the primary key lookup.
        return this.findById(id);
    }

    /**
     * 根据LDAP ID修改LDAP同步状态
     *
     * @param id LDAPID
     * @param status 同步状态
     * @return 是否更新成功
     * @throws DataAccessException [更新异常]
     */
    @Override
    public boolean updateSyncStatusById(String id, Integer status) throws DataAccessException {
        boolean result = true;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ldapServerId", id);
        parameters.put("status", status);
        // A count of 0 or null flips the result to false. Any other count, such as 1, leaves it
        // true.
        if (checkUpdateRsult(updateOrDeleteByNamedQuery("LdapMgr.updateLdapSynchronizeStatus", parameters))) {
            result = false;
        }
        return result;
    }

}
