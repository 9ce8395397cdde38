package com.huawei.campus.accessuser.dao;

import com.huawei.campus.accessuser.entity.UserPwdHistoryEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

/**
 * Stand-in for the account service's DAO of password history entries
 */
public final class UserPwdHistoryDao extends HibernateDaoImpl<UserPwdHistoryEntity, String> {
    private static final UserPwdHistoryDao INSTANCE = new UserPwdHistoryDao();

    private UserPwdHistoryDao() {
        setEntityClass(UserPwdHistoryEntity.class);
    }

    public static UserPwdHistoryDao getInstance() {
        return INSTANCE;
    }
}
