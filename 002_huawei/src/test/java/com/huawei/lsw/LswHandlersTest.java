/*
 * Runs the switch config handlers, registered from the package that holds LswVoiceVlanHandler,
 * through ConfigHandlerFactory in one shared Spring context. In most tests a JSON body for the
 * site or a device is handled, the last delivery recorded for the target switch is read from
 * BusinessConfigService and checked, and an invalid variant must raise ValidatorException. Other
 * tests feed protobuf change records or NETCONF notifications to the interface consumers and then
 * poll the stored interface template through storedInterface. start stores the switch SWITCH in
 * site SITE with model S5735-L24P4S-A, an interface group speed model, and default configs for two
 * ports. Tests that need their own delivery history add a switch through putSwitch with a link id
 * used nowhere else.
 */
package com.huawei.lsw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.acm.api.service.configframework.manager.api.ConfigFrameworkApiService;
import com.huawei.campus.acm.api.service.configframework.manager.api.FabricValidateServiceStandIn;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.api.IIfGroupSpeedModelDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.IfGroupSpeedModeEntity;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.configvlan.service.dao.VlanConfigDao;
import com.huawei.campus.acm.configvlan.service.dao.VlanConfigDaoImpl;
import com.huawei.campus.fix.ip.service.api.FixIpServiceImpl;
import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.lsw.lswvrrp.model.LswVrrpConfig;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.netconfservice.client.api.DeviceNetconfAdapter;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.client.api.ProfileTrafficBehaviorClient;
import com.huawei.campus.profile.client.api.ProfileTrafficClassifierClient;
import com.huawei.campus.profile.client.model.TrafficBehaviorProfile;
import com.huawei.campus.profile.client.model.TrafficClassifierProfile;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.lsw.ifgroupspeed.LswIfGroupSpeedHandler;
import com.huawei.lsw.ifospf.IfOspfConstants;
import com.huawei.lsw.lswinterface.LswInterfaceHandler;
import com.huawei.lsw.lswinterface.notify.LswinterfaceConsumerFactory;
import com.huawei.lsw.lswinterface.util.StackPortUtil;
import com.huawei.lsw.lswinterface.util.board.LswBoardUtil;
import com.huawei.lsw.lswstaticmac.LswInterfaceChangeListenerTaskFactory;
import com.huawei.lsw.lswvoicevlan.LswVoiceVlanHandler;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.RoutingInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.LswbgpAdapter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.Lswbordervlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdns.rev190317.LswdnsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.LswIfGroupSpeedBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.LswstaticmacBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business.StaticMacBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.LswvoicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.LswvrrpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.SnoopingVlanBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.w3c.dom.Document;

/**
 * The switch handlers run by the config framework stand-in: validate, convert, save in PostgreSQL, deliver.
 */
class LswHandlersTest {
    /**
     * Package prefix of the generated YANG business classes. A policy name is this prefix plus
     * module, revision and class name.
     */
    private static final String DEVICECONFIG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Random group id given to every switch stored here. Site-level bodies are addressed to it
     * with type DEVICE_GROUP.
     */
    private static final String SITE = UUID.randomUUID().toString();

