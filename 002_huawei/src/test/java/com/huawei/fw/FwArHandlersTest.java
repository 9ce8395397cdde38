/*
 * Drives the firewall and AR handlers through ConfigHandlerFactory against one shared context.
 * start() seeds the data the handlers read: tenant features, CN country channels, an ACL template,
 * default interfaces, an AR panel and the stored devices FW, PEER and AR, all in SITE. It then
 * registers the handler package and puts FW and PEER into one mirror group. Each test posts JSON
 * bodies with handleConfig, then checks what BusinessConfigService recorded as delivered to a
 * device or what handleView returns. Bad bodies must raise ValidatorException. The tests share ids
 * and stores, so each reads the newest delivery rather than a fixed index, and polls where
 * delivery runs on another thread.
 */
package com.huawei.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ar.daylightsavetime.model.DaylightSaveTimeConfig;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ICollectInitConfigHandler;
import com.huawei.campus.acm.configframework.pkg.IDeviceTemplateProcessHandler;
import com.huawei.common.util.CommonUtil;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import com.huawei.campus.acm.configresource.service.initapi.CountryConfigApi;
import com.huawei.campus.acm.cfgframework.configtask.service.api.ConfigTaskService;
import com.huawei.campus.acm.net.configstate.api.NetConfigStateService;
import com.huawei.fw.fwaspf.model.FwAspfConfig;
import com.huawei.mirrorgroup.MirrorMemberChangeImpl;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configresource.service.initapi.InterfacePanelService;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.acm.configtemplate.model.api.CliWhiteListLimitSwitchesTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.fw.fwdns.FwDnsHandler;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.fw.fwhrp.notifyinfo.FwNcfNotificationDmqMsgConsumer;
import com.huawei.fw.fwdns.model.FwDnsConfig;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfigList;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.DaylightsavetimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The firewall and AR handlers run by the config framework stand-in: validate, convert, save, deliver.
 */
class FwArHandlersTest {
    /**
     * Package prefix of the generated business classes; appending "module.revision.ClassName"
     * gives the full class name used as a handler key.
     */
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Random per run, like the ids below, so stored templates and deliveries from other runs
     * cannot match.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static final String FW = UUID.randomUUID().toString();

    private static final String AR = UUID.randomUUID().toString();

    private static final String PEER = UUID.randomUUID().toString();

