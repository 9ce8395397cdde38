package com.huawei.campus.accessuser.dao;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

/**
 * Stand-in for the account service's DAO of access users
 */
public final class UserManagerDao extends HibernateDaoImpl<UserEntity, String> {
    private static final UserManagerDao INSTANCE = new UserManagerDao();

    private UserManagerDao() {
        setEntityClass(UserEntity.class);
    }

    public static UserManagerDao getInstance() {
        return INSTANCE;
    }
}
