package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestPolicyEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Stand-in for the DAO of guest policies, on its table
 */
@Repository
public class GuestPolicyDaoImpl extends HibernateDaoImpl<GuestPolicyEntity, String> implements IGuestPolicyDao {
    public GuestPolicyDaoImpl() {
        setEntityClass(GuestPolicyEntity.class);
    }
}
