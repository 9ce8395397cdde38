package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEnumEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Stand-in for the DAO of guest account field values, on its table
 */
@Repository
public class GuestAccountFieldEnumDaoImpl extends HibernateDaoImpl<GuestAccountFieldEnumEntity, String> implements IGuestAccountFieldEnumDao {
    public GuestAccountFieldEnumDaoImpl() {
        setEntityClass(GuestAccountFieldEnumEntity.class);
    }
}
