/*
 * Integration tests for the common handlers. They start a Spring context with the config-framework
 * services and a listener service, register the package holding Ipv6Handler, and store an AP and a
 * switch in one random site. Tests push JSON through ConfigHandlerFactory.handleConfig and read
 * results back from handleView, from the per-device deliveries and config state that
 * BusinessConfigService records, and from BusinessConfigTemplateService. Three tests wait on
 * asynchronous work and poll up to 100 times at 50 ms, about five seconds, for the expected
 * change. The TACACS and portal tests register topic tasks and publish profile events, while the
 * default-template test calls a device-group listener. Tests that must not disturb the shared AP
 * or switch create their own site or device ids.
 */
package com.huawei.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerService;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.profile.common.dmq.AclProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.TacacsServerMsg;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.aclprofile.AclTemplateListenerTaskFactory;
import com.huawei.common.domainname.model.DomainNameConfig;
import com.huawei.common.initconfigtemplates.AddDevGrpEntity;
import com.huawei.common.initconfigtemplates.DeviceGroupMgrListenImpl;
import com.huawei.common.ipv6.Ipv6Handler;
import com.huawei.common.ipv6.model.Ipv6Config;
import com.huawei.common.radiusdetect.model.RadiusDetectConfig;
import com.huawei.common.tacacs.NeKeyUpdateForTacacsListener;
import com.huawei.common.tacacs.TacacsTemplateListenerTaskFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;

import com.google.gson.Gson;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.campusctl.platform.MessageBroker;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016.Ipv6Business;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401.RadiusdetectBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The common handlers run by the config framework stand-in: validate, convert, save in PostgreSQL, deliver.
 */
class CommonHandlersTest {
    /**
     * Policy identifiers here are the fully qualified names of the generated YANG binding classes.
     */
    private static final String IPV6 = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016"
        + ".Ipv6Business";

    private static final String RADIUS_DETECT = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
        + ".radiusdetect.rev220401.RadiusdetectBusiness";

    private static final String SSID = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223"
        + ".ApSsids";

    /** An SSID of a site whose portal frees the domains of the ACL template; %s: name, SMS flag, ACL id. */
    private static final String PORTAL_SSID = "{\"name\":\"%s\",\"enable\":true,\"relativeRadios\":[\"0\",\"1\"],"
        + "\"connectionMode\":\"bridge\",\"vlanId\":10,\"hidedEnable\":false,\"userSeparation\":false,"
        + "\"forbiddenOldTerminal\":false,\"powerSave\":false,\"maxUserNumber\":64,\"reachMaxSta\":2,"
        + "\"associationTimeout\":5,\"wmmScene\":\"default\",\"bonjourTransparent\":false,"
        + "\"multicast2Unicast\":\"disable\",\"ssidPolicy\":{\"securityPolicy\":{\"urlFilter\":{\"enable\":false}},"
        + "\"terminalRateLimit\":{\"downEnable\":false,\"upEnable\":false},"
        + "\"ssidRateLimit\":{\"downEnable\":false,\"upEnable\":false}},"
        + "\"ssidAuth\":{\"mode\":\"open\",\"portal\":{\"mode\":\"portalController\",\"normalEnable\":true,"
        + "\"registerEnable\":false,\"smsAuthEnable\":%s,\"anonymousEnable\":false,\"wechatEnable\":false,"
        + "\"passCodeEnable\":false,\"socialMediaEnable\":false,\"qqEnable\":false,\"sinaEnable\":false,"
        + "\"twitterEnable\":false,\"googleEnable\":false,\"escapeStrategy\":\"noAuth\",\"freeAclId\":\"%s\"}}}";

    private static AnnotationConfigApplicationContext context;

    /**
     * Shared site of the AP and the switch. Site-wide IPv6 is expected to reach only the AP, while
     * RADIUS detect and domain name are expected to reach the switch.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static final String AP = UUID.randomUUID().toString();

    /**
     * The switch of the shared site. It must receive no IPv6 delivery.
     */
    private static final String SWITCH = UUID.randomUUID().toString();

