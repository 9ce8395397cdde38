package com.huawei.fw.fwvpn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.net.configstate.api.NetConfigStateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.common.util.CommonUtil;
import com.huawei.fw.fwvpn.task.IpsecVpnCalcTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.HubNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplateBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNodeBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.NetworkBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The IPsec VPN computation task for a hub-spoke VPN: each member gets its IPsec config, stored and sent.
 */
class IpsecVpnCalcTaskTest {
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    private static final String TENANT = "tenant-vpn";

    private static final String HUB = UUID.randomUUID().toString();

    private static final String SPOKE = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, FirewallMirrorServiceStandIn.class,
            NetConfigStateService.class, DeviceHubInfoService.class, DeviceInfoOnStackService.class,
            DefaultInterfaceConfigService.class);
        SpringBeanFactory.setContext(context);
        // The names under which FwVpnHandler's @BusinessConfigs registers its two businesses.
        ConfigHandlerFactory.registerName("fwvpn", YANG + "fwvpn.rev160314.FwvpnBusiness");
        ConfigHandlerFactory.registerName("fwipsecvpn", YANG + "fwipsec.rev160427.FwipsecVpn");
        IDeviceApi.getInstance().putDevice(device(HUB, "FW"));
        IDeviceApi.getInstance().putDevice(device(SPOKE, "AR"));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static DeviceEntity device(String id, String type) {
        DeviceEntity device = new DeviceEntity();
        device.setId(id);
        device.setName(type + "-vpn");
        device.setType(type);
        device.setDeviceGroupId(UUID.randomUUID().toString());
        device.setTenantId(TENANT);
        device.setModel(type + "6600");
        return device;
    }

    @Test
    void hubAndSpokeGetEachOthersConnection() throws Exception {
        Fwvpn vpn = new FwvpnBuilder().setId(UUID.randomUUID().toString()).setName("vpn1").setTenantId(TENANT)
            .setTopoType(1).setEnableIntelligentRouting(false).setEnableRouteInject(false)
            .setSecurityTemplate(new SecurityTemplateBuilder().setId("st1").setIkeVersion("v2")
                .setIkeEncryptType("aes-256").setIpsecAuthType("sha2-256").setIpsecEncryptType("aes-256").build())
            .setHubNodes(new HubNodesBuilder().setHubType(1).setHubNode(Collections.singletonList(
                new HubNodeBuilder().setDeviceId(HUB).setName("FW-vpn").setIp("203.0.113.1")
                    .setPermitNetworks(new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn
                        .rev160314.fwvpn.business.fwvpn.hub.nodes.hub.node.PermitNetworksBuilder().setNetwork(
                        Collections.singletonList(new NetworkBuilder().setId("n1").setIpv4Network("10.1.0.0/16")
                            .build())).build()).build())).build())
            .setDeviceNodes(new DeviceNodesBuilder().setDeviceNode(Collections.singletonList(
                new DeviceNodeBuilder().setDeviceId(SPOKE).setDeviceType("AR").setInterconnect(false).setLimit(1000)
                    .setPermitNetworks(new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn
                        .rev160314.fwvpn.business.fwvpn.device.nodes.device.node.PermitNetworksBuilder().setNetwork(
                        Collections.singletonList(new NetworkBuilder().setId("n2").setIpv4Network("10.2.0.0/16")
                            .build())).build()).build())).build())
            .build();
        FwvpnBusiness business = new FwvpnBusinessBuilder().setFwvpn(Collections.singletonList(vpn)).build();
        CommonUtil.batchUpdateTemplate(Collections.singletonMap(TENANT, business),
            EConfigObjectType.TENANT.getValue(), EPolicyIdentify.FW_VPN.getValue(), TENANT);
        ConfigObject object = new ConfigObject();
        object.setOperation("create");
        object.setTenantId(TENANT);

        new IpsecVpnCalcTask(object, vpn, business, null).run();

        java.util.Map<String, DataObject> stored = CommonUtil.getTemplateContents(Arrays.asList(HUB, SPOKE), null,
            EPolicyIdentify.FW_IPSECVPN.getValue());
        for (String device : Arrays.asList(HUB, SPOKE)) {
            FwipsecVpn ipsec = (FwipsecVpn) stored.get(device);
            assertEquals(1, ipsec.getIpsecVpn().getIpsecConnection().size(), device);
            assertEquals(vpn.getId(), ipsec.getIpsecVpn().getIpsecConnection().get(0).getVpnId());
            assertTrue(!context.getBean(BusinessConfigService.class).getDelivered(device).isEmpty(), device);
        }
        List<ConfigTemplate> vpnTemplate = CommonUtil.getTemplate(TENANT, EConfigObjectType.TENANT.getValue(),
            EPolicyIdentify.FW_VPN.getValue(), TENANT);
        assertEquals(Fwvpn.VpnState.CALCOK,
            ((FwvpnBusiness) vpnTemplate.get(0).getConfigContent()).getFwvpn().get(0).getVpnState());
    }
}
