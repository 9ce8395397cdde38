/*
 * Reads user group rows by primary key through a Hibernate-backed DAO shared as one instance,
 * whose constructor binds it to UserGroupDbEntity.
 */
package com.huawei.campus.accesscommon.usergroup.dao;

import com.huawei.campus.accesscommon.usergroup.entity.UserGroupDbEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserGroupMgrDao extends HibernateDaoImpl<UserGroupDbEntity, String> {

    private static final Logger log = LoggerFactory.getLogger(UserGroupMgrDao.class);

    private static final UserGroupMgrDao INSTANCE = new UserGroupMgrDao();

    public UserGroupMgrDao() {
        setEntityClass(UserGroupDbEntity.class);
    }

    public static UserGroupMgrDao getInstance() {
        return INSTANCE;
    }

    public UserGroupDbEntity getUserGroupById(String id) throws DataAccessException {
        // An id that StringUtil judges empty is logged and answered with null without a query.
        if (StringUtil.isStringEmpty(id)) {
            log.error("getUserGroupById id is null.");
            return null;
        }
        // A DataAccessException from findById propagates; UserGroupCacheHelper.load catches it and
        // returns null.
        return findById(id);
    }
}
