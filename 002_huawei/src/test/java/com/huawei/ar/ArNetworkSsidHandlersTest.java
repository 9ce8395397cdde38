/*
 * Drives three handlers through ConfigHandlerFactory against one shared context: the site network
 * handler, the AR SSID handler and the firewall SSID handler. The context, an AR and a firewall in
 * the same random site are set up once; each test sends JSON bodies, reads the latest delivery for
 * the target device through sent() and checks its YANG content. Each test also sends one invalid
 * body and asserts the ValidatorException error code. Handler keys are YANG class names built from
 * the YANG prefix, and ACL templates put into IProfileAclApi by acl() are referenced by id from
 * SSID bodies. Deliveries build up across tests, which is why the helpers always read the last
 * one.
 */
package com.huawei.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.Gson;
import com.huawei.ar.arnetwork.NetworkHandler;
import com.huawei.ar.arnetwork.model.NetworksConfig;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.dao.AdvisoryLockConfigTemplateDao;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ArSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AR network, AR SSID and firewall SSID handlers run by the config framework stand-in.
 */
class ArNetworkSsidHandlersTest {
    /**
     * Common prefix of the YANG class names; each test appends its module path to get the handler
     * key.
     */
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    private static final String SITE = UUID.randomUUID().toString();

    /**
     * AR and FW are the two devices of SITE that receive the site-level network and firewall SSID
     * deliveries.
     */
    private static final String AR = UUID.randomUUID().toString();

