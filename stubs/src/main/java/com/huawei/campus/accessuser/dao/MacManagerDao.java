package com.huawei.campus.accessuser.dao;

import com.huawei.campus.accessuser.entity.MacEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

/**
 * Stand-in for the account service's DAO of MAC accounts
 */
public final class MacManagerDao extends HibernateDaoImpl<MacEntity, String> {
    private static final MacManagerDao INSTANCE = new MacManagerDao();

    private MacManagerDao() {
        setEntityClass(MacEntity.class);
    }

    public static MacManagerDao getInstance() {
        return INSTANCE;
    }
}
