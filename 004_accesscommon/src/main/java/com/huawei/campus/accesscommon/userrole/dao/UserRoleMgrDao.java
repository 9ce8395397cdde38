/*
 * Reads user-role rows through the Hibernate DAO base class, keyed by a String id. The constructor
 * sets the entity class before any query runs. Callers use the shared INSTANCE from getInstance,
 * though the public constructor still allows more instances.
 */
package com.huawei.campus.accesscommon.userrole.dao;

import com.huawei.campus.accesscommon.userrole.entity.UserRoleDbEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述： 用户角色DAO
 *
 */
public final class UserRoleMgrDao extends HibernateDaoImpl<UserRoleDbEntity, String> {
    private static final Logger log = LoggerFactory.getLogger(UserRoleMgrDao.class);

    private static final UserRoleMgrDao INSTANCE = new UserRoleMgrDao();

    public UserRoleMgrDao() {
        super();
        this.setEntityClass(UserRoleDbEntity.class);
    }

    public static UserRoleMgrDao getInstance() {
        return INSTANCE;
    }

    /**
     * 根据id查询用户角色关系
     *
     * @param roleId id
     * @return 查询结果
     * @throws DataAccessException 异常
     */
    public UserRoleDbEntity getUserRoleById(String roleId) throws DataAccessException {
        // A null or empty id is logged and returns null without querying. Any other id goes to
        // findById, which may throw DataAccessException.
        if (StringUtil.isStringEmpty(roleId)) {
            log.error("getUserRoleById roleId is null.");
            return null;
        }
        return findById(roleId);
    }

}