    @BeforeAll
    static void start() {
        // ConfigBaseListenerServiceImpl is created so tests can register topic tasks on
        // ConfigBaseListenerService.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, ConfigBaseListenerServiceImpl.class);
        // SpringBeanFactory must hold the context before registration so static bean lookups
        // resolve to these beans.
        SpringBeanFactory.setContext(context);
        // The code source of Ipv6Handler is the jar or directory containing every common handler
        // tested here.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            Ipv6Handler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // Both devices join SITE through device() and are stored before any test, so site-level
        // config has targets.
        IDeviceApi.getInstance().putDevice(device(AP, "AP"));
        IDeviceApi.getInstance().putDevice(device(SWITCH, "LSW"));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Names a device after its type, for example AP-1, and puts it in SITE and tenant-1. Callers
     * override the group id to move it to another site.
     */
    private static DeviceEntity device(String id, String type) {
        DeviceEntity device = new DeviceEntity();
        device.setId(id);
        device.setName(type + "-1");
        device.setType(type);
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        return device;
    }

    /**
     * Returns a new DEVICE_GROUP target on every call, so a test that changes its object id or
     * operation cannot affect another test.
     */
    private static ConfigObject site() {
        ConfigObject object = new ConfigObject();
        object.setObjectId(SITE);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-1");
        return object;
    }

    @Test
    void ipv6OfSiteIsSavedAndSentToItsAps() throws Exception {
        // handleConfig returns the view model of what was saved, here an Ipv6Config.
        Ipv6Config view = (Ipv6Config) ConfigHandlerFactory.handleConfig(IPV6, site(), "{\"ipv6Enable\":true}");
        assertEquals(Boolean.TRUE, view.getIpv6Enable());

        // Exactly one delivery is expected because no other test in this class sends to the shared
        // AP.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(AP);
        assertEquals(1, sent.size());
        Ipv6Business content = (Ipv6Business) sent.get(0).getContent();
        assertEquals(Boolean.TRUE, content.isIpv6Enable());
        // Site-level IPv6 is delivered with operation Replace.
        assertEquals(OperationBase.Replace, content.getOperation());
        // The switch in the same site gets nothing, so IPv6 goes only to APs.
        assertTrue(context.getBean(BusinessConfigService.class).getDelivered(SWITCH).isEmpty());
        // One config state entry is recorded for the AP under the IPv6 policy identifier.
        assertEquals(1, context.getBean(BusinessConfigService.class).getConfigState(AP, IPV6).size());

        Ipv6Config stored = (Ipv6Config) ConfigHandlerFactory.handleView(IPV6, site(), new MultivaluedHashMap<>());
        assertEquals(Boolean.TRUE, stored.getIpv6Enable());

        // An empty body has no ipv6Enable and must fail validation.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(IPV6, site(), "{}"));
    }

    @Test
    void radiusDetectIsRangeCheckedAndStored() throws Exception {
        // A deadInterval of 5 and a deadCount of 3 are inside the accepted ranges.
        ConfigHandlerFactory.handleConfig(RADIUS_DETECT, site(), "{\"deadInterval\":5,\"deadCount\":3}");
        RadiusDetectConfig stored = (RadiusDetectConfig) ConfigHandlerFactory.handleView(RADIUS_DETECT, site(),
            new MultivaluedHashMap<>());
        assertEquals(Integer.valueOf(5), stored.getDeadInterval());
        assertEquals(Integer.valueOf(3), stored.getDeadCount());
        // The RADIUS detect config of the site is delivered to the shared switch with the same
        // dead count.
        RadiusdetectBusiness sent = (RadiusdetectBusiness) context.getBean(BusinessConfigService.class)
            .getDelivered(SWITCH).get(0).getContent();
        assertEquals(Integer.valueOf(3), sent.getDeadCount());

        // A deadInterval of 301 is outside the accepted range, while 5 above is inside it.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(RADIUS_DETECT, site(),
            "{\"deadInterval\":301,\"deadCount\":3}"));
    }

    @Test
    void domainNameIsTrimmedStoredAndSentToTheSite() throws Exception {
        String domainName = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106"
            + ".DomainnameBusiness";
        // The surrounding spaces are expected to be trimmed before the name is both stored and
        // sent.
        ConfigHandlerFactory.handleConfig(domainName, site(), "{\"domainName\":\" campus.example \"}");
        DomainNameConfig stored = (DomainNameConfig) ConfigHandlerFactory.handleView(domainName, site(),
            new MultivaluedHashMap<>());
        assertEquals("campus.example", stored.getDomainName());
        // The last delivery to the switch carries the trimmed name, so the site's domain name
        // reaches switches.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(SWITCH);
        assertEquals("campus.example", ((DomainnameBusiness) sent.get(sent.size() - 1).getContent()).getDomainName());

        // A name of 256 characters is rejected as too long.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(domainName, site(),
            "{\"domainName\":\"" + "a".repeat(256) + "\"}"));
    }

    @Test
    void tacacsProfileChangeOnTheQueueReconfiguresTheSiteAndKeyUpdateReencrypts() throws Exception {
        String tacacs = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness";
        // The shared key is stored encrypted. The test later decrypts the re-encrypted copy and
        // expects the same plain text.
        TacacsServerProfileEntity server = new TacacsServerProfileEntity();
        server.setId("tac-1");
        server.setName("tac");
        server.setTenantId("tenant-1");
        server.setSharedKey(String.valueOf(CipherUtil.encrypt("Shared@123".toCharArray())));
        IRadiusServerApi.getInstance().putTacacsServer(server);
        // A separate random site with its own switch keeps TACACS deliveries apart from the shared
        // site.
        ConfigObject site = site();
        site.setObjectId(UUID.randomUUID().toString());
        DeviceEntity lsw = device(UUID.randomUUID().toString(), "LSW");
        lsw.setDeviceGroupId(site.getObjectId());
        IDeviceApi.getInstance().putDevice(lsw);
        // tac-2 was never stored, so referring to it fails validation.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(tacacs, site,
            "{\"tacacsEnable\":true,\"tacacsId\":\"tac-2\"}"));
        // Referring to the stored tac-1 is accepted and sent to the site's switch.
        ConfigHandlerFactory.handleConfig(tacacs, site, "{\"tacacsEnable\":true,\"tacacsId\":\"tac-1\"}");
        BusinessConfigService config = context.getBean(BusinessConfigService.class);
        // Keeps only this switch's TACACS deliveries, so other policies sent to it don't change
        // the counts. The supplier re-reads the list on every get().
        java.util.function.Supplier<List<BusinessConfigService.Delivery>> sentTacacs = () -> config.getDelivered(
            lsw.getId()).stream().filter(d -> tacacs.equals(d.getPolicyIdentify())).collect(java.util.stream.Collectors.toList());
        // Baseline taken after the config call. The queue event below must add exactly one more
        // delivery.
        int sent = sentTacacs.get().size();
        assertEquals(Boolean.TRUE, ((TacacsBusiness) sentTacacs.get().get(sent - 1).getContent()).isEnable());

        // Subscribes the TACACS task factory to its topics so profile events on the broker reach
        // the TACACS listener.
        context.getBean(ConfigBaseListenerService.class).addTopicTask(TacacsTemplateListenerTaskFactory.getTopicList(),
            new TacacsTemplateListenerTaskFactory());
        // The event carries only the server id and tenant. The listener must find the sites that
        // use tac-1 and resend their TACACS config.
        TacacsServerMsg.TacacsServerInfo changed = new TacacsServerMsg.TacacsServerInfo();
        changed.setId("tac-1");
        changed.setTenantId("tenant-1");
        ProfileMessage.BusinessProfileInfo business = new ProfileMessage.BusinessProfileInfo();
        business.setTacacsServerInfo(changed);
        ProfileMessage.ProfileInfo event = new ProfileMessage.ProfileInfo();
        event.setProfileType(ProfileMessage.ProfileInfo.ProfileType.TacacsServerProfile);
        event.setOperType(ProfileMessage.ProfileInfo.OperType.Modify);
        event.setBusinessProfileInfoList(Collections.singletonList(business));
        // Delivery happens on a listener thread, so the loop polls until the count changes or the
        // attempts run out.
        MessageBroker.getInstance().publish("topic_campus_profile_event", null, event.toByteArray());
        for (int i = 0; i < 100 && sentTacacs.get().size() == sent; i++) {
            Thread.sleep(50);
        }
        assertEquals(sent + 1, sentTacacs.get().size());

        // The encrypted shared key as saved in the site's TACACS template before the key update.
        String stored = ((TacacsBusiness) context.getBean(BusinessConfigTemplateService.class)
            .getConfigTemplates(site.getObjectId(), EConfigObjectType.DEVICE_GROUP.getValue(), tacacs).get(0).getConfigContent())
            .getSharedKey().getValue();
        // After the key update, the stored cipher text must differ from before yet still decrypt
        // to Shared@123.
        new NeKeyUpdateForTacacsListener().onEvent();
        String renewed = ((TacacsBusiness) context.getBean(BusinessConfigTemplateService.class)
            .getConfigTemplates(site.getObjectId(), EConfigObjectType.DEVICE_GROUP.getValue(), tacacs).get(0).getConfigContent())
            .getSharedKey().getValue();
        assertTrue(!stored.equals(renewed));
        assertEquals("Shared@123", String.valueOf(CipherUtil.decrypt(renewed.toCharArray())));
    }

    @Test
    void siteOfSwitchesCreatedGetsItsDefaultTemplates() throws Exception {
        AddDevGrpEntity created = new AddDevGrpEntity();
        created.setId(UUID.randomUUID().toString());
        created.setTenantId("tenant-1");
        created.setType(16);
        // The single type entry is padded with spaces, so the listener is expected to trim it
        // before matching LSW.
        created.setTypeList(Collections.singletonList(" LSW "));
        // Templates are saved asynchronously, so the loop re-reads up to 100 times at 50 ms until
        // two exist.
        DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupAdded(Collections.singletonList(created));
        BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
        List<?> saved = templates.getTemplates(created.getId(), EConfigObjectType.DEVICE_GROUP.getValue(), "tenant-1");
        for (int i = 0; i < 100 && saved.size() < 2; i++) {
            Thread.sleep(50);
            saved = templates.getTemplates(created.getId(), EConfigObjectType.DEVICE_GROUP.getValue(), "tenant-1");
        }
        assertEquals(2, saved.size());
        // One of the two default templates must be the domain name template.
        assertEquals(1, templates.getConfigTemplates(created.getId(), EConfigObjectType.DEVICE_GROUP.getValue(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusiness")
            .size());
    }

    @Test
    void aclProfileOfADeviceIsSentWithItsRulesAndStateItemIsTheAclNumber() throws Exception {
        String acl = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness";
        DeviceEntity lsw = device(UUID.randomUUID().toString(), "LSW");
        // A random device group keeps this switch out of the shared site.
        lsw.setDeviceGroupId(UUID.randomUUID().toString());
        IDeviceApi.getInstance().putDevice(lsw);
        ConfigObject device = new ConfigObject();
        device.setObjectId(lsw.getId());
        device.setObjectType(EConfigObjectType.DEVICE);
        device.setTenantId("tenant-1");
        // The config targets a single DEVICE. The id is 32 hex characters, and the rule list holds
        // one deny rule.
        ConfigHandlerFactory.handleConfig(acl, device, "{\"id\":\"0123456789abcdef0123456789abcdef\",\"aclNumber\":\"3001\","
            + "\"templateName\":\"guest\",\"ruleList\":[{\"priority\":\"5\",\"action\":\"deny\","
            + "\"srcIp\":\"10.0.0.0/24\"}]}");
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(lsw.getId());
        org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.Acl sentAcl =
            ((org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness) sent
                .get(sent.size() - 1).getContent()).getAcl().get(0);
        assertEquals("3001", sentAcl.getAclNumber());
        // The ACL is sent with operation Merge and with its rule intact.
        assertEquals(OperationBase.Merge, sentAcl.getOperation());
        assertEquals("10.0.0.0/24", sentAcl.getRuleList().get(0).getSrcIp());
        // The config state item for this policy is keyed by the ACL number 3001, not by the
        // template id.
        assertEquals("3001", context.getBean(BusinessConfigService.class).getConfigState(lsw.getId(), acl).iterator().next()
            .getId());
    }

    @Test
    void portalSsidNeedsAnSmsServerForSmsAndIsResentWhenItsFreeAclTemplateChanges() throws Exception {
        // A fresh site and AP keep portal SSID deliveries apart from the shared AP.
        ConfigObject site = site();
        site.setObjectId(UUID.randomUUID().toString());
        DeviceEntity ap = device(UUID.randomUUID().toString(), "AP");
        ap.setDeviceGroupId(site.getObjectId());
        IDeviceApi.getInstance().putDevice(ap);
        // A common ACL template with one domain rule for old.example. The SSID portal refers to it
        // through freeAclId.
        AclTemplateSpiEntity acl = new AclTemplateSpiEntity();
        acl.setId(UUID.randomUUID().toString());
        acl.setName("free");
        acl.setAclType("common");
        acl.setTenantId("tenant-1");
        acl.setRules(List.of(new Gson().fromJson("{\"ruleType\":\"domain\",\"dstIp\":\"old.example\","
            + "\"priority\":\"5\"}", AclRuleSpiEntity.class)));
        IProfileAclApi.getInstance().putAclTemplate(acl);
        // With SMS auth on, validation must fail with exactly this error code, so the handler
        // checks for an SMS server before saving.
        assertEquals("core.validator.network.secureauth.config.sms.server.error.0304030217", assertThrows(
            ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(SSID, site,
                String.format(PORTAL_SSID, "sms", true, acl.getId()))).getErrorCode());
        // The same SSID with SMS off is accepted. Its delivery may arrive later, so the loop waits
        // for the first one.
        ConfigHandlerFactory.handleConfig(SSID, site, String.format(PORTAL_SSID, "guest", false, acl.getId()));
        BusinessConfigService config = context.getBean(BusinessConfigService.class);
        for (int i = 0; i < 100 && config.getDelivered(ap.getId()).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // This relation ties the ACL template to the site under policy apssid. The ACL listener
        // needs it to find the SSID config that uses the template.
        ProfileRelEntity rel = new ProfileRelEntity();
        rel.setId(UUID.randomUUID().toString());
        rel.setProfileId(acl.getId());
        rel.setObjectId(site.getObjectId());
        rel.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        rel.setPolicyIdentify("apssid");
        rel.setTenantId("tenant-1");
        IProfileRelApi.getInstance().saveProfileRelEntitys(List.of(rel));
        context.getBean(ConfigBaseListenerService.class).addTopicTask(AclTemplateListenerTaskFactory.getTopicList(),
            new AclTemplateListenerTaskFactory());

        // The stored template now holds new.example while the event still carries old.example. A
        // resent SSID with new.example therefore proves it was rebuilt from the stored template,
        // not from the message.
        acl.setRules(List.of(new Gson().fromJson("{\"ruleType\":\"domain\",\"dstIp\":\"new.example\","
            + "\"priority\":\"5\"}", AclRuleSpiEntity.class)));
        AclProfileMsg.RuleContentInfo old = new AclProfileMsg.RuleContentInfo();
        old.setRuleType("domain");
        old.setDstIp("old.example");
        old.setPriority("5");
        AclProfileMsg.AclProfileInfo changed = new AclProfileMsg.AclProfileInfo();
        changed.setId(acl.getId());
        changed.setTenantId("tenant-1");
        changed.setAclType("common");
        changed.setRuleContentEntityListList(List.of(old));
        // The first entry has no ACL info. Placing it first checks that the listener skips such
        // entries and still handles the one after.
        ProfileMessage.BusinessProfileInfo withoutAcl = new ProfileMessage.BusinessProfileInfo();
        withoutAcl.setTacacsServerInfo(new TacacsServerMsg.TacacsServerInfo());
        ProfileMessage.BusinessProfileInfo withAcl = new ProfileMessage.BusinessProfileInfo();
        withAcl.setAclProfileInfo(changed);
        ProfileMessage.ProfileInfo event = new ProfileMessage.ProfileInfo();
        event.setProfileType(ProfileMessage.ProfileInfo.ProfileType.AclProfile);
        event.setOperType(ProfileMessage.ProfileInfo.OperType.Modify);
        event.setBusinessProfileInfoList(List.of(withoutAcl, withAcl));
        // Baseline count of AP deliveries before the event is published.
        int sent = config.getDelivered(ap.getId()).size();
        MessageBroker.getInstance().publish("topic_campus_profile_event", null, event.toByteArray());
        for (int i = 0; i < 100 && config.getDelivered(ap.getId()).size() == sent; i++) {
            Thread.sleep(50);
        }
        List<BusinessConfigService.Delivery> resent = config.getDelivered(ap.getId());
        assertEquals(sent + 1, resent.size());
        // resent.get(sent) is the first delivery after the baseline. Its portal free ACL domain
        // must be the updated new.example.
        assertEquals("new.example", ((ApSsids) resent.get(sent).getContent()).getSsid().get(0).getAuth().getPortal()
            .getFreeAcl().get(0).getDomain());
    }
}
