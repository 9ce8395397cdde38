/*
 * Registers the LDAP module's persistent classes with the shared Hibernate setup by passing each
 * one to HWHibernateUtil.addAnnotatedClass from a single static method. The DAO interfaces in this
 * package are typed on these classes, for example IAccountRelaLdapDao on AccountRelaLdapEntity, so
 * a class left out here has no mapping for those DAOs to use. The calls share no state, and the
 * method has to run before any of those DAOs touches the database.
 */
package com.huawei.campus.ldap.dao.activator;

import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapWithUser;
import com.huawei.campus.ldap.dao.entity.AccountRelaRoleEntity;
import com.huawei.campus.ldap.dao.entity.ExLdapOrganization;
import com.huawei.campus.ldap.dao.entity.ExternalGroupCountEntity;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingTempleEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultDetailEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeStatusEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.dao.entity.OrgRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.RoleRelaLdapEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

/**
 * 注册Dao
 *
 */
public final class HandleDaoRegister {
    /**
     * Private constructor keeps the class static-only, so registration goes only through
     * doRegisterDbEntity.
     */
    private HandleDaoRegister() {}

    /**
     * 注册DbEntity类到Hiberate
     */
    public static void doRegisterDbEntity() {
        // LdapServerEntity is the type behind ILdapServerDao, and the calls after it add the
        // entities behind the other DAOs, such as ILdapCertificateDao and ILdapSynResultDao.
        HWHibernateUtil.addAnnotatedClass(LdapServerEntity.class);
        HWHibernateUtil.addAnnotatedClass(AccountRelaLdapEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapCertificateEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapFilterDnEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapOrgAssociationEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapOrgMappingEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapRoleMappingEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapSchemaMappingEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapSchemaMappingTempleEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapSynchronizeSchedulerEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapSynCondiEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapSynResultDetailEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapSynResultEntity.class);
        HWHibernateUtil.addAnnotatedClass(NoSynLdapOrgEntity.class);
        HWHibernateUtil.addAnnotatedClass(OrgRelaLdapEntity.class);
        // AccountRelaLdapWithUser is the element type returned by
        // IAccountRelaLdapDao.getAccountRelLdapWithUserInGuid, so it needs its own mapping even
        // though that DAO is keyed on AccountRelaLdapEntity.
        HWHibernateUtil.addAnnotatedClass(AccountRelaLdapWithUser.class);
        HWHibernateUtil.addAnnotatedClass(ExLdapOrganization.class);
        HWHibernateUtil.addAnnotatedClass(AccountRelaRoleEntity.class);

        // This is the result type of ILdapRoleMappingDao.getLdapRoleMappingAndRelaAttrByldapId,
        // which returns role mappings with their related attributes for one LDAP server.
        HWHibernateUtil.addAnnotatedClass(LdapRoleMappingAndRelaAttr.class);

        HWHibernateUtil.addAnnotatedClass(LdapAuthServerEntity.class);
        HWHibernateUtil.addAnnotatedClass(RoleRelaLdapEntity.class);
        HWHibernateUtil.addAnnotatedClass(RoleRelaLdapEntity.class);

        // ExternalGroupCountEntity holds the per-server group counts returned by
        // IExternalGroupDao.countGroupByLdapServerId, alongside the group entity that DAO is keyed
        // on.
        HWHibernateUtil.addAnnotatedClass(ExternalGroupEntity.class);
        HWHibernateUtil.addAnnotatedClass(ExternalGroupCountEntity.class);
        HWHibernateUtil.addAnnotatedClass(LdapSynchronizeStatusEntity.class);
    }
}