    private static final String FW = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // Unlike the network handler test, no fixed IP service is registered here.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, AdvisoryLockConfigTemplateDao.class, ConfigCapabilityService.class);
        SpringBeanFactory.setContext(context);
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            NetworkHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // Both devices go into SITE before any test, so site-level configs find them as receivers.
        IDeviceApi.getInstance().putDevice(device(AR, "AR"));
        DeviceEntity firewall = device(FW, "FW");
        // Only the firewall gets a model; its firewall SSID test expects the site-level SSID to be
        // delivered to this device.
        firewall.setModel("FW-WLAN");
        IDeviceApi.getInstance().putDevice(firewall);
    }

    /**
     * Builds a device of SITE named after its type with a logic link id, without storing it;
     * start() stores it after any extra setters.
     */
    private static DeviceEntity device(String id, String type) {
        DeviceEntity device = new DeviceEntity();
        device.setId(id);
        device.setName(type + "-1");
        device.setType(type);
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        device.setLogicLinkId("link-" + id);
        return device;
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Builds a target without a current site id, so a DEVICE_GROUP target is the site by its own
     * id.
     */
    private static ConfigObject object(String id, EConfigObjectType type, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId("tenant-1");
        object.setOperation(operation);
        return object;
    }

    /**
     * Deliveries for the device in the order they were made; callers take the last element as the
     * newest.
     */
    private static List<BusinessConfigService.Delivery> sent(String deviceId) {
        return context.getBean(BusinessConfigService.class).getDelivered(deviceId);
    }

    @Test
    void siteNetworkWithDhcpServerIsCheckedSavedAndSentToItsAr() throws Exception {
        String arnetwork = YANG + "network.rev151016.NetworkBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // The lease is 1 day, 12 hours and 30 minutes; the hour is checked on the device side.
        String dhcp = "\"dhcpEnable\":true,\"dhcpConfig\":{\"dhcpMode\":\"SERVER\","
            + "\"dnsConfig\":{\"dnsServerMode\":\"custom\",\"priorDnsServer\":\"10.1.1.1\"},"
            + "\"timeConfig\":{\"unlimit\":false,\"day\":1,\"hour\":12,\"minute\":30}}";
        // A mode 1 network is site-wide, so the handler saves it for SITE and delivers it to the
        // site's AR.
        ConfigHandlerFactory.handleConfig(arnetwork, site, "{\"mode\":1,\"isChangedMode\":false,\"name\":\"staff\","
            + "\"use\":\"terminal\",\"vlanId\":100,\"ipAddress\":\"192.168.10.1\",\"maskAddress\":\"255.255.255.0\","
            + dhcp + "}");
        NetworkBusiness content = (NetworkBusiness) sent(AR).get(sent(AR).size() - 1).getContent();
        Network network = content.getNetwork().get(0);
        assertEquals("staff", network.getName());
        assertEquals(Integer.valueOf(24), network.getMaskLength());
        // The dhcpMode sent as "SERVER" arrives in lowercase.
        assertEquals("server", network.getDhcpCfg().getDhcpMode());
        // The time config is a choice, so it is cast to the lease-time case; hour 12 arrives as a
        // Short.
        LeaseTimeCfg lease = (LeaseTimeCfg) network.getDhcpCfg().getDhcpServerLeaseCfg().getTimeCfg();
        assertEquals(Short.valueOf((short) 12), lease.getLeaseTimeCfg().getHour());
        // The view returns the stored NetworksConfig, which holds the network under the name it
        // was created with.
        NetworksConfig stored = (NetworksConfig) ConfigHandlerFactory.handleView(arnetwork, site,
            new MultivaluedHashMap<>());
        assertEquals("staff", stored.getNetworkConfigList().get(0).getName());

        // guest differs from staff in name and subnet, so only the reused VLAN 100 causes the
        // refusal.
        ValidatorException sameVlan = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            arnetwork, object(SITE, EConfigObjectType.DEVICE_GROUP, "create"), "{\"mode\":1,\"isChangedMode\":false,"
                + "\"name\":\"guest\",\"use\":\"terminal\",\"vlanId\":100,\"ipAddress\":\"192.168.20.1\","
                + "\"maskAddress\":\"255.255.255.0\"}"));
        assertEquals("core.validator.network.config.vlanid.already.exist.0304060014", sameVlan.getErrorCode());
    }

    @Test
    void arSsidWithPskIsCheckedSavedAndSentWithItsKeyEncrypted() throws Exception {
        String arssid = YANG + "arssid.rev160408.ArSsids";
        // Ends at the relativeRadios key so each case appends its own radio array and closing
        // brace.
        String body = "{\"name\":\"guest-wifi\",\"enable\":true,\"hidedEnable\":false,\"vlanId\":10,"
            + "\"maxUserNumber\":64,\"arSsidPolicy\":{\"ssidRateLimit\":{\"upEnable\":false,\"downEnable\":false}},"
            + "\"arSsidAuth\":{\"mode\":\"PSK\",\"pskEncryptType\":\"wpa2\",\"securityKey\":\"Campus@1234\"},"
            + "\"relativeRadios\":";
        // Radios are given in mixed case, "2.4G" and "5g", and are accepted.
        ConfigHandlerFactory.handleConfig(arssid, object(AR, EConfigObjectType.DEVICE, "create"),
            body + "[\"2.4G\",\"5g\"]}");
        ArSsids content = (ArSsids) sent(AR).get(sent(AR).size() - 1).getContent();
        ArSsid ssid = content.getArSsid().get(0);
        assertEquals("guest-wifi", ssid.getName());
        assertEquals("wpa2", ssid.getArAuth().getPskEncryptType());
        // The key on the device must differ from the entered plaintext, so the handler does not
        // send the key as typed.
        assertNotEquals("Campus@1234", ssid.getArAuth().getPskSecurityKey().getValue());

        // The name is changed so it does not repeat the saved SSID, and the radio list holding
        // only "6g" is the part under test.
        ValidatorException badRadio = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            arssid, object(AR, EConfigObjectType.DEVICE, "create"), body.replace("guest", "staff") + "[\"6g\"]}"));
        assertEquals("core.validator.network.ssid.config.ar.relative.radio.error.0304010006", badRadio.getErrorCode());
    }

    /**
     * Stores an ACL template with a dashless UUID id. Each rule is given as JSON and parsed with
     * Gson into an AclRuleSpiEntity. The template is returned so its id can be referenced from
     * SSID bodies.
     */
    private static AclTemplateSpiEntity acl(String type, String number, String... rules) {
        AclTemplateSpiEntity acl = new AclTemplateSpiEntity();
        acl.setId(UUID.randomUUID().toString().replace("-", ""));
        acl.setName("acl-" + number);
        acl.setTenantId("tenant-1");
        acl.setAclType(type);
        acl.setAclNumber(number);
        List<AclRuleSpiEntity> list = new ArrayList<>();
        for (String rule : rules) {
            // the rules as the profile service hands them over
            list.add(new Gson().fromJson(rule, AclRuleSpiEntity.class));
        }
        acl.setRules(list);
        IProfileAclApi.getInstance().putAclTemplate(acl);
        return acl;
    }

    /**
     * A delivery can hold several SSIDs, so the one under test is picked by name; get() throws if
     * it is missing.
     */
    private static ArSsid sentSsid(String name) {
        ArSsids content = (ArSsids) sent(AR).get(sent(AR).size() - 1).getContent();
        return content.getArSsid().stream().filter(ssid -> name.equals(ssid.getName())).findFirst().get();
    }

    @Test
    void arSsidsAclTemplateAndPortalFreeRulesAreSentWithIt() throws Exception {
        String arssid = YANG + "arssid.rev160408.ArSsids";
        // The placeholders are name, VLAN id, an extra policy fragment that is empty or starts
        // with a comma, and the auth object.
        String body = "{\"name\":\"%s\",\"enable\":true,\"hidedEnable\":false,\"vlanId\":%d,\"maxUserNumber\":64,"
            + "\"relativeRadios\":[\"2.4G\"],\"arSsidPolicy\":{\"ssidRateLimit\":{\"upEnable\":false,"
            + "\"downEnable\":false}%s},\"arSsidAuth\":%s}";
        String psk = "{\"mode\":\"PSK\",\"pskEncryptType\":\"wpa2\",\"securityKey\":\"Campus@1234\"}";
        // An advance ACL numbered 3005 with one deny rule.
        AclTemplateSpiEntity guests = acl("advance", "3005",
            "{\"ruleType\":\"IP\",\"action\":\"deny\",\"protocol\":\"icmp\",\"dstIp\":\"10.1.0.0/16\"}");
        // securityPolicy references the ACL only by id; the handler fills in the sent policy's
        // number and rules from the stored template.
        ConfigHandlerFactory.handleConfig(arssid, object(AR, EConfigObjectType.DEVICE, "create"), String.format(body,
            "visitors", 30, ",\"securityPolicy\":{\"securityAclTplId\":\"" + guests.getId() + "\"}", psk));
        Policy policy = sentSsid("visitors").getArSsidPolicy().getPolicy();
        assertEquals(guests.getId(), policy.getAclId());
        // The ACL number, stored as the string "3005", is sent as the Integer 3005.
        assertEquals(Integer.valueOf(3005), policy.getAclNumber());
        assertEquals("deny", policy.getAcl().get(0).getAction());

        // a wildcard covers the domains below it, not the parent domain itself
        AclTemplateSpiEntity free = acl("common", "6001",
            "{\"ruleType\":\"domain\",\"dstIp\":\"*.campus.example\"}",
            "{\"ruleType\":\"domain\",\"dstIp\":\"www.campus.example\"}",
            "{\"ruleType\":\"domain\",\"dstIp\":\"campus.example\"}");
        // An Open SSID with portal enabled references the free ACL by id; its domain rules become
        // the portal's free list.
        ConfigHandlerFactory.handleConfig(arssid, object(AR, EConfigObjectType.DEVICE, "create"), String.format(body,
            "portal", 31, "", "{\"mode\":\"Open\",\"arPortal\":{\"portalEnable\":true,\"freeAclId\":\""
                + free.getId() + "\"}}"));
        // Compared as a set, so neither the order of the free rules nor any repeats affect the
        // check.
        Set<String> domains = sentSsid("portal").getArAuth().getArPortal().getFreeAcl().stream()
            .map(domain -> domain.getDomain()).collect(Collectors.toSet());
        assertEquals(Set.of("*.campus.example", "campus.example"), domains);
    }

    @Test
    void siteFirewallSsidIsCheckedSavedAndSentToTheWirelessFirewall() throws Exception {
        String fwssid = YANG + "fwssid.rev171121.FwSsids";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // Ends just before the VLAN id, so each case appends the value and the closing brace.
        String body = "{\"name\":\"office\",\"enable\":true,\"hidedEnable\":false,\"maxUserNumber\":32,"
            + "\"relativeRadios\":[\"5G\"],\"fwSsidAuth\":{\"mode\":\"Open\"},\"vlanId\":";
        // A site-level firewall SSID, sent with the site as target and delivered to the site's
        // firewall.
        ConfigHandlerFactory.handleConfig(fwssid, site, body + "20}");
        FwSsid ssid = ((FwSsids) sent(FW).get(sent(FW).size() - 1).getContent()).getFwSsid().get(0);
        assertEquals("office", ssid.getName());
        assertEquals(Integer.valueOf(20), ssid.getVlanId());
        // The auth mode "Open" arrives as "open".
        assertEquals("open", ssid.getFwAuth().getAuthMode());

        // 4095 lies above 1–4094, the usable 802.1Q VLAN ids; the handler refuses it with the
        // format error, while 20 was accepted.
        ValidatorException badVlan = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            fwssid, object(SITE, EConfigObjectType.DEVICE_GROUP, "create"), body.replace("office", "lab") + "4095}"));
        assertEquals("core.validator.network.ssid.config.vlanid.format.0304010001", badVlan.getErrorCode());
    }
}