    /**
     * Switch shared by many tests. Its delivery list keeps growing across tests, so checks read
     * only its last entry.
     */
    private static final String SWITCH = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // Only these classes become beans. DeviceNetconfAdapter, FixIpServiceImpl and the profile
        // clients are fetched from the context by tests and must stay in the list.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, DefaultInterfaceConfigService.class, ConfigFrameworkApiService.class, DeviceNetconfAdapter.class,
            DeliveredConfigStateService.class, IIfGroupSpeedModelDao.class, VlanConfigDaoImpl.class,
            FixIpServiceImpl.class, FabricValidateServiceStandIn.class, ProfileTrafficClassifierClient.class,
            ProfileTrafficBehaviorClient.class);
        // Set before the package registration so that anything run during registration that uses
        // SpringBeanFactory sees this context.
        SpringBeanFactory.setContext(context);
        // Registers every handler found at the code-source location of LswVoiceVlanHandler's
        // class, so the policy names used below resolve to handlers.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            LswVoiceVlanHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // link-lsw-1 is the logic link id under which NETCONF data and notifications for SWITCH
        // are keyed in later tests.
        putSwitch(SWITCH, "link-lsw-1");
        // Speed model for the switch model: groups of 4 ports supporting 1GE and 2.5GE. The group
        // speed test depends on it.
        IfGroupSpeedModeEntity speeds = new IfGroupSpeedModeEntity();
        speeds.setDeviceModel("S5735-L24P4S-A");
        speeds.setGroupSize(4);
        speeds.setSupportSpeeds("1GE,2.5GE");
        context.getBean(IIfGroupSpeedModelDao.class).addModel(speeds);
        // Default configs exist only for GE0/0/1 and GE0/0/2 of the model. Tests expect ports such
        // as GE0/0/9, which have none, to be refused.
        for (String name : Arrays.asList("GE0/0/1", "GE0/0/2")) {
            DefaultInterfaceConfigsDto port = new DefaultInterfaceConfigsDto();
            port.setDeviceType("S5735-L24P4S-A");
            port.setIfName(name);
            port.setDefaultVlanId(1);
            context.getBean(DefaultInterfaceConfigService.class).addDefaultInterfaceConfig("sw", port);
        }
    }

    /**
     * Stores an LSW of the fixed model in SITE under tenant-1. The name is LSW- plus the link id,
     * so callers must pass a link id no other switch uses if notifications are to reach only that
     * switch.
     */
    private static void putSwitch(String id, String link) {
        DeviceEntity device = new DeviceEntity();
        device.setId(id);
        device.setName("LSW-" + link);
        device.setType("LSW");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        device.setModel("S5735-L24P4S-A");
        device.setRole("device");
        device.setLogicLinkId(link);
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Request target under tenant-1. Type DEVICE addresses one switch, and type DEVICE_GROUP
     * addresses the site.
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
     * Deliveries recorded for SWITCH. Tests treat the last entry as the latest delivery.
     */
    private static List<BusinessConfigService.Delivery> sent() {
        return context.getBean(BusinessConfigService.class).getDelivered(SWITCH);
    }

    @Test
    void voiceVlanMacOfSiteIsSentToItsSwitches() throws Exception {
        String policy = DEVICECONFIG + "lswvoicevlan.rev180507.LswvoicevlanBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // A voice VLAN MAC with its mask is set for the whole site, and the switch in the site
        // receives it.
        ConfigHandlerFactory.handleConfig(policy, site,
            "{\"addressList\":[{\"mac\":\"0011-2200-0000\",\"mask\":\"ffff-ff00-0000\",\"description\":\"phones\"}]}");
        // sent() is read twice, once for the list and once for its size. Both calls go to the same
        // service, so they agree as long as nothing is delivered in between.
        LswvoicevlanBusiness content = (LswvoicevlanBusiness) sent().get(sent().size() - 1).getContent();
        assertEquals("0011-2200-0000", content.getVoiceVlan().getAddress().get(0).getMac());

        // An all-ones MAC with the same mask is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site,
            "{\"addressList\":[{\"mac\":\"ffff-ffff-ffff\",\"mask\":\"ffff-ff00-0000\"}]}"));
    }

    @Test
    void dnsServersAreCheckedAndSent() throws Exception {
        String policy = DEVICECONFIG + "lswdns.rev190317.LswdnsBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        ConfigHandlerFactory.handleConfig(policy, site, "{\"enable\":true,\"dnsServerList\":[\"10.1.1.1\"]}");
        // Only the type of the delivered object is checked, through implementedInterface.
        assertEquals(LswdnsBusiness.class, sent().get(sent().size() - 1).getContent().implementedInterface());

        // An octet of 300 is outside 0 to 255, so the address is not a valid IPv4 address and is
        // refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site,
            "{\"enable\":true,\"dnsServerList\":[\"300.1.1.1\"]}"));
    }

    @Test
    void rstpPriorityOfSiteIsSentToItsSwitch() throws Exception {
        String policy = DEVICECONFIG + "lswstp.rev170905.Lswstp";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // stpMode 2 with an RSTP priority of 2 for SWITCH. The sent Lswstp carries mode 2.
        ConfigHandlerFactory.handleConfig(policy, site,
            "{\"stpMode\":2,\"rstpConfig\":[{\"deviceId\":\"" + SWITCH + "\",\"priority\":2}]}");
        Lswstp content = (Lswstp) sent().get(sent().size() - 1).getContent();
        assertEquals(Integer.valueOf(2), content.getMode());

        // The same body with priority 16 is refused where 2 was accepted.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site,
            "{\"stpMode\":2,\"rstpConfig\":[{\"deviceId\":\"" + SWITCH + "\",\"priority\":16}]}"));
    }

    @Test
    void vbstInstanceWhoseVlanRangeHoldsAnOpenConfigVlanIsNeitherDeletedNorChanged() throws Exception {
        String policy = DEVICECONFIG + "lswstp.rev170905.Lswstp";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // %d is the VBST priority. The instance covers VLANs 5 to 12, which includes VLAN 10.
        String body = "{\"stpMode\":4,\"vbstConfig\":[{\"deviceId\":\"" + SWITCH
            + "\",\"vlans\":[{\"vlan\":\"5-12\",\"enable\":true,\"priority\":%d}]}]}";
        // Priority 4096 is accepted while no open config refers to the switch.
        ConfigHandlerFactory.handleConfig(policy, site, String.format(body, 4096));
        // An OPENCONFIG relation of profile type lswstp for SWITCH whose profile id names wire
        // VLAN 10, inside 5-12. Once it exists, changing the instance to priority 8192 is refused.
        ProfileRelEntity referred = new ProfileRelEntity();
        referred.setPolicyIdentify("OPENCONFIG");
        referred.setProfileType("lswstp");
        referred.setObjectId(SWITCH);
        referred.setProfileId("{\"wireVlan\":10}");
        IProfileRelApi.getInstance().saveProfileRel(referred);
        try {
            assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site,
                String.format(body, 8192)));
        } finally {
            // Removed in finally so the relation cannot block later stp tests on SWITCH, even when
            // the assertion fails.
            IProfileRelApi.getInstance().deleteProfileRelByObjectID(Collections.singletonList(SWITCH));
        }
    }

    @Test
    void policyServerLinkPasswordIsCheckedAndSentEncrypted() throws Exception {
        String policy = DEVICECONFIG + "lswpgm.rev190716.LswpgmBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        String body = "{\"masterIp\":\"10.3.3.3\",\"masterPort\":\"8443\",\"password\":\"%s\","
            + "\"sourceIpList\":[{\"deviceId\":\"" + SWITCH + "\",\"sourceIp\":\"10.3.3.10\"}]}";
        try {
            // The save completes before the exception, which the template read below depends on.
            ConfigHandlerFactory.handleConfig(policy, site, String.format(body, "Adm1n@#Pgm"));
        } catch (ValidatorException pagedViewNeedsQuery) {
            // the view after the write pages by query parameters, which a write has none of
        }
        // Read from SWITCH's per-device template although the body was addressed to the site. The
        // source IP entry names the device.
        Pgm pgm = ((LswpgmBusiness) ConfigHandlerFactory.getConfigHandler(policy).getConfigTemplate(SWITCH,
            EConfigObjectType.DEVICE, policy, "tenant-1").getConfigContent()).getPgm().get(0);
        assertEquals("10.3.3.10", pgm.getSourceIp());
        // The stored password is sealed, and decrypting it with CipherUtil gives back the text
        // that was sent.
        assertEquals("Adm1n@#Pgm", String.valueOf(CipherUtil.decrypt(pgm.getPassword().getValue().toCharArray())));

        // A different password sent for the same settings is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site,
            String.format(body, "Admm1n@#Pgm")));
    }

    @Test
    void bgpPayloadBecomesTheYangObject() throws Exception {
        String policy = DEVICECONFIG + "lswbgp.rev190528.LswbgpAdapter";
        // Nested JSON of the BGP adapter tree that sets a single neighbour address.
        String payload = "{\"RoutingInstance\":[{\"Name\":\"_public_\",\"RoutingProtocols\":{\"RoutingProtocol\":"
            + "[{\"Name\":\"bgp\",\"BgpRouting\":{\"BgpNeighbors\":{\"BgpNeighbor\":[{\"PeerAddress\":\"10.2.2.2\"}]}}}]}}]}";
        // The payload travels as a JSON string inside the body, so fastjson's toJSONString wraps
        // it in quotes and escapes its inner quotes.
        ConfigHandlerFactory.handleConfig(policy, object(SWITCH, EConfigObjectType.DEVICE, "create"),
            "{\"payload\":" + com.alibaba.fastjson.JSON.toJSONString(payload) + "}");
        LswbgpAdapter content = (LswbgpAdapter) sent().get(sent().size() - 1).getContent();
        // The payload's field path maps one to one onto the getters of the YANG object.
        assertEquals("10.2.2.2", content.getRoutingInstance().get(0).getRoutingProtocols().getRoutingProtocol().get(0)
            .getBgpRouting().getBgpNeighbors().getBgpNeighbor().get(0).getPeerAddress());
    }

    @Test
    void removedInterfaceFromTheQueueRemovesItsStaticMacs() throws Exception {
        String policy = DEVICECONFIG + "lswstaticmac.rev191118.LswstaticmacBusiness";
        // Starting state: two static MACs, m1 on GE0/0/1 and m2 on GE0/0/2, saved straight into
        // SWITCH's template.
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(policy);
        ConfigTemplate template = handler.getConfigTemplate(SWITCH, EConfigObjectType.DEVICE, policy, "tenant-1");
        handler.saveConfig(template, new LswstaticmacBusinessBuilder().setStaticMac(Arrays.asList(
            new StaticMacBuilder().setId("m1").setInterfaceName("GE0/0/1").setMacAddress("0011-2233-4455").build(),
            new StaticMacBuilder().setId("m2").setInterfaceName("GE0/0/2").setMacAddress("0011-2233-4466").build()))
            .build(), "tenant-1");

        // Protobuf change message for SWITCH saying GE0/0/1 was removed from the interface
        // business.
        ConfigChangeMsgDmq.ConfigChangeMsg message = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder()
            .setObjectType("device").addObjectIdList(SWITCH)
            .setPolicyIdentify(DEVICECONFIG + "lswinterfaces.rev160620.LswInterfacesBusiness")
            .setLswInterfaceChangeInfo(ConfigChangeMsgDmq.LswInterfaceChangeInfo.newBuilder()
                .addLswInterfaceList(ConfigChangeMsgDmq.LswInterface.newBuilder().setName("GE0/0/1")
                    .setOperation(ConfigChangeMsgDmq.Operation.Remove).build()).build())
            .build();
        // The factory builds the task from a record on the netcfg config topic. work() runs it on
        // this thread, so no polling follows.
        ConsumerWorkTask task = new LswInterfaceChangeListenerTaskFactory().buildConfigTask(record(message.toByteArray()));
        task.work();

        LswstaticmacBusiness stored = (LswstaticmacBusiness) handler.getConfigTemplate(SWITCH,
            EConfigObjectType.DEVICE, policy, "tenant-1").getConfigContent();
        // Only m1, bound to the removed port, is marked Remove. m2 keeps a null operation.
        assertEquals(OperationBase.Remove, stored.getStaticMac().get(0).getOperation());
        assertEquals(null, stored.getStaticMac().get(1).getOperation());
        // The delivered change carries m1 as its first entry.
        LswstaticmacBusiness change = (LswstaticmacBusiness) sent().get(sent().size() - 1).getContent();
        assertEquals("m1", change.getStaticMac().get(0).getId());
    }

    @Test
    void interfaceShutdownNotificationFromTheQueueShutsThePortInItsConfig() throws Exception {
        String policy = DEVICECONFIG + "lswinterfaces.rev160620.LswInterfacesBusiness";
        // JSON envelope around XML. logicSessionId link-lsw-1 is SWITCH's link, so the shutdown of
        // GE0/0/3 lands in its config.
        String notification = "{\"logicSessionId\":\"link-lsw-1\",\"notification\":\"<notification>"
            + "<port-shutdown><name>GE0/0/3</name><enabled>false</enabled></port-shutdown></notification>\"}";
        new LswinterfaceConsumerFactory().buildConfigTask(record("topic_campus_ncf_notification_interface_shutdown",
            notification.getBytes(StandardCharsets.UTF_8))).work();

        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(policy);
        LswInterfacesBusiness stored = null;
        // Polls up to 50 times at 100 ms, about 5 seconds, until the interface template has
        // content. If it never does, stored stays null and the next line throws.
        for (int i = 0; i < 50 && stored == null; i++) {
            Thread.sleep(100);
            stored = (LswInterfacesBusiness) handler.getConfigTemplate(SWITCH, EConfigObjectType.DEVICE, policy,
                "tenant-1").getConfigContent();
        }
        assertEquals("GE0/0/3", stored.getLswInterface().get(0).getInterfaceName());
        // A shut port is stored with administrative status false.
        assertEquals(Boolean.FALSE, stored.getLswInterface().get(0).isAdministrativeStatus());
    }

    @Test
    void boardAndStackPortsAreReadFromTheDeviceOverNetconf() {
        // Data put under the link id is what a NETCONF read for SWITCH returns.
        context.getBean(DeviceNetconfAdapter.class).putDeviceData("link-lsw-1", "<interfaces-state xmlns=\""
            + "urn:ietf:params:xml:ns:yang:ietf-interfaces\"><interface><name>GE0/0/1</name></interface><interface>"
            + "<name>XGE0/0/1</name></interface></interfaces-state>");
        Document boards = LswBoardUtil.queryBoardState(SWITCH);
        // Item 1 of the name elements is XGE0/0/1, so the returned document keeps the device's
        // element order.
        assertEquals("XGE0/0/1", boards.getElementsByTagName("name").item(1).getTextContent());

        context.getBean(DeviceNetconfAdapter.class).putDeviceData("link-lsw-1",
            "<stack-state xmlns=\"urn:huawei:params:xml:ns:yang:huawei-stack\"><stack-ports><port-name>Stack-Port1/1"
                + "</port-name></stack-ports><stack-ports><port-name>Stack-Port2/1</port-name></stack-ports></stack-state>");
        // Both stack port names come back in document order.
        assertEquals(Arrays.asList("Stack-Port1/1", "Stack-Port2/1"),
            new StackPortUtil().queryStackInterfaceNameNew(SWITCH));
    }

    @Test
    void resourceModeOfSiteIsSentToItsSwitches() throws Exception {
        String policy = DEVICECONFIG + "lswresourcemode.rev210214.LswresourcemodeBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // Lower-case sac is accepted and mapped to the Sac enum value.
        ConfigHandlerFactory.handleConfig(policy, site, "{\"resourceMode\":\"sac\"}");
        assertEquals(LswresourcemodeBusiness.Lswresourcemode.Sac,
            ((LswresourcemodeBusiness) sent().get(sent().size() - 1).getContent()).getLswresourcemode());

        // Sac with a capital letter is refused, so the value is matched case-sensitively.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site,
            "{\"resourceMode\":\"Sac\"}"));
    }

    @Test
    void staticRouteOfSwitchIsCheckedAndSent() throws Exception {
        String policy = DEVICECONFIG + "lswstaticroute.rev180525.LswStaticrouteBusiness";
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        // The mask is given as the prefix length 16.
        ConfigHandlerFactory.handleConfig(policy, device,
            "{\"destinationIp\":\"10.8.0.0\",\"mask\":\"16\",\"nextAddress\":\"10.1.1.254\"}");
        LswStaticrouteBusiness content = (LswStaticrouteBusiness) sent().get(sent().size() - 1).getContent();
        StaticRoute route = content.getStaticRoutes().get(0).getStaticRouteInfos().get(0).getStaticRoute();
        assertEquals("10.8.0.0", route.getDestinationPrefix());
        // The body sets no priority, yet 60 is sent, so the handler fills in that value.
        assertEquals(Long.valueOf(60), route.getPriority());

        // The identical route sent again is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            "{\"destinationIp\":\"10.8.0.0\",\"mask\":\"16\",\"nextAddress\":\"10.1.1.254\"}"));
    }

    @Test
    void staticRouteWithAGappedMaskOrABlankNextHopIsRefused() {
        String policy = DEVICECONFIG + "lswstaticroute.rev180525.LswStaticrouteBusiness";
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            "{\"destinationIp\":\"10.9.0.1\",\"mask\":\"255.255.255.253\",\"nextAddress\":\"10.1.1.254\"}"));
        // A next hop made of only a space counts as blank and is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            "{\"destinationIp\":\"10.9.1.0\",\"mask\":\"24\",\"nextAddress\":\" \"}"));
    }

    @Test
    void stpProtectionOfSwitchInSiteIsSent() throws Exception {
        String policy = DEVICECONFIG + "lswstpprotection.rev170905.LswStpProtection";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // %d is the auto-recovery interval: 60 is accepted and 10 refused.
        String body = "{\"stpProtectionConfigs\":[{\"deviceId\":\"" + SWITCH
            + "\",\"bpduProtection\":true,\"autoRecoveryInterval\":%d}]}";
        ConfigHandlerFactory.handleConfig(policy, site, String.format(body, 60));
        LswStpProtection content = (LswStpProtection) sent().get(sent().size() - 1).getContent();
        // The site-level body keeps the per-device entry for SWITCH in the sent config.
        assertEquals(SWITCH, content.getStpProtectionConfig().get(0).getDeviceId());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site,
            String.format(body, 10)));
    }

    @Test
    void aclOfSwitchIsSentAndAnEmptyBodyRefused() throws Exception {
        String policy = DEVICECONFIG + "lswsacl.rev190226.LswsaclBusiness";
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        ConfigHandlerFactory.handleConfig(policy, device, "{\"id\":\"acl-1\",\"aclNumber\":\"3001\","
            + "\"l3MatchDtoList\":[{\"ruleId\":\"5\",\"action\":\"deny\",\"dstIp\":\"10.9.0.0/16\"}]}");
        LswaclList acl = ((LswsaclBusiness) sent().get(sent().size() - 1).getContent()).getLswaclList().get(0);
        assertEquals("3001", acl.getAclNumber());
        assertEquals("10.9.0.0/16", acl.getSaclRule().get(0).getDstIp());

        // The literal JSON null as a body is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device, "null"));
    }

    @Test
    void borderVlanOfSwitchIsSent() throws Exception {
        String policy = DEVICECONFIG + "lswbordervlan.rev181107.Lswbordervlan";
        ConfigHandlerFactory.handleConfig(policy, object(SWITCH, EConfigObjectType.DEVICE, "create"),
            "{\"vlanList\":[{\"vlanId\":\"300\",\"operation\":\"create\"}]}");
        Lswbordervlan content = (Lswbordervlan) sent().get(sent().size() - 1).getContent();
        // String.valueOf keeps the check independent of the type the VLAN id getter returns.
        assertEquals("300", String.valueOf(content.getBorderVlan().get(0).getVlanid()));
    }

    @Test
    void staticMacGoesOnlyToAnInterfaceOfTheSwitchModel() throws Exception {
        String policy = DEVICECONFIG + "lswstaticmac.rev191118.LswstaticmacBusiness";
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        // The MAC is written with colons. %s is the port: GE0/0/2 has a default config for the
        // model, GE0/0/9 has none and is refused.
        String body = "{\"staticMacList\":[{\"macAddress\":\"00:11:22:33:44:77\",\"vlanId\":10,"
            + "\"interfaceName\":\"%s\"}]}";
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, "GE0/0/2"));
        LswstaticmacBusiness content = (LswstaticmacBusiness) sent().get(sent().size() - 1).getContent();
        assertEquals("GE0/0/2", content.getStaticMac().get(0).getInterfaceName());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            String.format(body, "GE0/0/9")));
    }

    @Test
    void defendWhiteListOfSwitchIsCheckedAndSent() throws Exception {
        String policy = DEVICECONFIG + "lswdefend.rev210226.LswdefendBusiness";
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        // %s is the protocol: tcp is accepted and gre refused. The destination Any is passed as
        // text.
        String body = "{\"whiteListDtoList\":[{\"aclConfigType\":\"Custom\",\"customAclRuleList\":[{\"ruleId\":5,"
            + "\"policy\":\"permit\",\"protocol\":\"%s\",\"srcIp\":\"10.5.5.0/24\",\"dstIp\":\"Any\"}]}]}";
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, "tcp"));
        LswdefendBusiness content = (LswdefendBusiness) sent().get(sent().size() - 1).getContent();
        // The rule's policy permit becomes the action of the first ACL in the sent white list.
        assertEquals("permit", content.getDefendPolicies().get(0).getWhiteList().get(0).getPolicy().getAcl().get(0)
            .getAction());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            String.format(body, "gre")));
    }

    @Test
    void ospfProcessOfSwitchIsCheckedAndSent() throws Exception {
        String policy = DEVICECONFIG + "lswospf.rev190308.LswospfBusiness";
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        ConfigHandlerFactory.handleConfig(policy, device, "{\"processId\":\"10\",\"routeId\":\"1.1.1.1\"}");
        LswospfBusiness content = (LswospfBusiness) sent().get(sent().size() - 1).getContent();
        assertEquals("1.1.1.1", content.getLswospfCfg().get(0).getRouteId());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            "{\"processId\":\"11\",\"routeId\":\"1.1.1.300\"}"));
    }

    @Test
    void ospfInterfacePayloadOfNetworkAccessBecomesTheYangObject() throws Exception {
        String policy = DEVICECONFIG + "adapter.netaccessospf.rev170104.RoutingInterfaces";
        // OSPF process 1 under the public instance, plus interface Vlanif10 bound to that process.
        String payload = "{\"Routing\":{\"RoutingInstance\":[{\"Name\":\"_public_\",\"RoutingProtocols\":"
            + "{\"RoutingProtocol\":[{\"Type\":\"ospf\",\"Ospfadapter\":{\"Instance\":[{\"ProcessId\":1}]}}]}}]},"
            + "\"Interfaces\":{\"Interface\":[{\"Name\":\"Vlanif10\",\"Ospfinterface\":{\"OspfProcessId\":1}}]}}";
        ConfigHandlerFactory.handleConfig(policy, object(SWITCH, EConfigObjectType.DEVICE, "create"),
            "{\"payload\":" + com.alibaba.fastjson.JSON.toJSONString(payload) + "}");
        // The payload becomes a RoutingInterfaces object whose interface keeps process id 1.
        RoutingInterfaces content = (RoutingInterfaces) sent().get(sent().size() - 1).getContent();
        assertEquals(Integer.valueOf(1), content.getInterfaces().getInterface().get(0).getOspfinterface()
            .getOspfProcessId());
    }

    @Test
    void ospfOnAVlanifOfTheSwitchIsSentAndOnAnUnknownOneRefused() throws Exception {
        String dhcp = DEVICECONFIG + "lswdhcpserver.rev180523.LswDhcpServerBusiness";
        // The ifospf handler is used here only to save a DHCP server template for SWITCH that
        // defines vlanif-10 on VLAN 10.
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(IfOspfConstants.BUSINESS_IDENTIFY);
        handler.saveConfig(handler.getConfigTemplate(SWITCH, EConfigObjectType.DEVICE, dhcp, "tenant-1"),
            new LswDhcpServerBusinessBuilder().setDhcpServerCfg(Arrays.asList(
                new DhcpServerCfgBuilder().setId("vlanif-10").setVlanId(10).build())).build(), "tenant-1");
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        String body = "{\"interfaceName\":\"%s\",\"processId\":\"1\",\"areaId\":\"0\","
            + "\"networkType\":\"broadcast\",\"authEnable\":false}";
        // Vlanif10 matches the saved VLAN 10 and is sent.
        ConfigHandlerFactory.handleConfig(IfOspfConstants.BUSINESS_IDENTIFY, device, String.format(body, "Vlanif10"));
        LswifospfBusiness content = (LswifospfBusiness) sent().get(sent().size() - 1).getContent();
        assertEquals("Vlanif10", content.getIfospf().get(0).getName());

        // Vlanif99 has no saved VLAN behind it and is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            IfOspfConstants.BUSINESS_IDENTIFY, device, String.format(body, "Vlanif99")));
    }

    @Test
    void interfaceGroupSpeedOfTheSwitchModelIsCheckedAndSent() throws Exception {
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        // groupIndex %s: 3 is accepted and 4 refused, against the model registered in start with
        // groups of 4 and speeds 1GE and 2.5GE.
        String body = "{\"speedGroupDevices\":[{\"deviceId\":\"" + SWITCH + "\",\"speedGroups\":[{\"groupIndex\":"
            + "\"%s\",\"configSpeed\":\"2.5GE\"}]}]}";
        ConfigHandlerFactory.handleConfig(LswIfGroupSpeedHandler.POLICY_IDENTIFY, device, String.format(body, "3"));
        LswIfGroupSpeedBusiness content = (LswIfGroupSpeedBusiness) sent().get(sent().size() - 1).getContent();
        // The configured speed 2.5GE is sent as the string 2500.
        assertEquals("2500", content.getSlot().get(0).getGroup().get(0).getConfigSpeed());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            LswIfGroupSpeedHandler.POLICY_IDENTIFY, device, String.format(body, "4")));
    }

    @Test
    void snoopingVlansOfSwitchAreSentAndTheirSiteVlansKept() throws Exception {
        String policy = DEVICECONFIG + "snoopingvlan.rev180504.SnoopingVlanBusiness";
        ConfigObject device = object(SWITCH, EConfigObjectType.DEVICE, "create");
        // %s is the DHCP snooping VLAN list. ND snooping VLAN 20 sets all three message checks.
        String body = "{\"dhcpSnoopingVlan\":\"%s\",\"ndSnoopingVlanConfigs\":[{\"ndSnoopingVlan\":\"20\","
            + "\"rsMsgCheck\":true,\"nsMsgCheck\":false,\"naMsgCheck\":true}]}";
        // First 10-12, then only 10. The second save leaves 11 and 12 to be removed.
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, "10-12"));
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, "10"));
        SnoopingVlanBusiness content = (SnoopingVlanBusiness) sent().get(sent().size() - 1).getContent();
        // The latest delivery lists exactly 11 and 12 for removal.
        assertEquals(Arrays.asList("11", "12"), content.getRemoveDhcpSnoopingVlan());
        // The site's VLAN store holds 10 from DHCP snooping and 20 from ND snooping. Compared
        // sorted, so store order does not matter.
        assertEquals(Arrays.asList(10, 20), context.getBean(VlanConfigDao.class).queryVlanConfig("tenant-1", SITE)
            .stream().map(vlan -> (Integer) vlan.getVlanId()).sorted().collect(Collectors.toList()));

        // An ND snooping entry without rsMsgCheck is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            "{\"ndSnoopingVlanConfigs\":[{\"ndSnoopingVlan\":\"20\",\"nsMsgCheck\":true,\"naMsgCheck\":true}]}"));
    }

    @Test
    void vrrpVirtualIpBecomesTheFixedIpGatewayUntilDeleted() throws Exception {
        String policy = DEVICECONFIG + "lswvrrp.rev200428.LswvrrpBusiness";
        AbstractConfigHandler<?> dhcp = ConfigHandlerFactory.getConfigHandler(policy);
        dhcp.saveConfig(dhcp.getConfigTemplate(SWITCH, EConfigObjectType.DEVICE,
            DEVICECONFIG + "lswdhcpserver.rev180523.LswDhcpServerBusiness", "tenant-1"),
            new LswDhcpServerBusinessBuilder().setDhcpServerCfg(Arrays.asList(new DhcpServerCfgBuilder()
                .setId("vlanif-10").setVlanId(10).setIpAddress("10.10.10.1").build())).build(), "tenant-1");
        // Fixed-IP gateway for VLAN 10 on SWITCH. The assertions read this same object, so the
        // service must change it in place.
        FixIpGwDto gateway = new FixIpGwDto();
        gateway.setGwDeviceId(SWITCH);
        gateway.setVlan(10);
        gateway.setIp("10.10.10.1");
        context.getBean(FixIpServiceImpl.class).createFixIpGw(gateway);

        Object view = ConfigHandlerFactory.handleConfig(policy, object(SWITCH, EConfigObjectType.DEVICE, "create"),
            "{\"name\":\"v10\",\"vlan\":10,\"vrid\":1,\"virtualIp\":[\"10.10.10.254\"],\"priority\":120}");
        assertEquals("10.10.10.254", gateway.getIp());
        ConfigHandlerFactory.handleDelete(policy, object(SWITCH, EConfigObjectType.DEVICE, "delete"),
            Arrays.asList(((List<LswVrrpConfig>) view).get(0).getId()));
        assertEquals("10.10.10.1", gateway.getIp());
        assertEquals(OperationBase.Delete, ((LswvrrpBusiness) sent().get(sent().size() - 1).getContent())
            .getLswvrrpList().get(0).getOperation());

        // The literal JSON null as a body is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy,
            object(SWITCH, EConfigObjectType.DEVICE, "create"), "null"));
    }

    @Test
    void pnpNotificationsFromTheQueueChangeTheInterfaceConfig() throws Exception {
        String policy = DEVICECONFIG + "lswinterfaces.rev160620.LswInterfacesBusiness";
        // A separate switch on link-lsw-2, so the notifications below reach only it.
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-2");
        LswInterfaceHandler handler = (LswInterfaceHandler) ConfigHandlerFactory.getConfigHandler(policy);
        ConfigTemplate template = handler.getConfigTemplate(other, EConfigObjectType.DEVICE, policy, "tenant-1");
        // Starting state: Eth-Trunk0 with member GE0/0/1, plus GE0/0/1 itself, both with operation
        // Merge.
        template.setConfigContent(new LswInterfacesBusinessBuilder().setDeviceId(other).setLswInterface(Arrays.asList(
            new LswInterfaceBuilder().setInterfaceName("Eth-Trunk0").setInterfaceMembers(Arrays.asList("GE0/0/1"))
                .setOperation(OperationBase.Merge).build(),
            new LswInterfaceBuilder().setInterfaceName("GE0/0/1").setOperation(OperationBase.Merge).build())).build());
        handler.saveCfgTemplate(template);

        // The PnP change names GE0/0/2 as the only uplink, after which the trunk holding GE0/0/1
        // must become Remove.
        notify("pnp_info_change", "link-lsw-2",
            "<pnp-info-change><uplinks><uplink><name>GE0/0/2</name></uplink></uplinks></pnp-info-change>");
        // The predicate skips the starting Merge state and waits until the trunk has some other
        // operation.
        assertEquals(OperationBase.Remove, storedInterface(other, "Eth-Trunk0", i -> i.getOperation() != null
            && i.getOperation() != OperationBase.Merge).getOperation());

        // Wireless PnP for GE0/0/5 with link type 2 and VLAN 100.
        notify("wireless_pnp_vlan", "link-lsw-2", "<interface-pnp-notification><interface-pnps><interface-pnp>"
            + "<interface-name>GE0/0/5</interface-name><interface-link-type>2</interface-link-type>"
            + "<wireless-vlan-id>100</wireless-vlan-id></interface-pnp></interface-pnps></interface-pnp-notification>");
        LswInterface port = storedInterface(other, "GE0/0/5", i -> true);
        // Link type 2 is stored as trunk.
        assertEquals("trunk", port.getLinkType());
        assertEquals(Integer.valueOf(100), port.getVlanId());
    }

    @Test
    void ospfProcessDeletedFromTheSiteIsRemovedOnItsSwitch() throws Exception {
        String policy = DEVICECONFIG + "lswospf.rev190308.LswospfBusiness";
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-3");
        // OSPF process 20 on a separate switch, whose generated id is read back for the delete.
        ConfigHandlerFactory.handleConfig(policy, object(other, EConfigObjectType.DEVICE, "create"),
            "{\"processId\":\"20\",\"routeId\":\"2.2.2.2\"}");
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(policy);
        String id = ((LswospfBusiness) handler.getConfigTemplate(other, EConfigObjectType.DEVICE, policy, "tenant-1")
            .getConfigContent()).getLswospfCfg().get(0).getId();

        String delete = DEVICECONFIG + "lswospf.rev190308.LswospfDelBusiness";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "delete");
        // The delete business takes deviceId,id pairs and is addressed to the site.
        ConfigHandlerFactory.handleDelete(delete, site, Arrays.asList(other + "," + id));
        // The stored process is marked Remove, and the last delivery carries process 20.
        assertEquals(OperationBase.Remove, ((LswospfBusiness) handler.getConfigTemplate(other,
            EConfigObjectType.DEVICE, policy, "tenant-1").getConfigContent()).getLswospfCfg().get(0).getOperation());
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(other);
        assertEquals("20", ((LswospfBusiness) sent.get(sent.size() - 1).getContent()).getLswospfCfg().get(0)
            .getProcessId());

        // A pair whose device id is unknown is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleDelete(delete, site,
            Arrays.asList(UUID.randomUUID() + "," + id)));
    }

    @Test
    void trafficPolicyOfSwitchIsSentWithItsProfilesAndDeletedFromTheSite() throws Exception {
        // Classifier c1 and behavior b1 are put in the shared service data under tenant-1, which
        // the assertions below rely on.
        TrafficClassifierProfile classifier = new TrafficClassifierProfile();
        classifier.setId("c1");
        classifier.setName("voice");
        classifier.setDscp(46);
        TrafficBehaviorProfile behavior = new TrafficBehaviorProfile();
        behavior.setId("b1");
        behavior.setName("remark");
        behavior.setAction("permit");
        ServiceData.put(ServiceData.key("profile.trafficclassifier", "tenant-1", "c1"), classifier);
        ServiceData.put(ServiceData.key("profile.trafficbehavior", "tenant-1", "b1"), behavior);
        String policy = DEVICECONFIG + "lswtraffic.policy.rev191114.LswtrafficPolicies";
        String body = "{\"lswTrafficPolicyList\":[{\"name\":\"qos1\",\"globalEnable\":true,\"direction\":"
            + "\"inbound\",\"ruleList\":[{\"ruleName\":\"r1\",\"classifierId\":\"%s\",\"behaviorId\":\"b1\"}]}]}";
        // The policy's rule names c1 and b1. The sent policy carries a classifier template named
        // voice.
        ConfigHandlerFactory.handleConfig(policy, object(SWITCH, EConfigObjectType.DEVICE, "create"),
            String.format(body, "c1"));
        LswtrafficPolicyBusiness sentPolicy = ((LswtrafficPolicies) sent().get(sent().size() - 1).getContent())
            .getLswtrafficPolicyBusiness().get(0);
        assertEquals("voice", sentPolicy.getClassifierTemplate().get(0).getName());

        String delete = DEVICECONFIG + "lswtraffic.policy.rev191114.LswDeltrafficPolicies";
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "delete");
        // The site delete pairs SWITCH with the id of the policy just sent.
        ConfigHandlerFactory.handleDelete(delete, site, Arrays.asList(SWITCH + "," + sentPolicy.getId()));
        // The removal is sent with operationType Remove.
        assertEquals(OperationBase.Remove, ((LswtrafficPolicies) sent().get(sent().size() - 1).getContent())
            .getLswtrafficPolicyBusiness().get(0).getOperationType());
        // A pair with an unknown device id is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleDelete(delete, site,
            Arrays.asList(UUID.randomUUID() + "," + sentPolicy.getId())));

        // A rule naming the unknown classifier c9 is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy,
            object(SWITCH, EConfigObjectType.DEVICE, "create"), String.format(body, "c9")));
    }

    @Test
    void portSettingsOfSwitchAreSavedAndSentAndAnUnknownPortRefused() throws Exception {
        String policy = DEVICECONFIG + "lswinterfaces.rev160620.LswInterfacesBusiness";
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-4");
        ConfigObject device = object(other, EConfigObjectType.DEVICE, "update");
        // %1$s fills both interface name slots with the same port, so the info and config entries
        // always agree.
        String body = "{\"isDisplayMode\":false,\"lswInterfaceInfoConfigList\":[{\"interfaceInfo\":{\"interfaceName\":"
            + "\"%1$s\",\"interfaceDeviceId\":\"" + other + "\"},\"lswInterfaceConfig\":{\"interfaceName\":\"%1$s\","
            + "\"administrativeStatus\":false,\"description\":\"printer\",\"stormControl\":false,\"dhcpSnooping\":false,"
            + "\"dhcpSnoopingTrusted\":false,\"ndSnooping\":false,\"ndSnoopingTrusted\":false,\"stpEdgedPort\":\"normal\"}}]}";
        // GE0/0/2 has a default config for the model and is accepted.
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, "GE0/0/2"));
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(other);
        LswInterface port = ((LswInterfacesBusiness) sent.get(sent.size() - 1).getContent()).getLswInterface().get(0);
        assertEquals("printer", port.getDescription());
        assertEquals(Boolean.FALSE, port.isAdministrativeStatus());
        // The description is stored in the template as well as sent.
        assertEquals("printer", storedInterface(other, "GE0/0/2", i -> true).getDescription());

        // GE0/0/9 has no default config and is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            String.format(body, "GE0/0/9")));
    }

    @Test
    void dhcpServerOfSwitchVlanIsSentAndAnMtuOutOfRangeRefused() throws Exception {
        String policy = DEVICECONFIG + "lswdhcpserver.rev180523.LswDhcpServerBusiness";
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-5");
        ConfigObject device = object(other, EConfigObjectType.DEVICE, "create");
        // %d is the MTU: 1500 is accepted and 10 refused.
        String body = "{\"name\":\"v20\",\"vlanId\":20,\"ipAddress\":\"10.20.0.1\",\"maskAddress\":\"255.255.255.0\","
            + "\"dhcpEnable\":false,\"mtu\":%d}";
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, 1500));
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(other);
        assertEquals("10.20.0.1", ((LswDhcpServerBusiness) sent.get(sent.size() - 1).getContent()).getDhcpServerCfg()
            .get(0).getIpAddress());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, device,
            String.format(body, 10)));
    }

    @Test
    void dhcpOption43WithoutWacAddressIsRefusedThoughNoOtherOptionIsGiven() throws Exception {
        String policy = DEVICECONFIG + "lswdhcpserver.rev180523.LswDhcpServerBusiness";
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-9");
        // option43 is on, but the DHCP config gives no WAC address and no other option.
        String body = "{\"name\":\"v30\",\"vlanId\":30,\"ipAddress\":\"10.30.0.1\",\"maskAddress\":\"255.255.255.0\","
            + "\"dhcpEnable\":true,\"mtu\":1500,\"option43\":true,\"dhcpConfig\":{\"dhcpMode\":\"server\","
            + "\"manegeNetworkEnable\":true,\"dnsConfig\":{\"dnsServerMode\":\"systemsetting\"},"
            + "\"timeConfig\":{\"day\":1,\"hour\":0,\"minute\":0,\"unlimit\":false}}}";

        ValidatorException refused = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            policy, object(other, EConfigObjectType.DEVICE, "create"), body));
        // The first parameter of the exception names the missing field.
        assertEquals("WAC Address", refused.getParams()[0]);
    }

    @Test
    void borderVlanPortWithOnlyUntaggedVlansIsSentAndLaterGetsTaggedOnes() throws Exception {
        String policy = DEVICECONFIG + "lswbordervlan.rev181107.Lswbordervlan";
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-6");
        ConfigObject device = object(other, EConfigObjectType.DEVICE, "create");
        // The first %s is the list field name, and the second is the VLAN id.
        String body = "{\"phyinterfaceList\":[{\"interfaceName\":\"GE0/0/1\",\"portLinkType\":\"hybrid\","
            + "\"%s\":[{\"vlanId\":\"%s\",\"operation\":\"merge\"}]}]}";
        // First only untagged VLAN 301, then tagged VLAN 302, on the same hybrid port GE0/0/1.
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, "untaggedVlanList", "301"));
        ConfigHandlerFactory.handleConfig(policy, device, String.format(body, "taggedVlanList", "302"));
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(other);
        // The latest delivery holds 302 as the port's tagged VLAN.
        assertEquals("302", ((Lswbordervlan) sent.get(sent.size() - 1).getContent()).getPhysicalInterface().get(0)
            .getHybrid().getTaggedVlan().get(0).getVlanid());
    }

    @Test
    void defendRulesDifferingOnlyInMaskNotationAreRefusedAndADeleteSendsEachSwitchOnlyItsOwnRemoval()
        throws Exception {
        String policy = DEVICECONFIG + "lswdefend.rev210226.LswdefendBusiness";
        String rule = "{\"ruleId\":%d,\"policy\":\"permit\",\"protocol\":\"tcp\",\"srcIp\":\"%s\",\"dstIp\":\"Any\"}";
        String body = "{\"whiteListDtoList\":[{\"aclConfigType\":\"Custom\",\"customAclRuleList\":[%s]}]}";
        List<String> switches = Arrays.asList(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        BusinessConfigService service = context.getBean(BusinessConfigService.class);
        List<String> srcIps = new java.util.ArrayList<>();
        putSwitch(switches.get(0), "link-lsw-defend-0");
        putSwitch(switches.get(1), "link-lsw-defend-1");
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy,
            object(switches.get(0), EConfigObjectType.DEVICE, "create"), String.format(body,
                String.format(rule, 5, "10.7.0.0/24") + "," + String.format(rule, 6, "10.7.0.0/0.0.0.255"))));
        for (int i = 0; i < switches.size(); i++) {
            ConfigHandlerFactory.handleConfig(policy, object(switches.get(i), EConfigObjectType.DEVICE, "create"),
                String.format(body, String.format(rule, 5, "10.6." + i + ".0/24")));
            srcIps.add(srcIpSent(service.getDelivered(switches.get(i))));
        }

        // One site-level special delete names both switches.
        ConfigHandlerFactory.handleSpecial(policy, object(SITE, EConfigObjectType.DEVICE_GROUP, "delete"), "delete",
            "{\"deviceIds\":[\"" + switches.get(0) + "\",\"" + switches.get(1) + "\"]}");
        for (int i = 0; i < switches.size(); i++) {
            List<BusinessConfigService.Delivery> sent = service.getDelivered(switches.get(i));
            // Two deliveries per switch, the create and its removal. The refused body to the first
            // switch delivered nothing.
            assertEquals(2, sent.size());
            assertEquals(OperationBase.Remove, ((LswdefendBusiness) sent.get(sent.size() - 1).getContent())
                .getOperation());
            // Each switch's removal carries its own source and not the other switch's.
            assertEquals(srcIps.get(i), srcIpSent(sent));
        }
    }

    /**
     * Source IP of the first ACL of the first white-list entry in the last delivery. The list must
     * not be empty.
     */
    private static String srcIpSent(List<BusinessConfigService.Delivery> sent) {
        return ((LswdefendBusiness) sent.get(sent.size() - 1).getContent()).getDefendPolicies().get(0).getWhiteList()
            .get(0).getPolicy().getAcl().get(0).getSrcIp();
    }

    @Test
    void dhcpSnoopingOnAPortTurnsGlobalDhcpSnoopingOnInTheSavedConfig() throws Exception {
        String policy = DEVICECONFIG + "lswinterfaces.rev160620.LswInterfacesBusiness";
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-7");
        // DHCP snooping is turned on for GE0/0/1 only, with ND snooping off.
        ConfigHandlerFactory.handleConfig(policy, object(other, EConfigObjectType.DEVICE, "update"),
            "{\"isDisplayMode\":false,\"lswInterfaceInfoConfigList\":[{\"interfaceInfo\":{\"interfaceName\":"
            + "\"GE0/0/1\",\"interfaceDeviceId\":\"" + other + "\"},\"lswInterfaceConfig\":{\"interfaceName\":"
            + "\"GE0/0/1\",\"administrativeStatus\":true,\"stormControl\":false,\"dhcpSnooping\":true,"
            + "\"dhcpSnoopingTrusted\":false,\"ndSnooping\":false,\"ndSnoopingTrusted\":false,"
            + "\"stpEdgedPort\":\"normal\"}}]}");
        LswInterfacesBusiness stored = (LswInterfacesBusiness) ConfigHandlerFactory.getConfigHandler(policy)
            .getConfigTemplate(other, EConfigObjectType.DEVICE, policy, "tenant-1").getConfigContent();
        // The saved config turns global DHCP snooping on, while global ND snooping stays off.
        assertEquals(Boolean.TRUE, stored.isSnoopingGlobalEnable());
        assertEquals(Boolean.FALSE, stored.isNdSnoopingGlobalEnable());
    }

    @Test
    void pnpVlanNotificationWithoutAWirelessVlanResetsThePnpVlanOfThePort() throws Exception {
        String other = UUID.randomUUID().toString();
        putSwitch(other, "link-lsw-8");
        // %s is the optional wireless VLAN element inside the notification for GE0/0/6.
        String pnp = "<interface-pnp-notification><interface-pnps><interface-pnp><interface-name>GE0/0/6"
            + "</interface-name><interface-link-type>2</interface-link-type>%s</interface-pnp></interface-pnps>"
            + "</interface-pnp-notification>";
        notify("wireless_pnp_vlan", "link-lsw-8", String.format(pnp, "<wireless-vlan-id>100</wireless-vlan-id>"));
        // With VLAN 100, the port is stored with that VLAN.
        assertEquals(Integer.valueOf(100), storedInterface(other, "GE0/0/6", i -> true).getVlanId());

        // The same notification without a wireless VLAN element.
        notify("wireless_pnp_vlan", "link-lsw-8", String.format(pnp, ""));
        // Waits until the port's pvid flag is false. storedInterface throws AssertionError if that
        // never happens.
        storedInterface(other, "GE0/0/6", i -> Boolean.FALSE.equals(i.isPvidEnable()));
    }

    /**
     * Wraps the XML in a notification element and a JSON envelope keyed by the link id. It then
     * runs the consumer task for topic_campus_ncf_notification_ plus the topic on this thread.
     */
    private static void notify(String topic, String link, String xml) throws Exception {
        String notification = com.alibaba.fastjson.JSON.toJSONString(
            java.util.Map.of("logicSessionId", link, "notification", "<notification>" + xml + "</notification>"));
        new LswinterfaceConsumerFactory().buildConfigTask(record("topic_campus_ncf_notification_" + topic,
            notification.getBytes(StandardCharsets.UTF_8))).work();
    }

    /** The named interface of the switch's stored config once it passes the check; the queue's tasks run apart. */
    private static LswInterface storedInterface(String deviceId, String name,
        java.util.function.Predicate<LswInterface> check) throws Exception {
        // Up to 50 reads, 100 ms apart, about 5 seconds. Null template content or a null interface
        // list counts as no match yet.
        String policy = DEVICECONFIG + "lswinterfaces.rev160620.LswInterfacesBusiness";
        for (int i = 0; i < 50; i++) {
            ConfigTemplate template = ConfigHandlerFactory.getConfigHandler(policy).getConfigTemplate(deviceId,
                EConfigObjectType.DEVICE, policy, "tenant-1");
            LswInterfacesBusiness stored = (LswInterfacesBusiness) template.getConfigContent();
            for (LswInterface port : stored == null || stored.getLswInterface() == null
                ? new java.util.ArrayList<LswInterface>() : stored.getLswInterface()) {
                if (name.equals(port.getInterfaceName()) && check.test(port)) {
                    return port;
                }
            }
            Thread.sleep(100);
        }
        // Reached only when no read found the port passing the check.
        throw new AssertionError(name + " not stored as expected");
    }

    /**
     * Records built without a topic go to the netcfg config topic.
     */
    private static IConsumerRecord<String, byte[]> record(byte[] value) {
        return record("topic_campus_netcfg_config", value);
    }

    /**
     * Minimal consumer record with partition and offset 0.
     */
    private static IConsumerRecord<String, byte[]> record(String topic, byte[] value) {
        return new IConsumerRecord<String, byte[]>() {
            @Override
            public String topic() {
                return topic;
            }

            @Override
            public String key() {
                // Always SWITCH, whichever device the payload names. Notification tests pick their
                // device through logicSessionId instead.
                return SWITCH;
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
    }
}
