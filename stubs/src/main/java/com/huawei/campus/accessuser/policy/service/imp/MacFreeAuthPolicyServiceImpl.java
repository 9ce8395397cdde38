package com.huawei.campus.accessuser.policy.service.imp;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.util.List;

/**
 * Stand-in for the account service's MAC free-authentication policy service: drops the bindings of
 * deleted policies (table t_campus_usermgr_macpolicy_bind)
 */
public class MacFreeAuthPolicyServiceImpl {
    public void deleteMacPolicyBindings(List<String> policyIds) {
        if (policyIds == null || policyIds.isEmpty()) {
            return;
        }
        HWHibernateUtil.execute(session -> session.createNativeQuery(
            "delete from t_campus_usermgr_macpolicy_bind where policyid in (:ids)").setParameterList("ids", policyIds)
            .executeUpdate());
    }
}
