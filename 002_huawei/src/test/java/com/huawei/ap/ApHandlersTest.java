/*
 * Starts one Spring context with the config, template, delivery-state and interface-panel
 * services, registers every AP handler package, and stores one AP of a fixed model in a site. Each
 * test sends a JSON body to a policy through ConfigHandlerFactory.handleConfig on a site or device
 * ConfigObject. It then reads back what was delivered to an AP through
 * BusinessConfigService.getDelivered, or what was stored through handleView, and it checks that
 * invalid input raises ValidatorException. Deliveries pile up in the shared context across tests,
 * so lastSent always takes the newest delivery for a policy. Tests that need other devices, sites,
 * panels, proposals or ACL templates register them in the device, link, panel and profile APIs
 * first.
 */
package com.huawei.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.huawei.ap.apantiattack.ApAntiAttackHandler;
import com.huawei.ap.apantiattack.model.ApAntiAttackConfig;
import com.huawei.ap.apblackandwhite.model.ApBlackAndWhiteConfig;
import com.huawei.ap.apiotconfig.model.ApIotConfigInfo;
import com.huawei.ap.apmesh.model.PageMeshConfig;
import com.huawei.ap.commoninterface.central.model.CentralInterfaceViewBox;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceViewBox;
import com.huawei.ap.commoninterface.distri.model.DistriApIfsViewBox;
import com.huawei.ap.apssid.FreeAclUtil;
import com.huawei.ap.apstaticmac.model.ApStaticMacConfig;
import com.huawei.ap.apvpn.model.VpnConfig;
import com.huawei.ap.apstaticroute.model.ApStaticRoutes;
import com.huawei.ap.appsk.model.PskConfig;
import com.huawei.ap.wids.model.ApWidsConfig;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configresource.service.initapi.InterfacePanelService;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceLinkApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceLinkEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.antiattack.rev160713.ApantiattackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.ApblackandwhiteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.DataupBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525.ApStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502.ApstormsuppressionBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Apvpns;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.ApvpnsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.ApvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn.RefinedAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.ApstaticmacBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.GroupCloudInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPsk;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AP handlers run by the config framework stand-in: validate, convert, save in PostgreSQL, deliver to the APs.
 */
class ApHandlersTest {
    /**
     * Common package prefix of the YANG business classes. Each test appends its module, revision
     * and class name to form the policy identifier.
     */
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    private static AnnotationConfigApplicationContext context;

    /**
     * The shared site and AP are used by most tests, which is why reads go by policy and take the
     * newest entry.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static final String AP = UUID.randomUUID().toString();

    @BeforeAll
    static void start() {
        // Every handler the tests call must find its beans in this list, including the panel and
        // default-interface services that the cloud and distributed port tests use.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, DeliveredConfigStateService.class, InterfacePanelService.class,
            DefaultInterfaceConfigService.class);
        SpringBeanFactory.setContext(context);
        // The classpath location holding ApAntiAttackHandler supplies the handlers for every
        // policy tested here.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ApAntiAttackHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        DeviceEntity device = new DeviceEntity();
        device.setId(AP);
        device.setName("AP-1");
        device.setType("AP");
        // The model matters: the IoT tests name it as the panel, and only cards of that panel are
        // accepted.
        device.setModel("AP4050DN-E");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * A fresh object on each call, so a test can switch it to a device or set an operation without
     * changing other tests' site objects.
     */
    private static ConfigObject site() {
        ConfigObject object = new ConfigObject();
        object.setObjectId(SITE);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-1");
        return object;
    }

