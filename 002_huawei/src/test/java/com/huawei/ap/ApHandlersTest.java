package com.huawei.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ap.apantiattack.ApAntiAttackHandler;
import com.huawei.ap.apantiattack.model.ApAntiAttackConfig;
import com.huawei.ap.apblackandwhite.model.ApBlackAndWhiteConfig;
import com.huawei.ap.apiotconfig.model.ApIotConfigInfo;
import com.huawei.ap.appsk.model.PskConfig;
import com.huawei.ap.wids.model.ApWidsConfig;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.UUID;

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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907.ApPsk;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AP handlers run by the config framework stand-in: validate, convert, save in PostgreSQL, deliver to the APs.
 */
class ApHandlersTest {
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    private static AnnotationConfigApplicationContext context;

    private static final String SITE = UUID.randomUUID().toString();

    private static final String AP = UUID.randomUUID().toString();

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, DeliveredConfigStateService.class);
        SpringBeanFactory.setContext(context);
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ApAntiAttackHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        DeviceEntity device = new DeviceEntity();
        device.setId(AP);
        device.setName("AP-1");
        device.setType("AP");
        device.setModel("AP4050DN-E");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static ConfigObject site() {
        ConfigObject object = new ConfigObject();
        object.setObjectId(SITE);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-1");
        return object;
    }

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
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"abnormal\":true,\"fragment\":true,"
            + "\"fragmentBps\":100,\"icmpFlood\":false,\"icmpFloodBps\":5,\"tcpSyn\":false,\"udpFlood\":true}");
        ApantiattackBusiness sent = lastSent(policy);
        assertEquals(Long.valueOf(100), sent.getFragmentbps());
        assertEquals(Boolean.FALSE, sent.isIcmpflood());
        ApAntiAttackConfig stored = (ApAntiAttackConfig) ConfigHandlerFactory.handleView(policy, site(),
            new MultivaluedHashMap<>());
        assertEquals(Boolean.TRUE, stored.getUdpFlood());
        assertEquals(null, stored.getIcmpFloodBps());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"abnormal\":true,\"fragment\":true,\"fragmentBps\":20000,\"icmpFlood\":false,\"tcpSyn\":false,"
                + "\"udpFlood\":true}"));
    }

    @Test
    void pskMergeSendsAnEncryptedTunnelPsk() throws Exception {
        String policy = YANG + "appsk.rev170907.ApPsk";
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"operation\":\"replace\"}"));
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"operation\":\"merge\"}");
        ApPsk sent = lastSent(policy);
        assertEquals(OperationBase.Merge, sent.getOperation());
        assertTrue(sent.isTunnelEncrypt());
        assertNotNull(sent.getTunnelPsk().getValue());
        PskConfig stored = (PskConfig) ConfigHandlerFactory.handleView(policy, site(), new MultivaluedHashMap<>());
        assertEquals("merge", stored.getOperation());
    }

    @Test
    void blacklistOfTerminalMacsIsSentAndRefusesOuis() throws Exception {
        String policy = YANG + "apblackandwhite.rev170823.ApblackandwhiteBusiness";
        ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"bindingType\":1,\"terminalMacList\":[{\"terminalMacAddress\":\"00-11-22-33-44-55\"}]}");
        ApblackandwhiteBusiness sent = lastSent(policy);
        assertEquals("1", sent.getBindingType());
        assertEquals(OperationBase.Merge, sent.getOperation());
        assertEquals(1, sent.getTerminalMac().size());
        ApBlackAndWhiteConfig stored = (ApBlackAndWhiteConfig) ConfigHandlerFactory.handleView(policy, site(),
            new MultivaluedHashMap<>());
        assertEquals(Integer.valueOf(1), stored.getBindingType());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"bindingType\":1,\"terminalOUIList\":[{\"terminalOUIAddress\":\"00-11-22\"}]}"));
    }

    @Test
    void widsCustomLevelIsSentAndBlacklistNeedsADetection() throws Exception {
        String policy = YANG + "apwids.rev171130.ApwidsBusiness";
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"securityLevel\":\"Custom\",\"illegalDeviceDetect\":true,"
            + "\"spoofAPContain\":true,\"floodAttackDetect\":true,\"dynamicBlackListDefense\":true}");
        ApwidsBusiness sent = lastSent(policy);
        assertEquals(Boolean.TRUE, sent.getWidsDefect().isDetectFloodAttackSwitch());
        ApWidsConfig stored = (ApWidsConfig) ConfigHandlerFactory.handleView(policy, site(),
            new MultivaluedHashMap<>());
        assertTrue(stored.getSpoofAPContain());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"securityLevel\":\"Custom\",\"dynamicBlackListDefense\":true}"));
    }

    @Test
    void stormSuppressionIsSentAndRatesAreRangeChecked() throws Exception {
        String policy = YANG + "apstormsuppression.rev180502.ApstormsuppressionBusiness";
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
        ConfigHandlerFactory.handleConfig(policy, site(), "{\"mask\":\"255.255.255.0\",\"destinationIp\":"
            + "\"10.2.0.9\",\"nextAddress\":\"192.168.1.254\",\"priority\":60}");
        ApStaticrouteBusiness sent = lastSent(policy);
        assertEquals(1, sent.getStaticRoutes().size());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"mask\":\"0\",\"destinationIp\":\"10.3.0.0\",\"nextAddress\":\"192.168.1.254\"}"));
    }

    @Test
    void dataUploadServerIsSentAndItsPortIsRangeChecked() throws Exception {
        String policy = YANG + "dataup.rev161115.DataupBusiness";
        ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"mu\":true,\"serverIp\":\"192.168.10.5\",\"serverPort\":8080,\"rssi\":-70}");
        DataupBusiness sent = lastSent(policy);
        assertEquals("192.168.10.5", sent.getServerIp());
        assertEquals(Integer.valueOf(8080), sent.getServerPort());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            "{\"mu\":true,\"serverIp\":\"192.168.10.5\",\"serverPort\":70000}"));
    }

    @Test
    void bluetoothMonitorIsSentAndItsModeIsChecked() throws Exception {
        String policy = YANG + "apbluetooth.rev180401.ApBlueToothBusiness";
        String body = "{\"monitoringConfig\":{\"monitorEnable\":true,\"monitorMode\":\"%s\",\"dataReportEnable\":false},"
            + "\"broadCastingConfig\":{\"broadcastEnalbe\":false}}";
        ConfigHandlerFactory.handleConfig(policy, site(), String.format(body, "Ibeacon"));
        ApBlueToothBusiness sent = lastSent(policy);
        assertEquals("Ibeacon", sent.getMonitor().getMonitorMode());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            String.format(body, "Radar")));
    }

    @Test
    void vpnWithAProposalOfTheTenantIsSentWithItsKeySealed() throws Exception {
        String policy = YANG + "apvpn.rev160824.Apvpns";
        VpnProposalSpiEntity proposal = new VpnProposalSpiEntity();
        proposal.setId("p-1");
        proposal.setTenantId("tenant-1");
        IProfileProposalApi.getInstance().putVpnProposal(proposal);
        String body = "{\"ipsecConnectionName\":\"vpn1\",\"peerAddress\":[\"vpn.example.com\"],"
            + "\"localIdType\":\"ip\",\"refinedAcl\":[{\"action\":true,\"sourceIp\":\"10.1.1.0/24\","
            + "\"desIp\":\"10.2.2.0/24\",\"protocol\":\"any\",\"sourceIpPort\":\"any\",\"port\":\"any\",\"priority\":1}],\"filterAcl\":[],\"ipsecTemplateId\":\"%s\","
            + "\"preSharedKey\":\"Key@123456\"}";
        ConfigObject object = site();
        object.setOperation("create");
        ConfigHandlerFactory.handleConfig(policy, object, String.format(body, "P-1"));
        Apvpns sent = lastSent(policy);
        assertEquals(1, sent.getApvpn().size());
        assertTrue(sent.getApvpn().get(0).getIpsecConnectionName().startsWith("vpn1_"));
        assertTrue(!"Key@123456".equals(sent.getApvpn().get(0).getPreSharedKey().getValue()));

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(policy, site(),
            String.format(body, "p-2")));
    }

    @Test
    void iotCardOfSiteAndOfDeviceIsSentAndUnknownCardsAreRefused() throws Exception {
        String body = "{\"panelName\":\"AP4050DN-E\",\"cardNames\":[\"%s\"],\"deviceGroupId\":\"" + SITE
            + "\",\"operation\":\"Update\",\"iotCardConfig\":{\"portType\":\"serial\",\"communicationPort\":%d,"
            + "\"trustedHostAddress\":\"10.1.1.0/24\",\"administrativeStatus\":true}}";
        String group = YANG + "gapiotconfig.rev180309.GApIotConfigBusiness";
        ConfigHandlerFactory.handleConfig(group, site(), String.format(body, "card1", 2000));
        GApIotConfigBusiness siteSent = lastSent(group);
        assertEquals(Integer.valueOf(2000),
            siteSent.getGApIotPanel().get(0).getApIotCardBusiness().get(0).getCommunicationPort());
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(group, site(),
            String.format(body, "card9", 2000)));

        String device = YANG + "apiotconfig.rev180307.ApIotConfigBusiness";
        ConfigObject ap = site();
        ap.setObjectId(AP);
        ap.setObjectType(EConfigObjectType.DEVICE);
        ConfigHandlerFactory.handleConfig(device, ap, String.format(body, "card2", 2001));
        ApIotConfigBusiness apSent = lastSent(device);
        assertEquals("card2", apSent.getApIotCardBusiness().get(0).getCardName());
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("deviceGroupId", SITE);
        query.putSingle("panelName", "AP4050DN-E");
        // the device's own card and the site's card
        assertEquals(2, ((ApIotConfigInfo) ConfigHandlerFactory.handleView(device, ap, query)).getApIotViewBox()
            .getIotCardConfigs().size());
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(device, ap,
            String.format(body, "card2", 0)));
    }
}