    /**
     * The UUID without dashes, a 32-character id. Bodies refer to the ACL by this id, while the
     * sent config is expected to show its name "acl1".
     */
    private static final String ACL = UUID.randomUUID().toString().replace("-", "");

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        // Created and refreshed in one step, so every bean exists before the package is
        // registered.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, FirewallMirrorServiceStandIn.class,
            CliWhiteListLimitSwitchesTemplateService.class, CountryConfigApi.class, TenantConfigService.class,
            DeliveredConfigStateService.class, DefaultInterfaceConfigService.class, InterfacePanelService.class,
            MirrorMemberChangeImpl.class, ConfigTaskService.class, NetConfigStateService.class,
            ConfigCapabilityService.class);
        // Set before the package is registered and before any handler runs, so lookups through
        // SpringBeanFactory resolve to this context.
        SpringBeanFactory.setContext(context);
        FeatureDto feature = new FeatureDto();
        feature.setTenantId("tenant-1");
        feature.setFeature("ipsec");
        // tenant-1 has the ipsec feature; arOfAnIpsecTenantGetsTheDefaultFreeRuleAsInitialConfig
        // expects the default rule for an AR of this tenant.
        TenantConfigService.getInstance().addFeature(feature);
        WlanCountryChannels china = new WlanCountryChannels();
        china.setCountryCode("CN");
        china.setChannel2dot4("1-13");
        // Only four 5G channels are stored for CN; the firewall radio test picks 40, which is one
        // of them.
        china.setChannel5HT20Indoor("36,40,44,48");
        ISystemConfigApi.getInstance().putCountryChannel(china);
        AclTemplateSpiEntity acl = new AclTemplateSpiEntity();
        acl.setId(ACL);
        acl.setName("acl1");
        acl.setTenantId("tenant-1");
        acl.setAclType("advance");
        acl.setAclNumber("3001");
        // The ACL is named acl1. The arnateasyip and arpolicybasedroute rows send only the id ACL
        // and expect "acl1" in the sent config.
        IProfileAclApi.getInstance().putAclTemplate(acl);
        // the AR model's default interface is its uplink; the firewall reports its PPPoE upstream interface
        DefaultInterfaceConfigsDto uplink = new DefaultInterfaceConfigsDto();
        uplink.setIfName("GigabitEthernet0/0/1");
        uplink.setDeviceType("AR6600");
        // device() gives an AR the model AR6600, so this entry is the AR's default interface.
        context.getBean(DefaultInterfaceConfigService.class).addDefaultInterfaceConfig(uplink);
        DefaultInterfaceConfigsDto lan = new DefaultInterfaceConfigsDto();
        lan.setIfName("GigabitEthernet0/0/3");
        lan.setDeviceType("FW6600");
        // Stored under the "fw" key for model FW6600, which device() gives every firewall.
        context.getBean(DefaultInterfaceConfigService.class).addDefaultInterfaceConfig("fw", lan);
        PanelInfo panel = new PanelInfo();
        panel.setName("ar-panel");
        panel.setCategory("AR");
        InterfaceInfo port = new InterfaceInfo();
        port.setName("GigabitEthernet0/0/2");
        panel.setInterfaceInfos(Collections.singletonList(port));
        // Panel "ar-panel" with port GigabitEthernet0/0/2 for AR6600. The grouparinterface row
        // uses it, and its invalid body names a panel that does not exist.
        context.getBean(InterfacePanelService.class).addPanel(panel, "AR6600");
        // Registered after the stores are seeded, so whatever the handlers read during their init
        // is already in place.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            FwDnsHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        DeviceEntity firewall = device(FW, "FW");
        // The fwdns test expects a type-1 server on GigabitEthernet0/0/1 to be accepted and one on
        // Vlanif9 to be refused.
        firewall.setUpstreamInterfaces(Collections.singletonList("Dialer1(GigabitEthernet0/0/1)"));
        IDeviceApi.getInstance().putDevice(firewall);
        IDeviceApi.getInstance().putDevice(device(PEER, "FW"));
        // FW and PEER form one mirror group before any test runs; the HRP test then expects only
        // FW's state to be set.
        context.getBean(FirewallMirrorServiceStandIn.class).addMirrorGroup(FW, PEER);
        IDeviceApi.getInstance().putDevice(device(AR, "AR"));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Every device is in SITE and tenant-1, with name type + "-1", model type + "6600" and logic
     * link "link-" + id; for example device(AR, "AR") has model AR6600.
     */
    private static DeviceEntity device(String id, String type) {
        DeviceEntity device = new DeviceEntity();
        device.setId(id);
        device.setName(type + "-1");
        device.setType(type);
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        // The HRP notification's logicSessionId and the second argument of collectInitConfig both
        // use this "link-" + id form.
        device.setLogicLinkId("link-" + id);
        device.setSoftwareVersion("V500R019C10");
        device.setModel(type + "6600");
        device.setManageMode(0);
        return device;
    }

    /**
     * No operation is set here; tests that need "create" or "update" set it on the returned
     * object.
     */
    private static ConfigObject object(String id, EConfigObjectType type) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId("tenant-1");
        return object;
    }

    /**
     * Reads the recorded list on every call, so callers see deliveries made since their last read.
     */
    private static List<BusinessConfigService.Delivery> sent(String deviceId) {
        return context.getBean(BusinessConfigService.class).getDelivered(deviceId);
    }

    @Test
    void firewallDnsIsCheckedSavedAndSent() throws Exception {
        String fwdns = YANG + "fwdns.rev160311.FwdnsBusiness";
        ConfigObject fw = object(FW, EConfigObjectType.DEVICE);
        // The server address has a leading space and the host name a trailing space; the
        // assertions below expect both trimmed in the sent config.
        ConfigHandlerFactory.handleConfig(fwdns, fw, "{\"relay\":true,\"dnsServerBeanList\":["
            + "{\"type\":0,\"content\":\" 10.1.1.1\"},{\"type\":1,\"content\":\"GigabitEthernet0/0/1\"}],"
            + "\"dnsDomainBeanList\":[{\"hostName\":\"www.campus.test \",\"ipAddress\":\"10.2.2.2\"}]}");
        // Reads the newest entry, because other tests also deliver to FW.
        FwdnsBusiness content = (FwdnsBusiness) sent(FW).get(sent(FW).size() - 1).getContent();
        assertEquals("10.1.1.1", content.getDnsServerMode().get(0).getContent());
        assertEquals("www.campus.test", content.getStaticDnsBind().get(0).getHostName());
        // With empty parameters, handleView returns the stored FwDnsConfig: relay comes back TRUE
        // as sent, and proxy comes back FALSE though the body never set it.
        FwDnsConfig stored = (FwDnsConfig) ConfigHandlerFactory.handleView(fwdns, fw, new MultivaluedHashMap<>());
        assertEquals(Boolean.TRUE, stored.getRelay());
        assertEquals(Boolean.FALSE, stored.getProxy());

        // Two identical type-0 servers in one body are refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(fwdns, fw,
            "{\"dnsServerBeanList\":[{\"type\":0,\"content\":\"10.1.1.1\"},{\"type\":0,\"content\":\"10.1.1.1\"}]}"));
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(fwdns, fw,
            "{\"dnsServerBeanList\":[{\"type\":1,\"content\":\"Vlanif9\"}]}"));
    }

    @Test
    void daylightSaveTimeOfSiteGoesToItsArs() throws Exception {
        String dst = YANG + "daylightsavetime.rev180710.DaylightsavetimeBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP);
        // The start is relative (month 3, week 5, weekday 7, at 02:00); the end below is absolute
        // (month 10, day 25, at 03:00).
        String start = "\"startMode\":1,\"startConfig\":{\"hour\":2,\"minute\":0,"
            + "\"relativeData\":{\"month\":3,\"weekOfMonth\":5,\"weekday\":7}},\"endMode\":2,";
        // A random id without dashes; the refused body further down carries no id at all.
        ConfigHandlerFactory.handleConfig(dst, site, "{\"id\":\"" + UUID.randomUUID().toString().replace("-", "")
            + "\",\"name\":\"summer\",\"offset\":60," + start
            + "\"endConfig\":{\"hour\":3,\"minute\":0,\"absoluteData\":{\"month\":10,\"dateOfMonth\":25}}}");
        // The config object is the site, but the config is read from the AR's deliveries, since
        // the site's ARs receive it.
        DaylightsavetimeBusiness content = (DaylightsavetimeBusiness) sent(AR).get(sent(AR).size() - 1).getContent();
        assertEquals("summer", content.getName());
        // The view shows that both the relative start and the absolute end were stored with their
        // nested fields intact.
        DaylightSaveTimeConfig stored = (DaylightSaveTimeConfig) ConfigHandlerFactory.handleView(dst, site,
            new MultivaluedHashMap<>());
        assertEquals(Integer.valueOf(10), stored.getEndConfig().getAbsoluteData().getMonth());
        assertEquals(Integer.valueOf(5), stored.getStartConfig().getRelativeData().getWeekOfMonth());

        // Same start, but the end moves to month 3 and the id is left out; the handler refuses it.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(dst, site,
            "{\"name\":\"summer\",\"offset\":60," + start
                + "\"endConfig\":{\"hour\":3,\"minute\":0,\"absoluteData\":{\"month\":3,\"dateOfMonth\":25}}}"));
    }

    @Test
    void hrpStateNotificationOnTheQueueSetsTheMemberState() throws Exception {
        // The XML contains no double quotes, so it can be pasted into the JSON string below
        // without escaping.
        String notification = "<notification><hrp-state-event><hrp-status>active</hrp-status>"
            + "<peer-status>standby</peer-status><heartbeat-status>up</heartbeat-status></hrp-state-event>"
            + "</notification>";
        // logicSessionId "link-" + FW matches the logic link that device() gave the firewall,
        // which ties this notification to FW.
        byte[] value = ("{\"logicSessionId\":\"link-" + FW + "\",\"notification\":\"" + notification + "\"}")
            .getBytes(StandardCharsets.UTF_8);
        // A minimal record with one fixed topic, key FW, partition 0 and offset 0.
        IConsumerRecord<String, byte[]> record = new IConsumerRecord<String, byte[]>() {
            @Override
            public String topic() {
                return "topic_campus_ncf_notification_switch_alarm";
            }

            @Override
            public String key() {
                return FW;
            }

            @Override
            public byte[] value() {
                return value;
            }

            @Override
            public int partition() {
                return 0;
            }

            @Override
            public long offset() {
                return 0;
            }
        };
        // process is called directly with the single record, without going through the queue.
        new FwNcfNotificationDmqMsgConsumer().process(Collections.singletonList(record));
        FirewallMirrorServiceStandIn mirror = context.getBean(FirewallMirrorServiceStandIn.class);
        // The member state may be set on another thread; polls up to 50 times at 100 ms.
        for (int i = 0; i < 50 && mirror.getMemberState(FW) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("active", mirror.getMemberState(FW));
        // PEER is in the same mirror group but gets no state from FW's notification.
        assertEquals(null, mirror.getMemberState(PEER));
    }

    @Test
    void siteFirewallCliIsCheckedAndSentToTheSiteFirewalls() throws Exception {
        String siteFwCli = YANG + "sitefwcli.rev170331.SitefwcliBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP);
        site.setOperation("create");
        // The whitelist limit is off for tenant-1, so "sysname fw1" is not checked against a CLI
        // whitelist.
        context.getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch("tenant-1", "OFF");
        ConfigHandlerFactory.handleConfig(siteFwCli, site,
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"cli1\",\"cli\":\"sysname fw1\"}]}");
        SitefwcliBusiness content = (SitefwcliBusiness) sent(FW).get(sent(FW).size() - 1).getContent();
        assertEquals("cli1", content.getSitefwcli().get(0).getName());
        // Compared in lower case, so any casing of the firewall device type passes.
        assertEquals("fw", content.getSitefwcli().get(0).getDeviceType().toLowerCase());
        MultivaluedHashMap<String, String> page = new MultivaluedHashMap<>();
        page.putSingle("pageNum", "1");
        page.putSingle("limit", "10");
        // The view is paged with pageNum 1 and limit 10.
        CliBusinessConfig stored = (CliBusinessConfig) ConfigHandlerFactory.handleView(siteFwCli, site, page);
        assertEquals("cli1", stored.getCliList().get(0).getName());

        // A CLI made only of a space is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(siteFwCli, site,
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"cli2\",\"cli\":\" \"}]}"));
    }

    @Test
    void firewallAndArBusinessesAreCheckedSavedAndSentOrRefused() throws Exception {
        // business name, object, receiving device, valid body, text of the sent config, invalid body
        String[][] cases = {
            {"fwinterface", FW, FW, "{\"fwInterfaceConfig\":{\"description\":\"lan\",\"linkType\":\"access\","
                + "\"defaultVlan\":10},\"interfaceInfoList\":[{\"interfaceName\":\"GigabitEthernet0/0/3\"}]}", "lan",
                "{\"fwInterfaceConfig\":{\"linkType\":\"bogus\"},\"interfaceInfoList\":[{\"interfaceName\":"
                + "\"GigabitEthernet0/0/3\"}]}"},
            {"fwstaticroute", FW, FW, "{\"destinationPrefixIp\":\"10.10.0.0\",\"mask\":\"255.255.0.0\","
                + "\"nextHopAddress\":\"192.168.1.254\"}", "10.10.0.0", "{\"destinationPrefixIp\":\"10.20.0.0\","
                + "\"mask\":\"255.255.0.0\",\"nextHopAddress\":\"192.168.1.254\",\"preference\":300}"},
            {"fwpolicybasedroute", FW, FW, "{\"name\":\"pbr1\",\"sourceAddress\":[\"10.1.1.0/24\"],"
                + "\"destinationAddress\":[\"10.2.2.0/24\"],\"redirectIp\":\"192.168.1.254\"}", "pbr1", "{}"},
            {"fwaspf", FW, FW, "{\"aspfList\":[\"ftp\"]}", "ftp", "{\"aspfList\":[\"nosuch\"]}"},
            {"fwnat", FW, FW, "{\"natMode\":\"device\",\"natEnable\":true,\"deviceNatPolicys\":[{\"name\":\"nat1\","
                + "\"conversionMode\":1,\"priority\":1,\"oldSourceIp\":\"10.1.1.0/24\",\"sourceConvert\":1,"
                + "\"newSourceIpGroup\":[\"203.0.113.5\"]}]}", "nat1", "{}"},
            {"fwtrafficpolicy", FW, FW, "{\"name\":\"tp1\",\"sourceIps\":[\"10.1.1.0/24\"],"
                + "\"trafficPolicy\":{\"perIpUser\":\"PerIP\",\"dscpValue\":10}}", "tp1",
                "{\"name\":\"tp2\",\"trafficPolicy\":{\"perIpUser\":\"per-ip\"}}"},
            {"fwiplink", FW, FW, "{\"name\":\"link1\",\"destination\":\"10.3.3.3\",\"outgoingInterface\":"
                + "\"GigabitEthernet0/0/1\",\"interval\":5,\"failTimes\":3,\"nextHop\":\"192.168.1.254\"}", "link1",
                "{\"name\":\"link2\",\"destination\":\"10.3.3.4\",\"outgoingInterface\":\"GigabitEthernet9/9/9\"}"},
            {"arnateasyip", AR, AR, "{\"arNatIntConfigs\":[{\"interfaceName\":\"GigabitEthernet0/0/1\",\"aclId\":\"" + ACL
                + "\",\"natEnable\":true}]}", "acl1", "{\"arNatIntConfigs\":[{\"interfaceName\":\"GigabitEthernet9/9/9\","
                + "\"aclId\":\"" + ACL + "\"}]}"},
            {"arnqa", AR, AR, "{\"adminName\":\"admin\",\"testName\":\"t1\",\"destination\":\"10.3.3.3\","
                + "\"sourceInterface\":\"GigabitEthernet0/0/1\"}", "10.3.3.3", "{\"adminName\":\"admin\",\"testName\":\"t2\","
                + "\"destination\":\"999.1.1.1\",\"sourceInterface\":\"GigabitEthernet0/0/1\"}"},
            {"grouparinterface", SITE, AR, "{\"panelName\":\"ar-panel\",\"interfaceConfigs\":[{\"ifName\":"
                + "\"GigabitEthernet0/0/2\",\"description\":\"site-lan\",\"defaultVlanId\":10}]}", "site-lan",
                "{\"panelName\":\"nosuch\",\"interfaceConfigs\":[{\"ifName\":\"GigabitEthernet0/0/2\"}]}"},
            {"arinterface", AR, AR, "{\"interfaceConfigs\":[{\"ifName\":\"GigabitEthernet0/0/2\",\"description\":\"lan\","
                + "\"defaultVlanId\":20}]}", "lan", "{\"interfaceConfigs\":[{\"ifName\":\"GigabitEthernet9/9/9\"}]}"},
            {"ardns", AR, AR, "{\"mode\":true,\"serverIp\":[\"8.8.8.8\"],\"dnsDomainConfig\":[{\"ip\":\"10.2.2.2\","
                + "\"url\":\"www.campus.test\"}]}", "8.8.8.8", "{}"},
            {"arurlfilter", SITE, AR, "{\"enableFilter\":true,\"filterMode\":\"disallowed\","
                + "\"urlList\":[\"www.bad.test\"]}", "www.bad.test", "{\"enableFilter\":true,\"filterMode\":\"blacklist\"}"},
            {"arTrafficPolicy", SITE, AR, "{\"policyName\":\"tp1\",\"ruleEntityList\":[{\"ruleName\":\"r1\","
                + "\"action\":\"deny\"}]}", "tp1", "{\"policyName\":\"tp2\",\"ruleEntityList\":[{\"ruleName\":\"r1\","
                + "\"action\":\"drop\"}]}"},
            {"arpolicybasedroute", AR, AR, "{\"name\":\"pbr2\",\"cbs\":[{\"aclId\":\"" + ACL
                + "\",\"redirectIp\":\"192.168.1.254\"}]}", "acl1",
                "{\"name\":\"pbr3\",\"cbs\":[{\"aclId\":\"acl-9\",\"redirectIp\":\"192.168.1.254\"}]}"},
            {"arradio", SITE, AR, "{\"countryCode\":\"CN\"}", "CN", "{\"countryCode\":\"XX\"}"},
        };
        // For each row: build the target, post the valid body, wait for a new delivery, check its
        // text, then expect the invalid body to be refused.
        for (String[] c : cases) {
            String identify = ConfigHandlerFactory.getPolicyIdentify(c[0]);
            // Rows whose object is SITE target the device group; all others target the device
            // itself.
            ConfigObject target = SITE.equals(c[1]) ? object(SITE, EConfigObjectType.DEVICE_GROUP)
                : object(c[1], EConfigObjectType.DEVICE);
            // ports are changed (update); "create" of a firewall port makes an Eth-Trunk
            target.setOperation(c[0].endsWith("interface") ? "update" : "create");
            // The count before the call, so the wait below can detect a new delivery.
            int before = sent(c[2]).size();
            // The valid body is posted before the invalid one, on the same target object.
            ConfigHandlerFactory.handleConfig(identify, target, c[3]);
            // the AR traffic policy and the AR radio go out from a task of their own
            for (int i = 0; i < 50 && sent(c[2]).size() == before; i++) {
                Thread.sleep(100);
            }
            // The row's business name is the failure message, so a failing row can be identified.
            assertTrue(sent(c[2]).size() > before, c[0]);
            // Matches text in the toString of the newest content; for arnateasyip the body carries
            // the ACL id, but "acl1", the seeded template's name, is expected.
            assertTrue(sent(c[2]).get(sent(c[2]).size() - 1).getContent().toString().contains(c[4]), c[0]);
            // The invalid body goes to the same target after the valid one, so it is refused even
            // with a stored config already present.
            assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(identify, target, c[5]),
                c[0]);
        }
    }

    @Test
    void firewallJoiningAMirrorGroupGetsItsMembersConfig() throws Exception {
        // The identify is looked up from the short name "fwaspf" rather than spelled out.
        String aspf = ConfigHandlerFactory.getPolicyIdentify("fwaspf");
        String member = UUID.randomUUID().toString();
        String joined = UUID.randomUUID().toString();
        IDeviceApi.getInstance().putDevice(device(member, "FW"));
        IDeviceApi.getInstance().putDevice(device(joined, "FW"));
        // Only the member firewall gets the ASPF list before the join.
        ConfigHandlerFactory.handleConfig(aspf, object(member, EConfigObjectType.DEVICE),
            "{\"aspfList\":[\"ftp\",\"dns\"]}");

        // After joining, the joined firewall is expected to carry the member's config and to have
        // a whole-config task.
        context.getBean(FirewallMirrorServiceStandIn.class).joinMirrorGroup(member, joined, "tenant-1", SITE);

        FwAspfConfig copied = (FwAspfConfig) ConfigHandlerFactory.handleView(aspf,
            object(joined, EConfigObjectType.DEVICE), new MultivaluedHashMap<>());
        // The copied list keeps the member's order, ftp then dns.
        assertEquals(java.util.Arrays.asList("ftp", "dns"), copied.getAspfList());
        // A whole-config task must exist for the joined firewall's device id.
        assertTrue(context.getBean(ConfigTaskService.class).getWholeConfigTasks().stream()
            .anyMatch(task -> joined.equals(task.getDeviceId())));
    }

    @Test
    void siteArCliOfADeviceTemplateIsSealedCheckedAndSentToTheBoundDevice() throws Exception {
        String arCli = ConfigHandlerFactory.getPolicyIdentify("sitearcli");
        String template = UUID.randomUUID().toString();
        // The object is a device template, not a device; the config reaches the AR only when the
        // template is bound below.
        ConfigObject object = object(template, EConfigObjectType.DEVICETEMPLATE);
        object.setOperation("create");
        context.getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch("tenant-1", "OFF");
        ConfigHandlerFactory.handleConfig(arCli, object,
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"user\",\"cli\":\"local-user admin password "
                + "Secret@123\"}]}");
        // Reads back the stored template through CommonUtil.getTemplate and takes the first CLI of
        // the first template.
        String stored = ((SitearcliBusiness) CommonUtil.getTemplate(template, EConfigObjectType.DEVICETEMPLATE.getValue(),
            arCli, "tenant-1").get(0).getConfigContent()).getSitearcli().get(0).getCli();
        // The stored line keeps the command text up to the password, but the password has been
        // replaced, so "Secret@123" no longer appears.
        assertTrue(stored.startsWith("local-user admin password %^%#") && !stored.contains("Secret@123"), stored);

        ((IDeviceTemplateProcessHandler) ConfigHandlerFactory.getConfigHandler(arCli)).deviceTemplateProcess(
            EHandlerFunctionType.DEVICETEMPLATE_BIND_CONFIG, "tenant-1", template, Collections.singletonList(AR));
        SitearcliBusiness sent = (SitearcliBusiness) sent(AR).get(sent(AR).size() - 1).getContent();
        assertEquals("user", sent.getSitearcli().get(0).getName());

        // with the tenant's whitelist limit on, a command outside the AR whitelist is refused
        context.getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch("tenant-1", "ON");
        // The finally block turns the limit off again, because the other tests share tenant-1.
        try {
            assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(arCli, object,
                "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"other\",\"cli\":\"undo ip route-static all\"}]}"));
        } finally {
            context.getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch("tenant-1", "OFF");
        }
    }

    @Test
    void arOfAnIpsecTenantGetsTheDefaultFreeRuleAsInitialConfig() throws Exception {
        // Looked up by the handler name "arDefaultRule" and used through its init-config
        // interface.
        ICollectInitConfigHandler rule = (ICollectInitConfigHandler) ConfigHandlerFactory.getConfigHandler("arDefaultRule");
        // For AR in tenant-1, which has ipsec, the first "name" element of the returned init
        // config reads default_free_rule.
        assertEquals("default_free_rule", rule.collectInitConfig(AR, "link-" + AR).getElementsByTagName("name").item(0)
            .getTextContent());
        String other = UUID.randomUUID().toString();
        DeviceEntity evpnAr = device(other, "AR");
        evpnAr.setTenantId("tenant-evpn");
        IDeviceApi.getInstance().putDevice(evpnAr);
        FeatureDto evpn = new FeatureDto();
        evpn.setTenantId("tenant-evpn");
        evpn.setFeature("evpn");
        TenantConfigService.getInstance().addFeature(evpn);
        // For an AR whose tenant has evpn and not ipsec, collectInitConfig returns null.
        assertEquals(null, rule.collectInitConfig(other, "link-" + other));
    }

    @Test
    void radiosOfASiteGoToItsWirelessModelsAndOneDevicesRadiosAreChanged() throws Exception {
        // A new site, so the first delivery to its new devices comes from this test; that is why
        // get(0) is read below.
        String site = UUID.randomUUID().toString();
        DeviceEntity fw = device(UUID.randomUUID().toString(), "FW");
        // USG6310S-WL replaces the FW6600 model that device() set, and it is a model with radios.
        fw.setModel("USG6310S-WL");
        fw.setDeviceGroupId(site);
        IDeviceApi.getInstance().putDevice(fw);
        DeviceEntity ar = device(UUID.randomUUID().toString(), "AR");
        ar.setModel("AR161W");
        ar.setDeviceGroupId(site);
        IDeviceApi.getInstance().putDevice(ar);

        // the site's country gives the firewall its model's default radios
        ConfigHandlerFactory.handleConfig(ConfigHandlerFactory.getPolicyIdentify("fwradio"),
            object(site, EConfigObjectType.DEVICE_GROUP), "{\"countryCode\":\"CN\"}");
        // The first delivery to the new firewall is the site default sent for model USG6310S-WL.
        FwSingleRadioBusiness fwRadios = (FwSingleRadioBusiness) sent(fw.getId()).get(0).getContent();
        assertEquals("CN", fwRadios.getCountryCode());
        assertEquals(Boolean.TRUE, fwRadios.isSupport5G());
        // The second radio of the firewall's model is on interface 0/0/1.
        assertEquals("0/0/1", fwRadios.getFwSingleRadio().get(1).getInterfaceName());

        // one firewall's radios: a fixed 2.4G channel and a 5G channel of the country
        ConfigHandlerFactory.handleConfig(ConfigHandlerFactory.getPolicyIdentify("fwsingleradio"),
            object(fw.getId(), EConfigObjectType.DEVICE), "{\"radio2dot4Enabled\":true,\"radio2dot4Channel\":\"6\","
                + "\"radio2dot4Power\":\"100\",\"antenna2Dot4Gain\":\"4\",\"radio5Enabled\":true,"
                + "\"radio5Bandwidth\":\"20mhz\",\"radio5Channel\":\"40\",\"radio5Power\":\"90\",\"antenna5Gain\":\"5\"}");
        // The newest delivery now holds the single-firewall radio change.
        fwRadios = (FwSingleRadioBusiness) sent(fw.getId()).get(sent(fw.getId()).size() - 1).getContent();
        assertEquals("6", fwRadios.getFwSingleRadio().get(0).getChannel());
        // A fixed 2.4G channel "6" turns off automatic channel adjustment on that radio.
        assertEquals(Boolean.FALSE, fwRadios.getFwSingleRadio().get(0).isChannelAutoAdjust());
        // Channel 40 is one of the four CN 5G channels seeded in start().
        assertEquals("40", fwRadios.getFwSingleRadio().get(1).getChannel());
        assertEquals("CN", fwRadios.getCountryCode());

        // the AR takes the site radio defaults of its model, then one AR's radios are changed
        ConfigHandlerFactory.handleConfig(ConfigHandlerFactory.getPolicyIdentify("arradio"),
            object(site, EConfigObjectType.DEVICE_GROUP), "{\"countryCode\":\"CN\"}");
        // The AR radio default is sent from a separate task, so this polls until it arrives before
        // the AR's own change is posted.
        for (int i = 0; i < 50 && sent(ar.getId()).isEmpty(); i++) {
            Thread.sleep(100);
        }
        // 5G is disabled, with channel and power "auto".
        ConfigHandlerFactory.handleConfig(ConfigHandlerFactory.getPolicyIdentify("singlearradio"),
            object(ar.getId(), EConfigObjectType.DEVICE), "{\"radio2dot4Enabled\":true,\"radio2dot4Channel\":\"11\","
                + "\"radio2dot4Power\":\"10\",\"radio5Enabled\":false,\"radio5Channel\":\"auto\","
                + "\"radio5Power\":\"auto\"}");
        ArSingleRadioBusiness arRadios = (ArSingleRadioBusiness) sent(ar.getId()).get(sent(ar.getId()).size() - 1)
            .getContent();
        // The country CN comes from the site default and stays after the single-AR change.
        assertEquals("CN", arRadios.getCountryCode());
        assertEquals("11", arRadios.getArSingleRadio().get(0).getChannel());
        assertEquals("10", arRadios.getArSingleRadio().get(0).getPower());
        assertEquals(Boolean.FALSE, arRadios.getArSingleRadio().get(1).isRadioEnable());
        // The 5G radio's bandwidth is 20mhz, though this body gives none.
        assertEquals("20mhz", arRadios.getArSingleRadio().get(1).getChannelBandwidth());
    }

    @Test
    void firewallTrafficPolicyIsChangedByItsIdInUpperCaseAndListedWithPageSizeZero() throws Exception {
        String policy = ConfigHandlerFactory.getPolicyIdentify("fwtrafficpolicy");
        // A fresh firewall, so its policy list holds only the policy created here.
        String fw = UUID.randomUUID().toString();
        IDeviceApi.getInstance().putDevice(device(fw, "FW"));
        ConfigObject create = object(fw, EConfigObjectType.DEVICE);
        create.setOperation("create");
        String body = "\"name\":\"tp1\",\"sourceIps\":[\"10.1.1.0/24\"],"
            + "\"trafficPolicy\":{\"perIpUser\":\"PerIP\",\"dscpValue\":10}}";
        // body has no opening brace; each call prefixes "{", and the update inserts its own fields
        // first.
        ConfigHandlerFactory.handleConfig(policy, create, "{" + body);
        // The policy's id is read back from the view, since the create body carries none.
        String id = ((FwTrafficPolicyConfigList) ConfigHandlerFactory.handleView(policy, create,
            new MultivaluedHashMap<>())).getFwTrafficPolicyList().get(0).getId();

        // the policy keeps its own name; its id comes back in upper case
        ConfigObject update = object(fw, EConfigObjectType.DEVICE);
        update.setOperation("update");
        // The id is sent in upper case with priorityModified false.
        ConfigHandlerFactory.handleConfig(policy, update, "{\"id\":\"" + id.toUpperCase()
            + "\",\"priorityModified\":false,\"description\":\"changed\"," + body);

        MultivaluedHashMap<String, String> page = new MultivaluedHashMap<>();
        page.putSingle("pageIndex", "1");
        page.putSingle("pageSize", "0");
        // pageSize 0 with pageIndex 1.
        FwTrafficPolicyConfigList listed = (FwTrafficPolicyConfigList) ConfigHandlerFactory.handleView(policy,
            update, page);
        // A page size of 0 comes back as 20 in the listed result.
        assertEquals(20, listed.getPageSize());
        assertEquals(1, listed.getFwTrafficPolicyList().size());
        // The stored id keeps its original case after the update, and the list still holds one
        // policy, not two.
        assertEquals(id, listed.getFwTrafficPolicyList().get(0).getId());
        assertEquals("changed", listed.getFwTrafficPolicyList().get(0).getDescription());
    }

    @Test
    void firewallInterfacesAskedWithAPageSizeBelowOneAreRefusedLikeAnOversizedPage() throws Exception {
        String fwInterface = ConfigHandlerFactory.getPolicyIdentify("fwinterface");
        // Sizes 0, -1 and 101 all make handleView return null for the firewall's interfaces.
        for (String size : new String[] {"0", "-1", "101"}) {
            MultivaluedHashMap<String, String> page = new MultivaluedHashMap<>();
            page.putSingle("pageIndex", "1");
            page.putSingle("pageSize", size);
            assertNull(ConfigHandlerFactory.handleView(fwInterface, object(FW, EConfigObjectType.DEVICE), page), size);
        }
    }

    @Test
    void firewallDhcpOption148WithoutAcAddressTypeIsRefusedThoughNoOtherOptionIsGiven() {
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP);
        site.setOperation("create");
        // Option 148 is on with exceptFitAp "1", but the body gives no AC address type and no
        // other DHCP option.
        String body = "{\"name\":\"n40\",\"mode\":2,\"vlanId\":40,\"deviceNetworkConfigs\":[{\"deviceId\":\"" + FW
            + "\",\"vlanId\":40,\"ipAddress\":\"10.40.0.1\",\"maskAddress\":\"255.255.255.0\",\"dhcpEnable\":true,"
            + "\"option148\":true,\"exceptFitAp\":\"1\",\"dhcpConfig\":{\"dhcpMode\":\"server\",\"manegeNetworkEnable\":true,"
            + "\"dnsConfig\":{\"dnsServerMode\":\"systemsetting\"},"
            + "\"timeConfig\":{\"day\":1,\"hour\":0,\"minute\":0,\"unlimit\":false}}}]}";

        ValidatorException refused = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            ConfigHandlerFactory.getPolicyIdentify("fwnetwork"), site, body));
        // The first parameter of the exception names "Option148" as the field at fault.
        assertEquals("Option148", refused.getParams()[0]);
    }

    @Test
    void malformedFirewallAddressesMasksAndPortRangesAreRefusedAsInvalid() {
        String fw = UUID.randomUUID().toString();
        IDeviceApi.getInstance().putDevice(device(fw, "FW"));
        ConfigObject target = object(fw, EConfigObjectType.DEVICE);
        target.setOperation("create");
        String[][] cases = {
            {"fwpolicybasedroute", "{\"name\":\"pbr9\",\"sourceAddress\":[\"10.1.1.1\"],"
                + "\"destinationAddress\":[\"10.2.2.0/24\"],\"redirectIp\":\"192.168.1.254\"}"},
            {"fwpolicybasedroute", "{\"name\":\"pbr9\",\"sourceAddress\":[\"10.1.1.0/24\"],"
                + "\"destinationAddress\":[\"10.2.2.2\"],\"redirectIp\":\"192.168.1.254\"}"},
            {"fwstaticroute", "{\"destinationPrefixIp\":\"10.30.0.0\",\"mask\":\"127.255.0.0\","
                + "\"nextHopAddress\":\"192.168.1.254\"}"},
            {"fwtrafficpolicy", "{\"name\":\"tp9\",\"sourceIps\":[\"/\"]}"},
            {"fwtrafficpolicy", "{\"name\":\"tp9\",\"services\":[{\"protocol\":6,\"sourcePort\":\"80-\"}],"
                + "\"trafficPolicy\":{\"perIpUser\":\"PerIP\",\"dscpValue\":10}}"},
        };
        // Every row goes to the same new firewall with "create" and must be refused; the body
        // itself is the failure message.
        for (String[] c : cases) {
            String identify = ConfigHandlerFactory.getPolicyIdentify(c[0]);
            assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(identify, target, c[1]),
                c[1]);
        }
    }
}