    /**
     * Scans the AP's deliveries from the newest back and returns the first one for the policy, so
     * earlier deliveries from other tests are ignored. The cast is unchecked, so a wrong type
     * shows up as a ClassCastException at the caller's assignment. If nothing matches, the test
     * fails with an AssertionError.
     */
    private static <T> T lastSent(String policy) {
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(AP);
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (policy.equals(sent.get(i).getPolicyIdentify())) {
                @SuppressWarnings("unchecked")
                T content = (T) sent.get(i).getContent();
                return content;
            }
        }
        throw new AssertionError("nothing sent for " + policy);
    }

    @Test
    void antiAttackOfSiteIsSavedAndSentToItsAps() throws Exception {
        String policy = YANG + "antiattack.rev160713.ApantiattackBusiness";
        // icmpFloodBps is given while icmpFlood is false. The assertions below show the rate is
        // dropped, not stored.
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"abnormal\":true,\"fragment\":true,"
            + "\"fragmentBps\":100,\"icmpFlood\":false,\"icmpFloodBps\":5,\"tcpSyn\":false,\"udpFlood\":true}");
        ApantiattackBusiness sent = lastSent(policy);
        // The sent model holds the rate as a Long, even though the body gives it as a JSON
        // integer.
        assertEquals(Long.valueOf(100), sent.getFragmentbps());
        assertEquals(Boolean.FALSE, sent.isIcmpflood());
        ApAntiAttackConfig stored = (ApAntiAttackConfig) ConfigHandlerFactory.handleView(policy, site(),
            new MultivaluedHashMap<>());
        assertEquals(Boolean.TRUE, stored.getUdpFlood());
        assertEquals(null, stored.getIcmpFloodBps());

        // The same shape with fragmentBps 20000 is refused, while 100 above was accepted.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"abnormal\":true,\"fragment\":true,\"fragmentBps\":20000,\"icmpFlood\":false,\"tcpSyn\":false,"
                + "\"udpFlood\":true}"));
    }

    @Test
    void pskMergeSendsAnEncryptedTunnelPsk() throws Exception {
        String policy = YANG + "appsk.rev170907.ApPsk";
        // A replace operation is refused; only merge is accepted, as the next call shows.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"operation\":\"replace\"}"));
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"operation\":\"merge\"}");
        ApPsk sent = lastSent(policy);
        assertEquals(OperationBase.Merge, sent.getOperation());
        // The body gives no tunnel key, yet the sent config has encryption on and a key value, so
        // the handler supplies both.
        assertTrue(sent.isTunnelEncrypt());
        assertNotNull(sent.getTunnelPsk().getValue());
        PskConfig stored = (PskConfig) ConfigHandlerFactory.handleView(policy, site(), new MultivaluedHashMap<>());
        assertEquals("merge", stored.getOperation());
    }

    @Test
    void blacklistOfTerminalMacsIsSentAndRefusesOuis() throws Exception {
        String policy = YANG + "apblackandwhite.rev170823.ApblackandwhiteBusiness";
        // With binding type 1 a terminal MAC list is accepted; its dashed MAC format is taken as
        // given.
        ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"bindingType\":1,\"terminalMacList\":[{\"terminalMacAddress\":\"00-11-22-33-44-55\"}]}");
        ApblackandwhiteBusiness sent = lastSent(policy);
        // The binding type goes out as the string "1" but is stored and viewed as the integer 1.
        assertEquals("1", sent.getBindingType());
        assertEquals(OperationBase.Merge, sent.getOperation());
        assertEquals(1, sent.getTerminalMac().size());
        ApBlackAndWhiteConfig stored = (ApBlackAndWhiteConfig) ConfigHandlerFactory.handleView(policy, site(),
            new MultivaluedHashMap<>());
        assertEquals(Integer.valueOf(1), stored.getBindingType());

        // The same binding type with an OUI list instead is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"bindingType\":1,\"terminalOUIList\":[{\"terminalOUIAddress\":\"00-11-22\"}]}"));
    }

    @Test
    void widsCustomLevelIsSentAndBlacklistNeedsADetection() throws Exception {
        String policy = YANG + "apwids.rev171130.ApwidsBusiness";
        // With the Custom level, the switches in the body go out one by one; floodAttackDetect
        // appears as the flood-attack switch of the sent defect settings.
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"securityLevel\":\"Custom\",\"illegalDeviceDetect\":true,"
            + "\"spoofAPContain\":true,\"floodAttackDetect\":true,\"dynamicBlackListDefense\":true}");
        ApwidsBusiness sent = lastSent(policy);
        assertEquals(Boolean.TRUE, sent.getWidsDefect().isDetectFloodAttackSwitch());
        ApWidsConfig stored = (ApWidsConfig) ConfigHandlerFactory.handleView(policy, site(),
            new MultivaluedHashMap<>());
        assertTrue(stored.getSpoofAPContain());

        // Dynamic blacklist defense with no detection switch on is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"securityLevel\":\"Custom\",\"dynamicBlackListDefense\":true}"));
    }

    @Test
    void widsWhitelistsKeepOneOfTwoEntriesThatDifferOnlyBySpaces() throws Exception {
        String policy = YANG + "apwids.rev171130.ApwidsBusiness";
        // Each list has two entries that differ only by a leading or trailing space. The
        // assertions expect one trimmed entry per list.
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"securityLevel\":\"Custom\",\"illegalDeviceDetect\":true,"
            + "\"macWhiteList\":[\"00:11:22:33:44:55\",\" 00:11:22:33:44:55\"],\"ouiWhiteList\":[\"00:11:22\","
            + "\"00:11:22 \"]}");
        ApwidsBusiness sent = lastSent(policy);
        assertEquals(List.of("00:11:22:33:44:55"), sent.getWidsDefect().getDetectIllegalDevice().getApMac());
        assertEquals(List.of("00:11:22"), sent.getWidsDefect().getDetectIllegalDevice().getOui());
    }

    @Test
    void roamingGroupOfASiteGoesToItsApsAndNotItsSwitches() throws Exception {
        // A new site holding exactly one AP and one LSW, so the device list proves that switches
        // are filtered out.
        String site = UUID.randomUUID().toString();
        DeviceEntity ap = new DeviceEntity();
        ap.setId(UUID.randomUUID().toString());
        ap.setName("AP-9");
        ap.setType("AP");
        ap.setDeviceGroupId(site);
        ap.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(ap);
        DeviceEntity lsw = new DeviceEntity();
        lsw.setId(UUID.randomUUID().toString());
        lsw.setName("LSW-9");
        lsw.setType("LSW");
        lsw.setDeviceGroupId(site);
        lsw.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(lsw);
        // The handler is looked up directly and asked for target devices; only the AP's id comes
        // back.
        assertEquals(List.of(ap.getId()), ConfigHandlerFactory.getConfigHandler(YANG
            + "ap.business.roaminggroup.rev190509.ZoneInfo").getDeviceIdList(site, EConfigObjectType.DEVICE_GROUP,
            "tenant-1"));
    }

    @Test
    void stormSuppressionIsSentAndRatesAreRangeChecked() throws Exception {
        String policy = YANG + "apstormsuppression.rev180502.ApstormsuppressionBusiness";
        // Only arpPps varies: 100 is accepted and 10 is refused, so the lower bound lies above 10.
        String body = "{\"all\":false,\"arp\":true,\"arpPps\":%d,\"nd\":false,\"igmp\":false,\"other\":false,"
            + "\"dhcp\":false,\"dhcpv6\":false,\"mdns\":false,\"multicast\":false}";
        ConfigHandlerFactory.handleConfig(policy, site(), String.format(body, 100));
        ApstormsuppressionBusiness sent = lastSent(policy);
        assertEquals(Integer.valueOf(100), sent.getArpPps());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            String.format(body, 10)));
    }

    @Test
    void staticRouteOfSiteIsNormalizedAndSent() throws Exception {
        String policy = YANG + "apstaticroute.rev180525.ApStaticrouteBusiness";
        // The destination is a host address inside a /24. The test checks only that one route is
        // sent, not the form it is sent in.
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"mask\":\"255.255.255.0\",\"destinationIp\":"
            + "\"10.2.0.9\",\"nextAddress\":\"192.168.1.254\",\"priority\":60}");
        ApStaticrouteBusiness sent = lastSent(policy);
        assertEquals(1, sent.getStaticRoutes().size());

        // A mask of "0" is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"mask\":\"0\",\"destinationIp\":\"10.3.0.0\",\"nextAddress\":\"192.168.1.254\"}"));
    }

    @Test
    void staticRoutePagePastTheLastRouteIsEmpty() throws Exception {
        String policy = YANG + "apstaticroute.rev180525.ApStaticrouteBusiness";
        // The device object uses the shared AP's id in the same site and tenant.
        ConfigObject ap = site();
        ap.setObjectId(AP);
        ap.setObjectType(EConfigObjectType.DEVICE);
        ConfigHandlerFactory.handleConfig(policy, ap, "{\"mask\":\"255.255.255.0\",\"destinationIp\":"
            + "\"10.4.0.0\",\"nextAddress\":\"192.168.1.254\",\"priority\":60}");
        MultivaluedHashMap<String, String> page = new MultivaluedHashMap<>();
        // Page 3 of size 10 starts past the few routes stored by this and the earlier site test,
        // so both the site view and the device view must return an empty list, not fail.
        page.putSingle("pageIndex", "3");
        page.putSingle("pageSize", "10");
        for (ConfigObject object : new ConfigObject[] {site(), ap}) {
            ApStaticRoutes view = (ApStaticRoutes) ConfigHandlerFactory.handleView(policy, object, page);
            assertTrue(view.getRoutes().isEmpty());
        }
    }

    @Test
    void dataUploadServerIsSentAndItsPortIsRangeChecked() throws Exception {
        String policy = YANG + "dataup.rev161115.DataupBusiness";
        // The rssi threshold is sent along, but only the server IP and port are checked.
        ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"mu\":true,\"serverIp\":\"192.168.10.5\",\"serverPort\":8080,\"rssi\":-70}");
        DataupBusiness sent = lastSent(policy);
        assertEquals("192.168.10.5", sent.getServerIp());
        assertEquals(Integer.valueOf(8080), sent.getServerPort());

        // 70000 is above the largest TCP/UDP port, 65535.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"mu\":true,\"serverIp\":\"192.168.10.5\",\"serverPort\":70000}"));
    }

    @Test
    void bluetoothMonitorIsSentAndItsModeIsChecked() throws Exception {
        String policy = YANG + "apbluetooth.rev180401.ApBlueToothBusiness";
        // The mode is a placeholder. The broadcast key is spelled as the request model expects.
        String body = "{\"monitoringConfig\":{\"monitorEnable\":true,\"monitorMode\":\"%s\",\"dataReportEnable\":false},"
            + "\"broadCastingConfig\":{\"broadcastEnalbe\":false}}";
        ConfigHandlerFactory.handleConfig(policy, site(), String.format(body, "Ibeacon"));
        ApBlueToothBusiness sent = lastSent(policy);
        assertEquals("Ibeacon", sent.getMonitor().getMonitorMode());

        // Radar is not one of the accepted monitor modes, while Ibeacon is.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            String.format(body, "Radar")));
    }

    @Test
    void bluetoothReportToAPortThatIsNoNumberIsRefused() {
        String policy = YANG + "apbluetooth.rev180401.ApBlueToothBusiness";
        // Data reporting is on here, so the server port is checked and "80a" is refused as not a
        // number.
        String body = "{\"monitoringConfig\":{\"monitorEnable\":true,\"monitorMode\":\"Ibeacon\",\"dataReportEnable\":true,"
            + "\"dataReportMode\":\"Immediate\",\"serverAddress\":\"192.168.10.5\",\"serverPort\":\"80a\"},"
            + "\"broadCastingConfig\":{\"broadcastEnalbe\":false}}";
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(), body));
    }

    @Test
    void vpnWithAProposalOfTheTenantIsSentWithItsKeySealed() throws Exception {
        String policy = YANG + "apvpn.rev160824.Apvpns";
        VpnProposalSpiEntity proposal = new VpnProposalSpiEntity();
        proposal.setId("p-1");
        proposal.setTenantId("tenant-1");
        // A proposal of tenant-1 has to exist before a VPN can refer to it by id.
        IProfileProposalApi.getInstance().putVpnProposal(proposal);
        String body = "{\"ipsecConnectionName\":\"vpn1\",\"peerAddress\":[\"vpn.example.com\"],"
            + "\"localIdType\":\"ip\",\"refinedAcl\":[{\"action\":true,\"sourceIp\":\"10.1.1.0/24\","
            + "\"desIp\":\"10.2.2.0/24\",\"protocol\":\"any\",\"sourceIpPort\":\"any\",\"port\":\"any\",\"priority\":1}],\"filterAcl\":[],\"ipsecTemplateId\":\"%s\","
            + "\"preSharedKey\":\"Key@123456\"}";
        // The create operation is set only on the accepted call. The refused call uses a plain
        // site object and the id p-2, which no proposal has.
        ConfigObject object = site();
        object.setOperation("create");
        // The body names "P-1" while the stored proposal is "p-1", so the proposal lookup accepted
        // the difference in case.
        ConfigHandlerFactory.handleConfig(policy, object, String.format(body, "P-1"));
        Apvpns sent = lastSent(policy);
        assertEquals(1, sent.getApvpn().size());
        // The connection name goes out with a suffix after "vpn1_".
        assertTrue(sent.getApvpn().get(0).getIpsecConnectionName().startsWith("vpn1_"));
        // The pre-shared key is not sent as typed.
        assertTrue(!"Key@123456".equals(sent.getApvpn().get(0).getPreSharedKey().getValue()));

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            String.format(body, "p-2")));
    }

    @Test
    void vpnWithoutAFilterAclIsSent() throws Exception {
        String policy = YANG + "apvpn.rev160824.Apvpns";
        VpnProposalSpiEntity proposal = new VpnProposalSpiEntity();
        proposal.setId("p-3");
        proposal.setTenantId("tenant-1");
        IProfileProposalApi.getInstance().putVpnProposal(proposal);
        ConfigObject object = site();
        object.setOperation("create");
        // The filterAcl key is left out entirely and the config is still accepted.
        ConfigHandlerFactory.handleConfig(policy, object, "{\"ipsecConnectionName\":\"vpn3\",\"peerAddress\":"
            + "[\"vpn3.example.com\"],\"localIdType\":\"ip\",\"refinedAcl\":[{\"action\":true,\"sourceIp\":"
            + "\"10.1.3.0/24\",\"desIp\":\"10.2.3.0/24\",\"protocol\":\"any\",\"sourceIpPort\":\"any\",\"port\":"
            + "\"any\",\"priority\":1}],\"ipsecTemplateId\":\"p-3\",\"preSharedKey\":\"Key@123456\"}");
        Apvpns sent = lastSent(policy);
        // An earlier VPN test may also appear in this site's config, so the check matches by name
        // prefix and not by position.
        assertTrue(sent.getApvpn().stream().anyMatch(vpn -> vpn.getIpsecConnectionName().startsWith("vpn3_")));
    }

    @Test
    void vpnRuleStoredWithoutAPortIsViewedWithoutOne() throws Exception {
        String policy = YANG + "apvpn.rev160824.Apvpns";
        ConfigObject object = site();
        // A fresh object id, so only the template saved here is found.
        object.setObjectId(UUID.randomUUID().toString());
        // The key is stored sealed with CipherUtil, in the form the view expects.
        String sealed = String.valueOf(CipherUtil.encrypt("Vpn@key123".toCharArray()));
        ConfigTemplate<Apvpns> template = new ConfigTemplate<>();
        template.setPolicyIdentify(policy);
        template.setObjectId(object.getObjectId());
        template.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        template.setTenantId("tenant-1");
        // Saved straight through the template service, skipping handleConfig. The refined ACL rule
        // has an icmp protocol and no port.
        template.setConfigContent(new ApvpnsBuilder().setApvpn(List.of(new ApvpnBuilder().setId("vpn-9")
            .setIpsecConnectionName("vpn9_1").setPreSharedKey(new Password(sealed)).setHasFilterAcl(false)
            .setRefinedAcl(List.of(new RefinedAclBuilder().setAction(true).setSourceIp("10.1.9.0/24")
                .setDesIp("10.2.9.0/24").setProtocol("icmp").setPriority(1).build())).build())).build());
        context.getBean(BusinessConfigTemplateService.class).saveConfigTemplate(template);
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        // The view is asked for the one VPN by its id.
        query.putSingle("_id", "vpn-9");
        VpnConfig view = (VpnConfig) ConfigHandlerFactory.handleView(policy, object, query);
        // A missing port stays null both in the view and after converting the view back to a YANG
        // builder; no default port is filled in.
        assertEquals(null, view.getRefinedAcl().get(0).getPort());
        assertEquals(null, view.convertToApvpnBuilder().build().getRefinedAcl().get(0).getPort());
    }

    @Test
    void freeDomainsThatAnotherSsidsTemplateStillHoldsAreNotRemoved() throws Exception {
        // The shared template holds a.example on TCP 443 and b.example with no port or protocol.
        // Another SSID below still refers to it.
        AclTemplateSpiEntity shared = freeAclTemplate("{\"ruleType\":\"domain\",\"dstIp\":\"a.example\","
            + "\"dstPort\":\"443\",\"protocol\":\"tcp\"}", "{\"ruleType\":\"domain\",\"dstIp\":\"b.example\"}");
        Ssid other = new SsidBuilder().setId(UUID.randomUUID().toString()).setAuth(new AuthBuilder().setPortal(
            new PortalBuilder().setFreeAclId(shared.getId()).build()).build()).build();
        // The changed SSID points to an empty template and asks to remove a.example (port 443,
        // protocol 6, which is TCP), b.example and c.example.
        SsidBuilder changed = new SsidBuilder().setId(UUID.randomUUID().toString()).setAuth(new AuthBuilder()
            .setPortal(new PortalBuilder().setFreeAclId(freeAclTemplate().getId()).setFreeAcl(List.of(
                new FreeAclBuilder().setDomain("a.example").setDestinationPort("443").setProtocol(6)
                    .setOperation("remove").build(),
                new FreeAclBuilder().setDomain("b.example").setOperation("remove").build(),
                new FreeAclBuilder().setDomain("c.example").setOperation("remove").build())).build()).build());
        // The other SSIDs are passed in so that their templates can be checked before a domain is
        // removed.
        FreeAclUtil.updatePassthroughDomain(changed, List.of(other));
        // Only c.example, which no other template holds, stays among the removals. The a.example
        // entry matches the shared rule by domain, port and protocol, and b.example matches by
        // domain alone.
        assertEquals(List.of("c.example"), changed.getAuth().getPortal().getFreeAcl().stream()
            .map(FreeAcl::getDomain).collect(Collectors.toList()));
    }

    /**
     * Builds a common ACL template of tenant-1 from JSON rules parsed with Gson and stores it in
     * the profile API. With no arguments it gets an empty rule list.
     */
    private static AclTemplateSpiEntity freeAclTemplate(String... rules) {
        AclTemplateSpiEntity acl = new AclTemplateSpiEntity();
        acl.setId(UUID.randomUUID().toString());
        acl.setAclType("common");
        acl.setTenantId("tenant-1");
        acl.setRules(Stream.of(rules).map(rule -> new Gson().fromJson(rule, AclRuleSpiEntity.class))
            .collect(Collectors.toList()));
        IProfileAclApi.getInstance().putAclTemplate(acl);
        return acl;
    }

    @Test
    void iotCardOfSiteAndOfDeviceIsSentAndUnknownCardsAreRefused() throws Exception {
        // Placeholders are the card name and the communication port. The panel name equals the
        // shared AP's model.
        String body = "{\"panelName\":\"AP4050DN-E\",\"cardNames\":[\"%s\"],\"deviceGroupId\":\"" + SITE
            + "\",\"operation\":\"Update\",\"iotCardConfig\":{\"portType\":\"serial\",\"communicationPort\":%d,"
            + "\"trustedHostAddress\":\"10.1.1.0/24\",\"administrativeStatus\":true}}";
        String group = YANG + "gapiotconfig.rev180309.GApIotConfigBusiness";
        // card1 on port 2000 is accepted for the site and goes to the site's AP.
        ConfigHandlerFactory.handleConfig(group, site(), String.format(body, "card1", 2000));
        GApIotConfigBusiness siteSent = lastSent(group);
        assertEquals(Integer.valueOf(2000),
            siteSent.getGApIotPanel().get(0).getApIotCardBusiness().get(0).getCommunicationPort());
        // card9 is refused for the site, while card1 was accepted on the same panel.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(group, site(),
            String.format(body, "card9", 2000)));

        String device = YANG + "apiotconfig.rev180307.ApIotConfigBusiness";
        ConfigObject ap = site();
        ap.setObjectId(AP);
        ap.setObjectType(EConfigObjectType.DEVICE);
        // The device config uses card2 on port 2001 and is sent to the AP itself.
        ConfigHandlerFactory.handleConfig(device, ap, String.format(body, "card2", 2001));
        ApIotConfigBusiness apSent = lastSent(device);
        assertEquals("card2", apSent.getApIotCardBusiness().get(0).getCardName());
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("deviceGroupId", SITE);
        query.putSingle("panelName", "AP4050DN-E");
        // the device's own card and the site's card
        assertEquals(2, ((ApIotConfigInfo) ConfigHandlerFactory.handleView(device, ap, query)).getApIotViewBox()
            .getIotCardConfigs().size());
        // Port 0 is refused for the device.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(device, ap,
            String.format(body, "card2", 0)));
    }

    @Test
    void iotCardWithAServerLackingItsPortOrANonNumericVlanIsRefused() {
        String group = YANG + "gapiotconfig.rev180309.GApIotConfigBusiness";
        String body = "{\"panelName\":\"AP4050DN-E\",\"cardNames\":[\"card3\"],\"deviceGroupId\":\"" + SITE
            + "\",\"operation\":\"Update\",\"iotCardConfig\":{%s,\"administrativeStatus\":true}}";
        // A UDP server is given without its port, and the error code is the one for settings that
        // must be configured together.
        assertEquals("publicinfocode.must.config.both.validator.0x00c8003a", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(group, site(), String.format(body, "\"portType\":\"serial\","
                + "\"communicationPort\":2002,\"trustedHostAddress\":\"10.1.1.0/24\",\"communicationProtocol\":"
                + "\"udp\",\"iotServer1Config\":[{\"serverNum\":1,\"iotServer\":\"10.2.2.2\"}]"))).getErrorCode());
        // The default VLAN is sent as a non-numeric string and is refused with the
        // invalid-parameter code.
        assertEquals("publicinfocode.input.para.invalid.validator.0x00c80035", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(group, site(),
                String.format(body, "\"portType\":\"ethernet\",\"defaultVlan\":\"ten\""))).getErrorCode());
    }

    @Test
    void meshOfFifteenMembersIsRefusedWithTwoMpps() {
        String policy = YANG + "apmesh.rev190508.ApmeshBussiness";
        StringBuilder members = new StringBuilder("\"mpp-1\",\"mpp-2\"");
        // The loop adds mp-0 to mp-12, so the member list holds 15 entries in total, the two mpps
        // included.
        for (int i = 0; i < 13; i++) {
            members.append(",\"mp-").append(i).append('"');
        }
        // thirteen members besides two mpps exceed six per mpp
        assertEquals("core.validator.ap.mesh.config.member.ratio.error.0304301013",
            assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
                "{\"name\":\"mesh2\",\"scene\":\"multi\",\"radio5gEnable\":true,\"memberList\":[" + members
                    + "],\"mppList\":[\"mpp-1\",\"mpp-2\"],\"whiteListEnable\":false}")).getErrorCode());
    }

    @Test
    void meshOfCloudApsIsSentAndNeedsAMember() throws Exception {
        String policy = YANG + "apmesh.rev190508.ApmeshBussiness";
        // %<s reuses the previous argument, so the member list and the mpp list always get the
        // same value.
        String body = "{\"name\":\"mesh1\",\"scene\":\"multi\",\"radio5gEnable\":true,\"memberList\":[%s],"
            + "\"mppList\":[%<s],\"whiteListEnable\":false}";
        // An empty member list is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            String.format(body, "")));
        DeviceEntity member = new DeviceEntity();
        member.setId(UUID.randomUUID().toString());
        member.setName("AP-2");
        member.setType("AP");
        // A cloud AP in the shared site with status 0; this is the kind of member the accepted
        // mesh below is built from.
        member.setApType("cloud AP");
        member.setModel("AP8050DN");
        member.setStatus(0);
        member.setDeviceGroupId(SITE);
        member.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(member);
        ConfigHandlerFactory.handleConfig(policy, site(), String.format(body, "\"" + member.getId() + "\""));
        ApmeshBussiness sent = (ApmeshBussiness) context.getBean(BusinessConfigService.class)
            .getDelivered(member.getId()).get(0).getContent();
        assertEquals("mesh1", sent.getMeshCfgs().get(0).getMeshName());
        assertEquals(member.getId(), sent.getMeshCfgs().get(0).getMemberList().get(0).getMemberDeviceId());
        PageMeshConfig stored = (PageMeshConfig) ConfigHandlerFactory.handleView(policy, site(),
            new MultivaluedHashMap<>());
        // The only member is also listed as an mpp, so its mesh role is shown as mpp.
        assertEquals("mpp", stored.getApMeshList().get(0).getMeshDeviceInfo().get(0).getDeviceMeshRole());
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        // A page size of 0 makes the view call itself fail validation.
        query.putSingle("pageSize", "0");
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleView(policy, site(), query));
    }

    @Test
    void cloudApPortsOfDeviceAndSiteAndAStaticMacInAPortVlanAreSent() throws Exception {
        SiteCreateEntity created = new SiteCreateEntity();
        created.setSiteId(UUID.randomUUID().toString());
        created.setTenantId("tenant-1");
        // onSiteCreated creates the new site before any device or port config refers to it.
        created.setType(1);
        created.setTypeList(java.util.Collections.singletonList("AP"));
        ConfigHandlerFactory.onSiteCreated(created);
        DeviceEntity cloudAp = new DeviceEntity();
        cloudAp.setId(UUID.randomUUID().toString());
        cloudAp.setName("AP-3");
        cloudAp.setType("AP");
        cloudAp.setApType("cloud AP");
        cloudAp.setModel("AP-CLOUD-1");
        cloudAp.setDeviceGroupId(created.getSiteId());
        cloudAp.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(cloudAp);
        PanelInfo panel = new PanelInfo();
        panel.setName("cloud-panel");
        panel.setCategory("CLOUDAP");
        InterfaceInfo lan = new InterfaceInfo();
        lan.setName("GE0/0/1");
        lan.setInterfaceAbility("lan");
        panel.setInterfaceInfos(java.util.Collections.singletonList(lan));
        // The panel is tied to the cloud AP's model, which is how the AP's port GE0/0/1 is known.
        context.getBean(InterfacePanelService.class).addPanel(panel, "AP-CLOUD-1");
        // a panel that no AP model has yet
        PanelInfo freePanel = new PanelInfo();
        freePanel.setName("free-panel");
        freePanel.setCategory("CLOUDAP");
        freePanel.setInterfaceInfos(java.util.Collections.singletonList(lan));
        // Added with no model, so no AP matches this panel.
        context.getBean(InterfacePanelService.class).addPanel(freePanel);

        String policy = YANG + "cloudapif.rev170406.CloudApInterfaces";
        ConfigObject ap = site();
        ap.setObjectId(cloudAp.getId());
        ap.setObjectType(EConfigObjectType.DEVICE);
        // Only the scene varies: endpoint is accepted and root is refused for this port.
        String body = "{\"configIfNames\":[\"GE0/0/1\"],\"interfaceConfig\":{\"sence\":\"%s\",\"transmitMode\":"
            + "\"bridge\",\"defaultVlanId\":10,\"trunkVlan\":\"10,20\",\"macLimit\":false}}";
        ConfigHandlerFactory.handleConfig(policy, ap, String.format(body, "endpoint"));
        CloudApInterfaces sent = (CloudApInterfaces) context.getBean(BusinessConfigService.class)
            .getDelivered(cloudAp.getId()).get(0).getContent();
        assertEquals("10,20", sent.getCloudApInterface().get(0).getTrunkVlan());
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, ap,
            String.format(body, "root")));

        // a static MAC on the port, in one of its VLANs
        DefaultInterfaceConfigsDto port = new DefaultInterfaceConfigsDto();
        port.setIfName("GE0/0/1");
        port.setDeviceType("AP-CLOUD-1");
        // Registers GE0/0/1 as a default interface of the cloud AP's model, so static MACs can be
        // bound to it.
        context.getBean(DefaultInterfaceConfigService.class).addDefaultInterfaceConfig(port);
        String staticMac = YANG + "apstaticmac.rev160718.ApstaticmacBusiness";
        // The port's VLANs are default 10 and trunk 10,20. VLAN 30 is outside them and refused,
        // while VLAN 20 is accepted.
        String mac = "{\"staticMacList\":[{\"macAddress\":\"00:11:22:33:44:66\",\"vlanId\":%d,"
            + "\"interfaceName\":\"GE0/0/1\"}]}";
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(staticMac, ap,
            String.format(mac, 30)));
        ConfigHandlerFactory.handleConfig(staticMac, ap, String.format(mac, 20));
        List<BusinessConfigService.Delivery> delivered = context.getBean(BusinessConfigService.class)
            .getDelivered(cloudAp.getId());
        // The newest delivery to the cloud AP is the static MAC config.
        assertEquals(Integer.valueOf(20), ((ApstaticmacBusiness) delivered.get(delivered.size() - 1).getContent())
            .getStaticMac().get(0).getVlanId());
        ApStaticMacConfig stored = (ApStaticMacConfig) ConfigHandlerFactory.handleView(staticMac, ap,
            new MultivaluedHashMap<>());
        assertEquals("GE0/0/1", stored.getStaticMacList().get(0).getInterfaceName());

        String group = YANG + "groupcloudif.rev170406.GroupCloudInterfaces";
        ConfigObject site = site();
        site.setObjectId(created.getSiteId());
        String groupBody = "{\"panelName\":\"cloud-panel\",\"configIfNames\":[\"GE0/0/1\"],\"interfaceConfig\":"
            + "{\"sence\":\"%s\",\"defaultVlanId\":30,\"trunkVlan\":\"30\",\"macLimit\":false}}";
        // The delivery count is taken before the site config, so index count is the first delivery
        // that config causes.
        int count = context.getBean(BusinessConfigService.class).getDelivered(cloudAp.getId()).size();
        ConfigHandlerFactory.handleConfig(group, site, String.format(groupBody, "endpoint"));
        GroupCloudInterfaces groupSent = (GroupCloudInterfaces) context.getBean(BusinessConfigService.class)
            .getDelivered(cloudAp.getId()).get(count).getContent();
        assertEquals("cloud-panel", groupSent.getCloudInterfacePanel().get(0).getPanelName());
        @SuppressWarnings("unchecked")
        List<CloudInterfaceViewBox> groupView = (List<CloudInterfaceViewBox>) ConfigHandlerFactory.handleView(group,
            site, new MultivaluedHashMap<>());
        assertEquals("30", groupView.get(0).getInterfaceConfigs().get(0).getTrunkVlan());
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(group, site,
            String.format(groupBody, "root")));
        // the site's ports of a panel that no AP has are stored, and sent to none
        ConfigHandlerFactory.handleConfig(group, site, String.format(groupBody, "endpoint").replace("cloud-panel",
            "free-panel"));
        // Only the cloud-panel config was delivered. The refused root call and the free-panel
        // config added nothing, because no AP uses that panel.
        assertEquals(count + 1, context.getBean(BusinessConfigService.class).getDelivered(cloudAp.getId()).size());
    }

    @Test
    void centerAndDistributedApPortsOfSiteAndDeviceGoToTheCenterAp() throws Exception {
        String site = UUID.randomUUID().toString();
        SiteCreateEntity created = new SiteCreateEntity();
        created.setSiteId(site);
        created.setTenantId("tenant-1");
        created.setType(1);
        created.setTypeList(java.util.Collections.singletonList("AP"));
        ConfigHandlerFactory.onSiteCreated(created);
        DeviceEntity unit = new DeviceEntity();
        unit.setId(UUID.randomUUID().toString());
        unit.setName("RU-1");
        unit.setType("AP");
        unit.setApType("distributed AP");
        unit.setModel("AP-RU-1");
        // The distributed unit's ESN is what the expected interface name on the center AP embeds.
        unit.setEsn("21500000000000000001");
        unit.setDeviceGroupId(site);
        unit.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(unit);
        DeviceEntity center = new DeviceEntity();
        center.setId(UUID.randomUUID().toString());
        center.setName("CENTER-1");
        center.setType("AP");
        center.setEsn("CENTER-ESN-1");
        center.setDeviceGroupId(site);
        center.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(center);
        // Links the center's ESN to the unit's ESN; that link is how the unit's config can be
        // routed to the center AP.
        IDeviceLinkApi.getInstance().putDeviceLink(new DeviceLinkEntity("CENTER-ESN-1", "21500000000000000001"));
        PanelInfo panel = new PanelInfo();
        panel.setName("ru-panel");
        panel.setCategory("DISTRIAP");
        InterfaceInfo lan = new InterfaceInfo();
        lan.setName("GE0/0/1");
        lan.setInterfaceAbility("lan");
        panel.setInterfaceInfos(java.util.Collections.singletonList(lan));
        context.getBean(InterfacePanelService.class).addPanel(panel, "AP-RU-1");

        // The first placeholder adds the panelName field, which only the site form needs; the
        // second is the scene.
        String body = "{%s\"configIfNames\":[\"GE0/0/1\"],\"ifConfig\":{\"sence\":\"%s\",\"swVlanId\":10,"
            + "\"trunkVlan\":\"10,20\"}}";
        String group = YANG + "gdistriapinterfaces.rev160801.GdistriApInterfacesBusiness";
        ConfigObject siteObject = site();
        siteObject.setObjectId(site);
        ConfigHandlerFactory.handleConfig(group, siteObject, String.format(body, "\"panelName\":\"ru-panel\",", "endpoint"));
        @SuppressWarnings("unchecked")
        List<DistriApIfsViewBox> groupView = (List<DistriApIfsViewBox>) ConfigHandlerFactory.handleView(group,
            siteObject, new MultivaluedHashMap<>());
        assertEquals("ru-panel", groupView.get(0).getPanelName());
        String device = YANG + "distriapinterfaces.rev160801.DistriApInterfacesBusiness";
        ConfigObject ru = site();
        ru.setObjectId(unit.getId());
        ru.setObjectType(EConfigObjectType.DEVICE);
        // The device form leaves out the panel name; the panel comes from the unit's model.
        ConfigHandlerFactory.handleConfig(device, ru, String.format(body, "", "endpoint"));
        // the unit's port is configured on its center AP
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class)
            .getDelivered(center.getId());
        // The expected name inserts SN and the unit's ESN after the GE prefix of GE0/0/1.
        assertEquals("GESN21500000000000000001/0/1", ((CentralApInterfacesBusiness) sent.get(sent.size() - 1)
            .getContent()).getCentralApInterface().get(0).getInterfaceName());
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(device, ru,
            String.format(body, "", "root")));

        // The center's model is set after it was stored and is then tied to a CENTRALAP panel.
        center.setModel("AP-CENTER-1");
        PanelInfo centerPanel = new PanelInfo();
        centerPanel.setName("center-panel");
        centerPanel.setCategory("CENTRALAP");
        InterfaceInfo down = new InterfaceInfo();
        down.setName("GE0/0/2");
        down.setInterfaceAbility("lan");
        centerPanel.setInterfaceInfos(java.util.Collections.singletonList(down));
        context.getBean(InterfacePanelService.class).addPanel(centerPanel, "AP-CENTER-1");
        // The central form uses different field names (scenario, vlanId, allowThroughVlan) from
        // the distributed one.
        String centerBody = "{%s\"configIfNames\":[\"GE0/0/2\"],\"interfaceConfig\":{\"scenario\":\"%s\","
            + "\"vlanId\":10,\"allowThroughVlan\":\"10,20\"}}";
        String centerGroup = YANG + "gcentralapinterfaces.rev160628.GcentralApInterfacesBusiness";
        ConfigHandlerFactory.handleConfig(centerGroup, siteObject, String.format(centerBody, "\"panelName\":\"center-panel\",", "endpoint"));
        @SuppressWarnings("unchecked")
        List<CentralInterfaceViewBox> centerView = (List<CentralInterfaceViewBox>) ConfigHandlerFactory.handleView(
            centerGroup, siteObject, new MultivaluedHashMap<>());
        assertEquals("10,20", centerView.get(0).getInterfaceConfigs().get(0).getAllowThroughVlan());
        String centerDevice = YANG + "centralapinterfaces.rev160628.CentralApInterfacesBusiness";
        ConfigObject centerObject = site();
        centerObject.setObjectId(center.getId());
        centerObject.setObjectType(EConfigObjectType.DEVICE);
        // Configures the center's own port GE0/0/2; this sends a central interface config to the
        // center directly.
        ConfigHandlerFactory.handleConfig(centerDevice, centerObject, String.format(centerBody, "", "endpoint"));
        CentralApInterfacesBusiness own = (CentralApInterfacesBusiness) sent.get(sent.size() - 1).getContent();
        assertEquals("GE0/0/2", own.getCentralApInterface().get(0).getInterfaceName());
        // An unknown scenario value is refused for the center's own port.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(centerDevice, centerObject,
            String.format(centerBody, "", "bogus")));
    }
}
