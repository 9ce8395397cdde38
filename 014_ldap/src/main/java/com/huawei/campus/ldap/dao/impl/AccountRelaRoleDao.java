/*
 * Stores account-to-role relation rows through the generic Hibernate DAO base class. Its only
 * operation is a bulk save, which ends early with an error log when given an empty list.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.IAccountRelaRoleDao;
import com.huawei.campus.ldap.dao.entity.AccountRelaRoleEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 描述说明: 账户关联角色数据访问实现层
 * <br>
 * 
 */
@Repository
public class AccountRelaRoleDao extends HibernateDaoImpl<AccountRelaRoleEntity, String>
    implements IAccountRelaRoleDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccountRelaRoleDao.class);

    /**
     * 构造函数
     */
    public AccountRelaRoleDao() {
        // Sets the entity class so that the base class's save acts on AccountRelaRoleEntity. It
        // must run before any save.
        setEntityClass(AccountRelaRoleEntity.class);
    }

    @Override
    public void saveAccountRelaRole(List<AccountRelaRoleEntity> accountRelaRoleList) throws DataAccessException {
        // An empty list returns without touching the database or throwing, so callers see no
        // signal that nothing was saved.
        if (CollectionUtil.isCollectionEmpty(accountRelaRoleList)) {
            LOGGER.error("[AccountRelaLdapDao]accountRelaRoleList is null");
            return;
        }
        save(accountRelaRoleList);
    }
}
