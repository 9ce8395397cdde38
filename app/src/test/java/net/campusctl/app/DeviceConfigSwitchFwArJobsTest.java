/*
 * Runs switch, firewall, AR and site CLI jobs in the started program and checks what reaches each
 * device, what is saved and what is refused. Requests enter the config framework through config,
 * deliveries are read back with lastSent, and saved configuration is read with stored. config and
 * lastSent are package-visible so that DeviceConfigResourceJobsTest reuses them. Default ports for
 * the models used are registered once before any test. Some tests also go through the message
 * broker, announcing a site or listening for uplink changes, and several seed a saved template
 * directly before running the job.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.CliWhiteListLimitSwitchesTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.profile.zone.IZoneProfileApi;
import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworksConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.sitecli.cliproxy.CliProxyHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedHashMap;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * 002's switch, firewall, AR and site CLI jobs in the started program: handlers through the config framework's
 * entry, sites and devices as their managers announce them on the queue.
 */
class DeviceConfigSwitchFwArJobsTest {
    /**
     * Tenant put on every device, config object and template this class builds, and the one for
     * which the CLI white-list switch is set.
     */
    private static final String TENANT = "tenant-branch";

    @BeforeAll
    static void start() throws Exception {
        Started.context().getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch(TENANT, "OFF");
        // the models' default ports, before a switch job first reads them (the switch handlers keep what they read)
        ports("sw", "S5735-L48T4S-A", "GE0/0/5", "GE0/0/6");
        // These firewall ports are the ones the HRP test (GigabitEthernet0/0/3) and the trunk-zone
        // test (GigabitEthernet0/0/4 and 0/0/5) use on their models, just as GE0/0/5 and GE0/0/6
        // above are the Eth-Trunk3 members.
        ports("fw", "USG6650", "GigabitEthernet0/0/3");
        ports("fw", "USG6550", "GigabitEthernet0/0/4", "GigabitEthernet0/0/5");
        Started.handlers("cliproxy");
    }

