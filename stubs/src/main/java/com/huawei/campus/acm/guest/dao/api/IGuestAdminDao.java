package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestAdminEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;

/**
 * Stand-in for the DAO of guest administrators
 */
public interface IGuestAdminDao extends IHibernateDao<GuestAdminEntity, String> {
}
