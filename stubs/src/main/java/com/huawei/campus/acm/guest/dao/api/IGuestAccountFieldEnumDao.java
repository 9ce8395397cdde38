package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEnumEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;

/**
 * Stand-in for the DAO of guest account field values
 */
public interface IGuestAccountFieldEnumDao extends IHibernateDao<GuestAccountFieldEnumEntity, String> {
}
