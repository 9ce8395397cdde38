/*
 * Registers this module's Hibernate annotated entity classes through HWHibernateUtil and removes
 * them again. start adds fifteen classes: users, user groups, roles, policies, user bindings,
 * endpoints and endpoint groups, mobile and MDM endpoints, RADIUS certificates, time-flow
 * statistics, MAC free-auth policies with their bindings, and service upgrade status. stop removes
 * each of these classes. The class keeps no state of its own. Its one instance is created when the
 * class loads and is reached through getInstance.
 */
package com.huawei.campus.accesscommon.activator;

import com.huawei.campus.accesscommon.account.entity.UserDbEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointGroupEntity;
import com.huawei.campus.accesscommon.macpolicy.entity.MacFreeAuthPolicyEntity;
import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyBindingEntity;
import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmDbEntity;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointDbEntity;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertEntity;
import com.huawei.campus.accesscommon.policy.entity.AccessUserBindingEntity;
import com.huawei.campus.accesscommon.policy.entity.PolicyDbEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStDbEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalDbEntity;
import com.huawei.campus.accesscommon.upgrade.entity.ServiceUpgradeStatusEntity;
import com.huawei.campus.accesscommon.usergroup.entity.UserGroupDbEntity;
import com.huawei.campus.accesscommon.userrole.entity.UserRoleDbEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入基础激活器
 */
public final class AccessCommonActivator {
    private static final Logger log = LoggerFactory.getLogger(AccessCommonActivator.class);
    /**
     * Eager creation gives a single shared instance without any locking in getInstance.
     */
    private static final AccessCommonActivator INSTANCE = new AccessCommonActivator();

    private AccessCommonActivator() {
    }

    /**
     * The private constructor leaves this as the only way to get the activator.
     */
    public static AccessCommonActivator getInstance() {
        return INSTANCE;
    }

    /**
     * 注册Hibernate注解实体类
     *
     */
    public void start() {
        // Each line hands one entity class to HWHibernateUtil. An entity added to this module
        // needs a line here and a matching removal in stop, or it is left out of registration or
        // stays registered after stop.
        HWHibernateUtil.addAnnotatedClass(UserDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(UserGroupDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(PolicyDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(UserRoleDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(EndPointEntity.class);
        HWHibernateUtil.addAnnotatedClass(EndPointGroupEntity.class);
        HWHibernateUtil.addAnnotatedClass(MobileEndpointDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(RadiusCertEntity.class);
        HWHibernateUtil.addAnnotatedClass(TimeFlowStDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(TimeFlowStTerminalDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(EndpointMdmDbEntity.class);
        HWHibernateUtil.addAnnotatedClass(MacFreeAuthPolicyEntity.class);
        HWHibernateUtil.addAnnotatedClass(MacPolicyBindingEntity.class);
        HWHibernateUtil.addAnnotatedClass(AccessUserBindingEntity.class);
        HWHibernateUtil.addAnnotatedClass(ServiceUpgradeStatusEntity.class);
    }

    /**
     * 注销Hibernate注解实体类
     */
    public void stop() {
        // Removes the classes that start added. The order of removal differs from the order in
        // start.
        HWHibernateUtil.removeAnnotatedClass(UserDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(UserGroupDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(PolicyDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(UserRoleDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(TimeFlowStDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(TimeFlowStTerminalDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(EndPointEntity.class);
        HWHibernateUtil.removeAnnotatedClass(EndPointGroupEntity.class);
        HWHibernateUtil.removeAnnotatedClass(MobileEndpointDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(RadiusCertEntity.class);
        HWHibernateUtil.removeAnnotatedClass(TimeFlowStDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(TimeFlowStTerminalDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(EndpointMdmDbEntity.class);
        HWHibernateUtil.removeAnnotatedClass(MacFreeAuthPolicyEntity.class);
        HWHibernateUtil.removeAnnotatedClass(MacPolicyBindingEntity.class);
        HWHibernateUtil.removeAnnotatedClass(AccessUserBindingEntity.class);
        HWHibernateUtil.removeAnnotatedClass(ServiceUpgradeStatusEntity.class);
    }
}
