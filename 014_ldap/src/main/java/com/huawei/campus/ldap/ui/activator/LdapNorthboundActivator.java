/*
 * Publishes the LDAP northbound service implementations through static factory holders, so that
 * code which looks up a service through a factory gets the Spring-managed bean. Spring injects
 * eleven implementation beans into the fields. doRegisterBusiness then hands each bean, once, to
 * the setter of its factory. The factories only see these beans after that method has run, so it
 * must be called after injection is complete.
 */
package com.huawei.campus.ldap.ui.activator;

import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.AdOrLdapThirdAuthServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.CurrentFilterConditionManagerServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.ExternalGroupMgrServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.LdapAuthNorthBoundServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.LdapFilterDNNorthBoundServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.LdapNoSyncNorthBoundServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.RoleMappingManagerServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.SyncDataNorthBoundServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.SyncRangeManagerServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.UserAndUserGrpMappingNorthboundServiceFactory;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.service.factories.LdapSynResultNorthBoundServiceFactory;
import com.huawei.campus.ldap.ui.impl.AdOrLdapThirdAuthServiceImpl;
import com.huawei.campus.ldap.ui.impl.CurrentFilterConditionManagerServiceImpl;
import com.huawei.campus.ldap.ui.impl.ExternalGroupMgrImpl;
import com.huawei.campus.ldap.ui.impl.LdapAuthNorthBoundImpl;
import com.huawei.campus.ldap.ui.impl.LdapFilterDNNorthBoundImpl;
import com.huawei.campus.ldap.ui.impl.LdapNoSyncNorthBoundServiceImpl;
import com.huawei.campus.ldap.ui.impl.LdapSchemaMappingNorthBound;
import com.huawei.campus.ldap.ui.impl.LdapSynResultNorthBoundImpl;
import com.huawei.campus.ldap.ui.impl.RoleMappingManagerServiceImpl;
import com.huawei.campus.ldap.ui.impl.SyncDataNorthBoundServiceImpl;
import com.huawei.campus.ldap.ui.impl.SyncRangeManagerServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LdapNorthboundActivator {

    @Autowired
    private SyncDataNorthBoundServiceImpl syncDataNorthBoundService;

    @Autowired
    private SyncRangeManagerServiceImpl syncRangeManagerService;

    @Autowired
    private LdapSchemaMappingNorthBound ldapSchemaMappingNorthBound;

    @Autowired
    private AdOrLdapThirdAuthServiceImpl adOrLdapThirdAuthService;

    @Autowired
    private LdapFilterDNNorthBoundImpl ldapFilterDNNorthBound;

    @Autowired
    private LdapSynResultNorthBoundImpl ldapSynResultNorthBound;

    @Autowired
    private RoleMappingManagerServiceImpl roleMappingManagerService;

    @Autowired
    private CurrentFilterConditionManagerServiceImpl currentFilterConditionManagerService;

    @Autowired
    private LdapNoSyncNorthBoundServiceImpl ldapNoSyncNorthBoundService;

    @Autowired
    private LdapAuthNorthBoundImpl ldapAuthNorthBound;

    @Autowired
    private ExternalGroupMgrImpl externalGroupMgr;

    /**
     * Each line stores one injected field in its factory. If this runs before Spring has filled
     * the fields, the factories receive nulls. A factory whose line is removed here never gets an
     * implementation from this class.
     */
    public void doRegisterBusiness() {
        SyncRangeManagerServiceFactory.setSyncRangeManager(syncRangeManagerService);
        UserAndUserGrpMappingNorthboundServiceFactory.setUserAndUserGrpMappingNorthbound(ldapSchemaMappingNorthBound);
        AdOrLdapThirdAuthServiceFactory.setAdOrLdapThirdAuth(adOrLdapThirdAuthService);
        LdapFilterDNNorthBoundServiceFactory.setLdapFilterDNNorthBound(ldapFilterDNNorthBound);
        // This factory comes from the stream package, unlike the others.
        LdapSynResultNorthBoundServiceFactory.setLdapSynResultNorthBound(ldapSynResultNorthBound);
        RoleMappingManagerServiceFactory.setRoleMappingManager(roleMappingManagerService);
        CurrentFilterConditionManagerServiceFactory
                .setCurrentFilterConditionManager(currentFilterConditionManagerService);
        LdapNoSyncNorthBoundServiceFactory.setLdapNoSyncNorthBound(ldapNoSyncNorthBoundService);
        LdapAuthNorthBoundServiceFactory.setLdapAuthNorthBound(ldapAuthNorthBound);
        ExternalGroupMgrServiceFactory.setExternalGroupMgr(externalGroupMgr);
        // Registered last. None of the shown setters reads another factory, so this position is
        // not required by any of them.
        SyncDataNorthBoundServiceFactory.setSyncDataNorthBound(syncDataNorthBoundService);
    }
}
