package com.huawei.campus.acm.userrole.dao.api;

import com.huawei.campus.acm.userrole.dao.entity.UserRoleEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;

/**
 * Stand-in for the DAO of user roles
 */
public interface IUserRoleDao extends IHibernateDao<UserRoleEntity, String> {
}
