package com.huawei.campus.acm.userrole.dao.api;

import com.huawei.campus.acm.userrole.dao.entity.UserRoleEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * Stand-in for the DAO of user roles, on its table
 */
@Repository
public class UserRoleDaoImpl extends HibernateDaoImpl<UserRoleEntity, String> implements IUserRoleDao {
    public UserRoleDaoImpl() {
        setEntityClass(UserRoleEntity.class);
    }
}
