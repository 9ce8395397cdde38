package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestAdminEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Stand-in for the DAO of guest administrators, on its table
 */
@Repository
public class GuestAdminDaoImpl extends HibernateDaoImpl<GuestAdminEntity, String> implements IGuestAdminDao {
    public GuestAdminDaoImpl() {
        setEntityClass(GuestAdminEntity.class);
    }
}
