/*
 * Drives one key rotation through the started application and checks that secrets stored before it
 * come back with new ciphertext that still decrypts to the same plain values. The test seeds three
 * secrets: an SNMP community written through the config handler, an LDAP server password and an
 * ESDP app key. It then calls keyUpdated on the listener manager bean and reads each secret back
 * inside a try block. The finally block restores the licence mode and the earlier ESDP config for
 * later tests. A class-path scan then checks that every concrete IDBKeyUpdateListener class found
 * is among the manager's registered listeners.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.CloudTenantESDPConfigDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

/**
 * A key rotation through the platform's notifier, on the listeners the start registered.
 */
class KeyRotationJobsTest {
    @Test
    void keyRotationRunsEveryListenerAndReEncryptsTheStoredSecrets() throws Exception {
        // Started.context() hands back the application context the other test classes also use;
        // the rotation and every bean lookup below go through it.
        AnnotationConfigApplicationContext context = Started.context();
        String snmp = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness";
        ConfigObject site = new ConfigObject();
        site.setObjectId(UUID.randomUUID().toString());
        site.setObjectType(EConfigObjectType.DEVICE_GROUP);
        site.setTenantId("tenant-1");
        // The config is written through the handler factory under the generated object id, so the
        // community is stored the way the handler stores it, not as the literal text given here.
        ConfigHandlerFactory.handleConfig(snmp, site, "{\"snmpEnable\":true,\"protocolVersion\":\"v2c\","
            + "\"groupName\":\"Ro@Campus#1\",\"aclIps\":[\"10.1.1.1\"]}");
        // A supplier, so the same lookup can be run before and after the rotation; it takes the
        // first template for the site and reaches the stored community text name.
        Supplier<String> community = () -> ((SnmpBusiness) context.getBean(BusinessConfigTemplateService.class)
            .getConfigTemplates(site.getObjectId(), EConfigObjectType.DEVICE_GROUP.getValue(), snmp).get(0)
            .getConfigContent()).getSnmpCommunity().getTextName().getValue();
        String snmpBefore = community.get();

        ILdapServerDao ldapServers = context.getBean(ILdapServerDao.class);
        LdapServerEntity ldap = new LdapServerEntity();
        ldap.setId(UUID.randomUUID().toString());
        ldap.setTenantId("tenant-1");
        // The password is saved already encrypted, as the DAO holds it, so the rotation has an old
        // ciphertext to replace.
        ldap.setPassword(String.valueOf(CipherManagerUtil.encrypt("secret".toCharArray())));
        ldapServers.saveOrUpdateLdapServerEntity(ldap);

        // The existing ESDP config, possibly null, is kept so the finally block can put it back
        // after the test's own row is removed.
        TenantESDPConfigEntity earlier = CloudTenantESDPConfigDaoImpl.getInstance().queryTenantESDPConfig();
        TenantESDPConfigEntity esdp = new TenantESDPConfigEntity();
        esdp.setAppid(LicenseUtil.encrypt("app-1"));
        esdp.setAppkey(LicenseUtil.encrypt("key-1"));
        CloudTenantESDPConfigDaoImpl.getInstance().updateTenantESDPConfig(esdp);
        // a database where no licence mode was ever set
        LicenseModeEntity mode = context.getBean(ILicenseModeDao.class).getEntity();
        // The current mode was read first so that deleting every LicenseModeEntity row can be
        // undone in the finally block; the rotation then runs with no mode row present.
        HWHibernateUtil.execute(session -> session.createQuery("delete from LicenseModeEntity").executeUpdate());
        String ldapPassword;
        TenantESDPConfigEntity esdpAfter;
        try {
            // The reads stay inside the try so the rotated values are captured before the cleanup
            // deletes the rows.
            context.getBean(KeyUpdateListenerMgr.class).keyUpdated();
            ldapPassword = ldapServers.queryLdapServerEntityById(ldap.getId()).getPassword();
            esdpAfter = CloudTenantESDPConfigDaoImpl.getInstance().queryTenantESDPConfig();
        } finally {
            // Order of cleanup: restore the mode, drop the test's LDAP row, delete every ESDP row,
            // then save the earlier config back; when there was none, the ESDP table is left
            // empty.
            context.getBean(ILicenseModeDao.class).setLicenseMode(mode);
            ldapServers.deleteLdapServerEntityById(List.of(ldap.getId()));
            HWHibernateUtil.execute(session ->
                session.createQuery("delete from TenantESDPConfigEntity").executeUpdate());
            if (earlier != null) {
                CloudTenantESDPConfigDaoImpl.getInstance().updateTenantESDPConfig(earlier);
            }
        }

        // Each pair checks both halves: the ciphertext changed, and it still decrypts to the value
        // written before the rotation.
        assertNotEquals(snmpBefore, community.get());
        assertEquals("Ro@Campus#1", String.valueOf(CipherUtil.decrypt(community.get().toCharArray())));
        assertNotEquals(ldap.getPassword(), ldapPassword);
        assertEquals("secret", CipherManagerUtil.decryptString(ldapPassword));
        assertNotEquals(esdp.getAppkey(), esdpAfter.getAppkey());
        assertEquals("key-1", LicenseUtil.decrypt(esdpAfter.getAppkey()));

        // every listener class of the parts (002's families, 006, 009, 011, 014) was registered at the start
        ClassPathScanningCandidateComponentProvider scan = new ClassPathScanningCandidateComponentProvider(false);
        scan.addIncludeFilter(new AssignableTypeFilter(IDBKeyUpdateListener.class));
        Set<String> held = scan.findCandidateComponents("com.huawei").stream().map(BeanDefinition::getBeanClassName)
            .collect(Collectors.toSet());
        // The manager's private listeners list is read by reflection because the comparison is on
        // class names, not on beans.
        Field listeners = KeyUpdateListenerMgr.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        Set<String> registered = ((List<?>) listeners.get(context.getBean(KeyUpdateListenerMgr.class))).stream()
            .map(listener -> listener.getClass().getName()).collect(Collectors.toSet());
        // Requiring more than 20 classes keeps a scan that found almost nothing from passing; on
        // failure the message lists the class names that were not registered.
        assertTrue(held.size() > 20 && registered.containsAll(held), () -> "not registered: " + held.stream()
            .filter(name -> !registered.contains(name)).collect(Collectors.toList()));
    }
}
