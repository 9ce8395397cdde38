package com.huawei.campus.acm.guest.dao.api;

import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;

/**
 * Stand-in for the DAO of guest account fields
 */
public interface IGuestAccountFieldDao extends IHibernateDao<GuestAccountFieldEntity, String> {
}
