/*
 * Guards LDAP operations by rejecting a server whose stored sync type is -1 with a
 * ValidatorException. Any other value, or no matching server, passes without effect.
 */
package com.huawei.campus.ldap.service.impl.util;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.impl.LdapServerDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

public final class SyncTypeCheckUtil {
    private SyncTypeCheckUtil() {
    }

    /**
     * 当同步类型为不同步时抛出异常
     *
     * @param ldapId LDAP服务器id
     * @param tenantId 租户id
     * @throws ValidatorException 同步类型为不同步
     * @throws DataAccessException 数据连接异常
     */
    public static void checkSyncType(String ldapId, String tenantId)
        throws ValidatorException, DataAccessException {
        // The DAO is fetched from the bean factory on every call rather than held in a field.
        LdapServerDao ldapServerDao = BeanFactory.getBean(LdapServerDao.class);
        List<LdapServerEntity> ldapServerEntityList = ldapServerDao.findLdapServerByTenantIdAndLdapId(tenantId, ldapId);
        // Only the first entity in the result is examined, even if the lookup returns several.
        if (!CollectionUtil.isCollectionEmpty(ldapServerEntityList) &&
            ldapServerEntityList.get(0).getSynType() == -1) {
            throw new ValidatorException("com.huawei.campus.account.ldap.configure.sync.type.0308000082");
        }
    }
}