    /**
     * Stores a device and returns its random id. Beyond the other class's helper, it sets a logic
     * link id built from the id, manage mode 0 and role device; the stack test later changes the
     * role to stack.
     */
    private static String device(String site, String type, String model) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 8));
        device.setType(type);
        device.setModel(model);
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setLogicLinkId("link-" + device.getId());
        device.setSoftwareVersion("V500R019C10");
        device.setStatus(0);
        device.setManageMode(0);
        device.setRole("device");
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    /**
     * Registers one default interface per name for a model under the style sw or fw, each with
     * default VLAN 1.
     */
    private static void ports(String style, String model, String... names) {
        for (String name : names) {
            DefaultInterfaceConfigsDto port = new DefaultInterfaceConfigsDto();
            port.setDeviceType(model);
            port.setIfName(name);
            port.setDefaultVlanId(1);
            Started.context().getBean(DefaultInterfaceConfigService.class).addDefaultInterfaceConfig(style, port);
        }
    }

    /**
     * Builds the request target: a device id with DEVICE or a site id with DEVICE_GROUP, with the
     * operation name.
     */
    private static ConfigObject object(String id, EConfigObjectType type, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        object.setOperation(operation);
        return object;
    }

    /**
     * Maps the job name to the framework's policy identify and passes the target and raw JSON body
     * to handleConfig. A refusal surfaces as the thrown BaseException, which is what assertThrows
     * checks.
     */
    static Object config(String name, ConfigObject object, String body) throws BaseException {
        return ConfigHandlerFactory.handleConfig(ConfigHandlerFactory.getPolicyIdentify(name), object, body);
    }

    /**
     * Returns the content of the last delivery recorded for the device, or null when none was
     * made, which lets a test check that a device got nothing.
     */
    static DataObject lastSent(String deviceId) {
        List<BusinessConfigService.Delivery> sent = Started.context().getBean(BusinessConfigService.class)
            .getDelivered(deviceId);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getContent();
    }

    /**
     * Reads the configuration the handler has saved for a device, as opposed to what was
     * delivered; returns null when there is no template.
     */
    private static DataObject stored(String name, String deviceId) throws BaseException {
        String identify = ConfigHandlerFactory.getPolicyIdentify(name);
        ConfigTemplate template = ConfigHandlerFactory.getConfigHandler(identify).getConfigTemplate(deviceId,
            EConfigObjectType.DEVICE, identify, TENANT);
        return template == null ? null : template.getConfigContent();
    }

    /**
     * A policy-server link set for a site reaches the switch named in sourceIpList, carrying that
     * switch's source address. The same request with another password is refused.
     */
    @Test
    void policyServerLinkOfASiteIsSentToTheSwitchesItNames() throws Exception {
        String site = UUID.randomUUID().toString();
        String lsw = device(site, "LSW", "S5735-L24P4S-A");
        // The password is left open, so the two requests differ only in it.
        String body = "{\"masterIp\":\"10.3.3.3\",\"masterPort\":\"8443\",\"password\":\"%s\","
            + "\"sourceIpList\":[{\"deviceId\":\"" + lsw + "\",\"sourceIp\":\"10.3.3.10\"}]}";
        config("lswpgm", object(site, EConfigObjectType.DEVICE_GROUP, "create"), String.format(body, "Adm1n@#Pgm"));
        assertEquals("10.3.3.10", ((LswpgmBusiness) lastSent(lsw)).getPgm().get(0).getSourceIp());

        assertThrows(ValidatorException.class, () -> config("lswpgm",
            object(site, EConfigObjectType.DEVICE_GROUP, "create"), String.format(body, "Admm1n@#Pgm")));
    }

    /**
     * A two-port Eth-Trunk on a switch is delivered with both members. Repeating the request with
     * workMode static is refused.
     */
    @Test
    void ethTrunkOfTwoPortsIsCreatedAndSent() throws Exception {
        String lsw = device(UUID.randomUUID().toString(), "LSW", "S5735-L48T4S-A");
        // Both member ports are among the defaults registered for this model in start; the work
        // mode is left open.
        String body = "{\"isDisplayMode\":false,\"lswInterfaceInfoConfigList\":[{\"interfaceInfo\":{"
            + "\"interfaceName\":\"Eth-Trunk3\",\"interfaceDeviceId\":\"" + lsw + "\",\"interfaceMemberList\":"
            + "[\"GE0/0/5\",\"GE0/0/6\"]},\"lswInterfaceConfig\":{"
            + "\"interfaceName\":\"Eth-Trunk3\",\"interfaceMembers\":[\"GE0/0/5\",\"GE0/0/6\"],\"workMode\":\"%s\","
            + "\"linkType\":\"trunk\",\"allowThroughVlan\":\"30,40\",\"administrativeStatus\":true,"
            + "\"ethPnpStartSwitchEnable\":false,\"stormControl\":false,\"dhcpSnooping\":false,"
            + "\"dhcpSnoopingTrusted\":false,\"ndSnooping\":false,\"ndSnoopingTrusted\":false,\"stpEdgedPort\":\"normal\"}}]}";
        config("lswinterface", object(lsw, EConfigObjectType.DEVICE, "create"), String.format(body, "lacp"));
        // The delivery lists every interface, so the trunk is picked out by name before its
        // members are compared.
        assertEquals(List.of("GE0/0/5", "GE0/0/6"), ((LswInterfacesBusiness) lastSent(lsw)).getLswInterface().stream()
            .filter(port -> "Eth-Trunk3".equals(port.getInterfaceName())).findFirst().get().getInterfaceMembers());

        assertThrows(ValidatorException.class, () -> config("lswinterface",
            object(lsw, EConfigObjectType.DEVICE, "create"), String.format(body, "static")));
    }

    /**
     * A trunk built from the same port number on two stack members is created on the stack's own
     * id and delivered there.
     */
    @Test
    void ethTrunkOfTheSamePortOnTwoStackMembersIsCreatedAndSent() throws Exception {
        String site = UUID.randomUUID().toString();
        String stack = device(site, "LSW", "S5735-L48T4S-A");
        // The role is changed on the record read back, and putStack is given the stack id and two
        // new switches of the same site.
        IDeviceApi.getInstance().getDeviceById(stack).getData().setRole("stack");
        DeviceConfigQueueJobsTest.putStack(stack, device(site, "LSW", "S5735-L48T4S-A"),
            device(site, "LSW", "S5735-L48T4S-A"));
        String body = "{\"isDisplayMode\":false,\"lswInterfaceInfoConfigList\":[{\"interfaceInfo\":{"
            + "\"interfaceName\":\"Eth-Trunk4\",\"interfaceDeviceId\":\"" + stack + "\",\"interfaceMemberList\":"
            + "[\"GE1/0/5\",\"GE2/0/5\"]},\"lswInterfaceConfig\":{"
            + "\"interfaceName\":\"Eth-Trunk4\",\"interfaceMembers\":[\"GE1/0/5\",\"GE2/0/5\"],\"workMode\":\"lacp\","
            + "\"linkType\":\"trunk\",\"allowThroughVlan\":\"30,40\",\"administrativeStatus\":true,"
            + "\"ethPnpStartSwitchEnable\":false,\"stormControl\":false,\"dhcpSnooping\":false,"
            + "\"dhcpSnoopingTrusted\":false,\"ndSnooping\":false,\"ndSnoopingTrusted\":false,\"stpEdgedPort\":\"normal\"}}]}";
        config("lswinterface", object(stack, EConfigObjectType.DEVICE, "create"), body);
        assertEquals(List.of("GE1/0/5", "GE2/0/5"), ((LswInterfacesBusiness) lastSent(stack)).getLswInterface()
            .stream().filter(port -> "Eth-Trunk4".equals(port.getInterfaceName())).findFirst().get()
            .getInterfaceMembers());
    }

    /**
     * A site holding a wireless firewall and a wired one sends the SSID to the wireless one only;
     * lastSent returning null shows that the wired one got no delivery.
     */
    @Test
    void siteSsidGoesToTheWirelessFirewallWhenTheSiteAlsoHasAnotherModel() throws Exception {
        String site = UUID.randomUUID().toString();
        String wireless = device(site, "FW", "FW-WLAN");
        String wired = device(site, "FW", "USG6650");
        String body = "{\"name\":\"office\",\"enable\":true,\"hidedEnable\":false,\"maxUserNumber\":32,"
            + "\"relativeRadios\":[\"5G\"],\"fwSsidAuth\":{\"mode\":\"Open\"},\"vlanId\":%d}";
        config("fwssid", object(site, EConfigObjectType.DEVICE_GROUP, "create"), String.format(body, 20));
        assertEquals("office", ((FwSsids) lastSent(wireless)).getFwSsid().get(0).getName());
        assertEquals(null, lastSent(wired));

        // The second body uses VLAN 4095, and replace turns its name office into lab, so it does
        // not repeat the first SSID's name.
        assertThrows(ValidatorException.class, () -> config("fwssid",
            object(site, EConfigObjectType.DEVICE_GROUP, "create"), String.format(body, 4095).replace("office", "lab")));
    }

    /**
     * The site manager announces the site as holding only FW devices. A CLI job for FW then
     * reaches its firewall, while the same job for AR is refused as not matching the site.
     */
    @Test
    void cliOfASiteTheSiteManagerToldOfGoesToItsFirewall() throws Exception {
        String site = UUID.randomUUID().toString();
        String fw = device(site, "FW", "USG6650");
        // The site-add message names the site's id, its tenant and the device type list FW, and
        // the AR refusal below is set against that list.
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", site, ("{\"operType\":\"add\","
            + "\"deviceGroupAddEntityList\":[{\"id\":\"" + site + "\",\"name\":\"branch\",\"tenantId\":\"" + TENANT
            + "\",\"deviceGroupTypeList\":[\"FW\"]}]}").getBytes(StandardCharsets.UTF_8));
        CliProxyHandler proxy = (CliProxyHandler) ConfigHandlerFactory.getConfigHandler(
            ConfigHandlerFactory.getPolicyIdentify("cliproxy"));
        // createCli is called on the handler directly, not through config, so the site target is
        // set on the handler first.
        proxy.setConfigObject(object(site, EConfigObjectType.DEVICE_GROUP, "create"));
        String body = "{\"name\":\"%s\",\"cli\":\"sysname fw1\",\"deviceType\":\"%s\",\"deviceList\":[\"" + fw + "\"]}";
        // getSpecialNorthboundObject turns the JSON body into the argument createCli takes.
        proxy.createCli(null, proxy.getSpecialNorthboundObject("createCli", String.format(body, "cli1", "FW")), null);
        assertEquals("cli1", ((SitefwcliBusiness) lastSent(fw)).getSitefwcli().get(0).getName());

        ValidatorException wrongType = assertThrows(ValidatorException.class, () -> proxy.createCli(null,
            proxy.getSpecialNorthboundObject("createCli", String.format(body, "cli2", "AR")), null));
        assertEquals("core.validator.network.cli.config.cli.devicetype.not.match.site.0000000017",
            wrongType.getErrorCode());
    }

    /**
     * CLI lines carrying passwords in the device's own syntax are delivered with the secrets
     * sealed: each password keyword is followed by a value starting with the marker %^%#, and
     * neither plain secret appears. A CLI of only a space is refused.
     */
    @Test
    void siteCliSecretsGivenInDeviceSyntaxAreStoredSealed() throws Exception {
        String site = UUID.randomUUID().toString();
        String fw = device(site, "FW", "USG6650");
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP, "create");
        config("sitefwcli", object, "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"users\",\"cli\":"
            + "\"local-user a password irreversible-cipher Secret@123\\r\\nlocal-user b password cipher Other@456\"}]}");
        String sent = ((SitefwcliBusiness) lastSent(fw)).getSitefwcli().get(0).getCli();
        // The delivered CLI is passed as the failure message, so a mismatch shows it.
        assertTrue(sent.contains("password irreversible-cipher %^%#") && sent.contains("password cipher %^%#"), sent);
        assertFalse(sent.contains("Secret@123") || sent.contains("Other@456"), sent);

        assertThrows(ValidatorException.class, () -> config("sitefwcli", object,
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"blank\",\"cli\":\" \"}]}"));
    }

    /**
     * HRP is enabled on both members of a mirror group. Changing a port's default VLAN on one
     * firewall then sets the track VLAN in both members' saved HRP config. VLAN 4095 is refused.
     */
    @Test
    void hrpTrackVlansOfBothMirrorMembersFollowAFirewallPortChange() throws Exception {
        String site = UUID.randomUUID().toString();
        String fw = device(site, "FW", "USG6650");
        String peer = device(site, "FW", "USG6650");
        Started.context().getBean(FirewallMirrorServiceStandIn.class).addMirrorGroup(fw, peer);
        String hrp = ConfigHandlerFactory.getPolicyIdentify("fwhrp");
        // Seeds each member's saved HRP template with HRP enabled: the content is set on the
        // template, and the same object is passed to saveConfig.
        for (String member : new String[] {fw, peer}) {
            ConfigTemplate template = ConfigHandlerFactory.getConfigHandler(hrp).getConfigTemplate(member,
                EConfigObjectType.DEVICE, hrp, TENANT);
            FwhrpBussiness enabled = new FwhrpBussinessBuilder().setHrpEnable(true).build();
            template.setConfigContent(enabled);
            ConfigHandlerFactory.getConfigHandler(hrp).saveConfig(template, enabled, TENANT);
        }
        String body = "{\"fwInterfaceConfig\":{\"description\":\"lan\",\"linkType\":\"access\",\"defaultVlan\":%d},"
            + "\"interfaceInfoList\":[{\"interfaceName\":\"GigabitEthernet0/0/3\"}]}";
        // Only the first firewall is updated; VLAN 30 on GigabitEthernet0/0/3 is the value both
        // members should then track.
        config("fwinterface", object(fw, EConfigObjectType.DEVICE, "update"), String.format(body, 30));
        // The peer's saved config is not waited for by config, so it is polled every 100 ms, up to
        // 50 times or about 5 seconds, until its track VLAN is set.
        for (int i = 0; i < 50 && ((FwhrpBussiness) stored("fwhrp", peer)).getTrackVlan() == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of(30), ((FwhrpBussiness) stored("fwhrp", peer)).getTrackVlan());
        assertEquals(List.of(30), ((FwhrpBussiness) stored("fwhrp", fw)).getTrackVlan());

        // The same update with VLAN 4095 is refused.
        assertThrows(ValidatorException.class, () -> config("fwinterface", object(fw, EConfigObjectType.DEVICE,
            "update"), String.format(body, 4095)));
    }

    /**
     * Marking a firewall port as WAN saves the new attribute and publishes an uplink-port change.
     * The change carries the port's name, its reported next hop and the fact that it does not
     * connect to the AC.
     */
    @Test
    void firewallPortSetAsWanIsSavedAndItsUplinkChangePublished() throws Exception {
        String fw = device(UUID.randomUUID().toString(), "FW", "USG6650");
        // the port the device reported with its static address, which it has not marked as connecting to the AC
        String identify = ConfigHandlerFactory.getPolicyIdentify("fwinterface");
        ConfigTemplate template = ConfigHandlerFactory.getConfigHandler(identify).getConfigTemplate(fw,
            EConfigObjectType.DEVICE, identify, TENANT);
        // A static-address port as the device reported it, saved directly so that the WAN update
        // below has a port with an address and a next hop.
        FwInterfacesBusiness reported = new FwInterfacesBusinessBuilder().setFwInterface(List.of(
            new FwInterfaceBuilder().setName("GigabitEthernet0/0/1").setAccessType(FwInterface.AccessType.STATICIP)
                .setIp("203.0.113.2").setNextHop("203.0.113.1").build())).build();
        template.setConfigContent(reported);
        ConfigHandlerFactory.getConfigHandler(identify).saveConfig(template, reported, TENANT);
        // Received messages are collected in a CopyOnWriteArrayList, as the listener may add from
        // another thread than the test's. The direct executor runs the listener on whatever thread
        // the broker delivers on.
        List<UplinkPortChangeMsgDmq.UplinkPortChangeMsg> published = new CopyOnWriteArrayList<>();
        MessageBroker.getInstance().subscribe("topic_campus_netcfg_uplinkport", "switch-fw-ar-jobs-test",
            MoreExecutors.newDirectExecutorService(), message -> {
                try {
                    // Message values are protobuf bytes. A parse failure is rethrown unchecked
                    // because the listener cannot throw the checked exception.
                    published.add(UplinkPortChangeMsgDmq.UplinkPortChangeMsg.parseFrom((byte[]) message.value));
                } catch (InvalidProtocolBufferException e) {
                    throw new IllegalStateException(e);
                }
            });
        // The subscription is removed in finally, so a failing config call leaves no listener
        // behind for later tests.
        try {
            config("fwinterface", object(fw, EConfigObjectType.DEVICE, "update"), "{\"fwInterfaceConfig\":{"
                + "\"portAttribute\":\"MANUL_SET_WAN\"},\"interfaceInfoList\":[{\"interfaceName\":"
                + "\"GigabitEthernet0/0/1\"}]}");
        } finally {
            MessageBroker.getInstance().unsubscribe("topic_campus_netcfg_uplinkport", "switch-fw-ar-jobs-test");
        }
        // The request's MANUL_SET_WAN is saved as the enum constant MANULSETWAN.
        assertEquals(FwInterface.PortAttribute.MANULSETWAN,
            ((FwInterfacesBusiness) stored("fwinterface", fw)).getFwInterface().get(0).getPortAttribute());
        // Only the message for this firewall is used, since devices of other tests may publish on
        // the same topic.
        UplinkPortChangeMsgDmq.UplinkPortList port = published.stream().filter(msg -> fw.equals(msg.getDeviceId()))
            .findFirst().get().getUplinkPortListList().get(0);
        assertEquals(List.of("GigabitEthernet0/0/1", "203.0.113.1", false),
            List.of(port.getIfName(), port.getNextHop(), port.getIsConnectAc()));
    }

    /**
     * Taking a port out of a firewall trunk binds it to the trunk's zone, even though the trunk's
     * members kept the preset trust zone.
     */
    @Test
    void portTakenOutOfAFirewallEthTrunkIsBoundToTheTrunksZoneThoughAnotherMemberIsInThePresetTrustZone()
        throws Exception {
        String fw = device(UUID.randomUUID().toString(), "FW", "USG6550");
        String zone = UUID.randomUUID().toString();
        IZoneProfileApi.getINSTANCE().putZone(TENANT, new ZoneProfile(zone, "office"));
        // a trunk of the office zone, made a while ago of two ports that kept the trust zone they had
        String identify = ConfigHandlerFactory.getPolicyIdentify("fwinterface");
        ConfigTemplate template = ConfigHandlerFactory.getConfigHandler(identify).getConfigTemplate(fw,
            EConfigObjectType.DEVICE, identify, TENANT);
        // Both members are saved with the preset trust zone and marked as trunk members, while
        // Eth-Trunk1 itself carries the office zone.
        List<String> members = List.of("GigabitEthernet0/0/4", "GigabitEthernet0/0/5");
        List<FwInterface> ports = new ArrayList<>();
        for (String member : members) {
            ports.add(new FwInterfaceBuilder().setName(member).setMemberOfEth(true).setLinkType("access")
                .setDefalutVlan(10).setZoneProfileId("00000000-0000-0000-0000-000000000002").setZoneProfileName("trust")
                .build());
        }
        ports.add(new FwInterfaceBuilder().setName("Eth-Trunk1").setInterfaceMembers(members).setLinkType("access")
            .setDefalutVlan(10).setZoneProfileId(zone).setZoneProfileName("office").build());
        FwInterfacesBusiness trunk = new FwInterfacesBusinessBuilder().setFwInterface(ports).build();
        template.setConfigContent(trunk);
        ConfigHandlerFactory.getConfigHandler(identify).saveConfig(template, trunk, TENANT);
        IGenericNeReference references = Started.context().getBean(IGenericNeReference.class);
        // Before the delete, the office zone's only reference on this firewall is Eth-Trunk1's.
        references.addSimpleReference(List.of(zone), "SecurityZone", "Eth-Trunk1", "fwinterface", fw);

        // Deleting GigabitEthernet0/0/4 from the interface config takes it out of the trunk. The
        // zone's count then goes from 1 to 2: the trunk's reference plus the freed port's.
        ConfigHandlerFactory.handleDelete(identify, object(fw, EConfigObjectType.DEVICE, "delete"),
            List.of("GigabitEthernet0/0/4"));
        assertEquals(2, references.getNeReferenceCount(zone, "SecurityZone", fw));
    }

    /**
     * Viewing a site network by id returns its detail with a zone: here the preset zone, with the
     * same id the other firewall tests use and the name trust.
     */
    @Test
    void siteNetworkInDetailNamesItsZone() throws Exception {
        String site = UUID.randomUUID().toString();
        device(site, "FW", "USG6650");
        String identify = ConfigHandlerFactory.getPolicyIdentify("fwnetwork");
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP, "create");
        config("fwnetwork", object, "{\"name\":\"net1\",\"vlanId\":40,\"mode\":1,\"ipAddress\":\"10.40.0.1\","
            + "\"maskAddress\":\"255.255.255.0\"}");
        // The first view, with no query parameters, lists the site's networks and gives the id;
        // the second passes that id as the single value of id.
        String id = ((FwNetworksConfig) ConfigHandlerFactory.handleView(identify, object, new MultivaluedHashMap<>()))
            .getNetworkConfigList().get(0).getId();
        MultivaluedHashMap<String, String> byId = new MultivaluedHashMap<>();
        byId.putSingle("id", id);
        FwNetworkConfig detail = ((FwNetworksConfig) ConfigHandlerFactory.handleView(identify, object, byId))
            .getNetworkConfigList().get(0);
        assertEquals(List.of("00000000-0000-0000-0000-000000000002", "trust"),
            List.of(detail.getZoneProfileId(), detail.getZoneProfileName()));
    }

    /**
     * An AR policy route matching an ACL is delivered to the AR. One matching an application (sas
     * with saId 1) is refused as naming no existing instance.
     */
    @Test
    void arPolicyRouteByAclGoesToTheArWhileNoSignatureLibraryIsHeldAndOneByApplicationIsRefused() throws Exception {
        String ar = device(UUID.randomUUID().toString(), "AR", "AR651");
        AclTemplateSpiEntity acl = DeviceConfigTemplateJobsTest.acl(TENANT, "video");
        // The match clause and the name are left open, so the two requests differ only in them.
        String body = "{\"name\":\"%s\",\"cbs\":[{%s,\"redirectIp\":\"10.0.0.1\"}]}";
        config("arpolicybasedroute", object(ar, EConfigObjectType.DEVICE, "create"),
            String.format(body, "pbr1", "\"aclId\":\"" + acl.getId() + "\""));
        assertEquals("pbr1", ((ArpolicybasedrouteBusiness) lastSent(ar)).getPolicybasedroute().get(0).getName());

        ValidatorException refused = assertThrows(ValidatorException.class, () -> config("arpolicybasedroute",
            object(ar, EConfigObjectType.DEVICE, "create"), String.format(body, "pbr2", "\"sas\":[{\"saId\":1}]")));
        assertEquals("publicinfocode.specified.instance.not.exist.0x00c80040", refused.getErrorCode());
    }

    /**
     * Deleting one of two policy routes drops that route's ACL relations and removes the ACL only
     * it used. The ACL the other route still uses keeps its relation.
     */
    @Test
    void deletedArPolicyRouteDropsItsAclRelationAndRemovesItsAclWhileAnAclAnotherRouteUsesIsKept() throws Exception {
        String ar = device(UUID.randomUUID().toString(), "AR", "AR651");
        AclTemplateSpiEntity own = DeviceConfigTemplateJobsTest.acl(TENANT, "own");
        AclTemplateSpiEntity shared = DeviceConfigTemplateJobsTest.acl(TENANT, "shared");
        String body = "{\"name\":\"%s\",\"cbs\":[%s]}";
        String cb = "{\"aclId\":\"%s\",\"redirectIp\":\"10.0.0.1\"}";
        // pbr1 uses both ACLs and pbr2 only the shared one, so after pbr1 is deleted the shared
        // ACL is still in use.
        config("arpolicybasedroute", object(ar, EConfigObjectType.DEVICE, "create"), String.format(body, "pbr1",
            String.format(cb, own.getId()) + "," + String.format(cb, shared.getId())));
        // The route is later deleted by the business id read from its delivery.
        String id = ((ArpolicybasedrouteBusiness) lastSent(ar)).getPolicybasedroute().get(0).getBusinessId();
        config("arpolicybasedroute", object(ar, EConfigObjectType.DEVICE, "create"),
            String.format(body, "pbr2", String.format(cb, shared.getId())));

        ConfigHandlerFactory.handleDelete(ConfigHandlerFactory.getPolicyIdentify("arpolicybasedroute"),
            object(ar, EConfigObjectType.DEVICE, "delete"), List.of(id));
        // The AR's remaining relations name only the shared ACL, held for pbr2.
        assertEquals(List.of(shared.getId()), IProfileRelApi.getInstance().getProfileRelByObject(ar, null, TENANT)
            .stream().map(ProfileRelEntity::getProfileId).collect(Collectors.toList()));
        Acl removed = ((AclBusiness) lastSent(ar)).getAcl().get(0);
        // The removed ACL is named by its template id with the hyphens stripped, so
        // 3f2a9c10-aaaa-... becomes 3f2a9c10aaaa..., and it carries the Remove operation.
        assertEquals(List.of(own.getId().replace("-", ""), OperationBase.Remove),
            List.of(removed.getBusinessId(), removed.getOperation()));
        // The last delivery removes exactly one ACL, so the shared one is not among the removals.
        assertEquals(1, ((AclBusiness) lastSent(ar)).getAcl().size());
    }
}
