package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Stand-in for the DAO of guest account fields, on its table
 */
@Repository
public class GuestAccountFieldDaoImpl extends HibernateDaoImpl<GuestAccountFieldEntity, String> implements IGuestAccountFieldDao {
    public GuestAccountFieldDaoImpl() {
        setEntityClass(GuestAccountFieldEntity.class);
    }
}
