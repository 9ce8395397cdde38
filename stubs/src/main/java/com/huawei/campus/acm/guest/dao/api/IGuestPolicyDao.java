package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestPolicyEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;

/**
 * Stand-in for the DAO of guest policies
 */
public interface IGuestPolicyDao extends IHibernateDao<GuestPolicyEntity, String> {
}
