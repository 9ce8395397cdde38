package com.huawei.campus.accessuser.policy.dao;

import com.huawei.campus.accessuser.policy.entity.PolicyEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

/**
 * Stand-in for the account service's DAO of user policies
 */
public final class AccessUserPolicyDao extends HibernateDaoImpl<PolicyEntity, String> {
    private static final AccessUserPolicyDao INSTANCE = new AccessUserPolicyDao();

    private AccessUserPolicyDao() {
        setEntityClass(PolicyEntity.class);
    }

    public static AccessUserPolicyDao getInstance() {
        return INSTANCE;
    }
}
