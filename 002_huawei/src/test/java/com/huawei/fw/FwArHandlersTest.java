package com.huawei.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.ar.daylightsavetime.model.DaylightSaveTimeConfig;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.CliWhiteListLimitSwitchesTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.fw.fwdns.FwDnsHandler;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.fw.fwhrp.notifyinfo.FwNcfNotificationDmqMsgConsumer;
import com.huawei.fw.fwdns.model.FwDnsConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.DaylightsavetimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The firewall and AR handlers run by the config framework stand-in: validate, convert, save, deliver.
 */
class FwArHandlersTest {
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    private static final String SITE = UUID.randomUUID().toString();

    private static final String FW = UUID.randomUUID().toString();

    private static final String AR = UUID.randomUUID().toString();

    private static final String PEER = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, FirewallMirrorServiceStandIn.class,
            CliWhiteListLimitSwitchesTemplateService.class);
        SpringBeanFactory.setContext(context);
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            FwDnsHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        IDeviceApi.getInstance().putDevice(device(FW, "FW"));
        IDeviceApi.getInstance().putDevice(device(PEER, "FW"));
        context.getBean(FirewallMirrorServiceStandIn.class).addMirrorGroup(FW, PEER);
        IDeviceApi.getInstance().putDevice(device(AR, "AR"));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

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

    private static ConfigObject object(String id, EConfigObjectType type) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId("tenant-1");
        return object;
    }

    private static List<BusinessConfigService.Delivery> sent(String deviceId) {
        return context.getBean(BusinessConfigService.class).getDelivered(deviceId);
    }

    @Test
    void firewallDnsIsCheckedSavedAndSent() throws Exception {
        String fwdns = YANG + "fwdns.rev160311.FwdnsBusiness";
        ConfigObject fw = object(FW, EConfigObjectType.DEVICE);
        ConfigHandlerFactory.handleConfig(fwdns, fw, "{\"relay\":true,\"dnsServerBeanList\":["
            + "{\"type\":0,\"content\":\" 10.1.1.1\"},{\"type\":1,\"content\":\"GigabitEthernet0/0/1\"}],"
            + "\"dnsDomainBeanList\":[{\"hostName\":\"www.campus.test \",\"ipAddress\":\"10.2.2.2\"}]}");
        FwdnsBusiness content = (FwdnsBusiness) sent(FW).get(sent(FW).size() - 1).getContent();
        assertEquals("10.1.1.1", content.getDnsServerMode().get(0).getContent());
        assertEquals("www.campus.test", content.getStaticDnsBind().get(0).getHostName());
        FwDnsConfig stored = (FwDnsConfig) ConfigHandlerFactory.handleView(fwdns, fw, new MultivaluedHashMap<>());
        assertEquals(Boolean.TRUE, stored.getRelay());
        assertEquals(Boolean.FALSE, stored.getProxy());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(fwdns, fw,
            "{\"dnsServerBeanList\":[{\"type\":0,\"content\":\"10.1.1.1\"},{\"type\":0,\"content\":\"10.1.1.1\"}]}"));
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(fwdns, fw,
            "{\"dnsServerBeanList\":[{\"type\":1,\"content\":\"Vlanif9\"}]}"));
    }

    @Test
    void daylightSaveTimeOfSiteGoesToItsArs() throws Exception {
        String dst = YANG + "daylightsavetime.rev180710.DaylightsavetimeBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP);
        String start = "\"startMode\":1,\"startConfig\":{\"hour\":2,\"minute\":0,"
            + "\"relativeData\":{\"month\":3,\"weekOfMonth\":5,\"weekday\":7}},\"endMode\":2,";
        ConfigHandlerFactory.handleConfig(dst, site, "{\"id\":\"" + UUID.randomUUID().toString().replace("-", "")
            + "\",\"name\":\"summer\",\"offset\":60," + start
            + "\"endConfig\":{\"hour\":3,\"minute\":0,\"absoluteData\":{\"month\":10,\"dateOfMonth\":25}}}");
        DaylightsavetimeBusiness content = (DaylightsavetimeBusiness) sent(AR).get(sent(AR).size() - 1).getContent();
        assertEquals("summer", content.getName());
        DaylightSaveTimeConfig stored = (DaylightSaveTimeConfig) ConfigHandlerFactory.handleView(dst, site,
            new MultivaluedHashMap<>());
        assertEquals(Integer.valueOf(10), stored.getEndConfig().getAbsoluteData().getMonth());
        assertEquals(Integer.valueOf(5), stored.getStartConfig().getRelativeData().getWeekOfMonth());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(dst, site,
            "{\"name\":\"summer\",\"offset\":60," + start
                + "\"endConfig\":{\"hour\":3,\"minute\":0,\"absoluteData\":{\"month\":3,\"dateOfMonth\":25}}}"));
    }

    @Test
    void hrpStateNotificationOnTheQueueSetsTheMemberState() throws Exception {
        String notification = "<notification><hrp-state-event><hrp-status>active</hrp-status>"
            + "<peer-status>standby</peer-status><heartbeat-status>up</heartbeat-status></hrp-state-event>"
            + "</notification>";
        byte[] value = ("{\"logicSessionId\":\"link-" + FW + "\",\"notification\":\"" + notification + "\"}")
            .getBytes(StandardCharsets.UTF_8);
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
        new FwNcfNotificationDmqMsgConsumer().process(Collections.singletonList(record));
        FirewallMirrorServiceStandIn mirror = context.getBean(FirewallMirrorServiceStandIn.class);
        for (int i = 0; i < 50 && mirror.getMemberState(FW) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("active", mirror.getMemberState(FW));
        assertEquals(null, mirror.getMemberState(PEER));
    }

    @Test
    void siteFirewallCliIsCheckedAndSentToTheSiteFirewalls() throws Exception {
        String siteFwCli = YANG + "sitefwcli.rev170331.SitefwcliBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP);
        site.setOperation("create");
        context.getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch("tenant-1", "OFF");
        ConfigHandlerFactory.handleConfig(siteFwCli, site,
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"cli1\",\"cli\":\"sysname fw1\"}]}");
        SitefwcliBusiness content = (SitefwcliBusiness) sent(FW).get(sent(FW).size() - 1).getContent();
        assertEquals("cli1", content.getSitefwcli().get(0).getName());
        assertEquals("fw", content.getSitefwcli().get(0).getDeviceType().toLowerCase());
        MultivaluedHashMap<String, String> page = new MultivaluedHashMap<>();
        page.putSingle("pageNum", "1");
        page.putSingle("limit", "10");
        CliBusinessConfig stored = (CliBusinessConfig) ConfigHandlerFactory.handleView(siteFwCli, site, page);
        assertEquals("cli1", stored.getCliList().get(0).getName());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(siteFwCli, site,
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"cli2\",\"cli\":\" \"}]}"));
    }
}
