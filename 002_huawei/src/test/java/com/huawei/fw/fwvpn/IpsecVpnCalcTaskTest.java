/*
 * Checks IPsec VPN computation in two ways inside one shared Spring context. The first test builds
 * a hub-spoke VPN with the YANG builders, stores it as the tenant's fwvpn template, and runs
 * IpsecVpnCalcTask directly on the test thread. The second test registers the handler package,
 * posts mesh and hub-spoke JSON through the fwvpn handler, and polls for the results. In both
 * tests, success means every member device holds one IPsec connection in its fwipsecvpn template
 * and has a delivery recorded by BusinessConfigService. The hub and spoke devices are stored once
 * in start, while the second test creates its own tenant and four devices.
 */
package com.huawei.fw.fwvpn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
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
import com.huawei.campus.cfgservice.spi.device.model.DevicePortEntity;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.common.util.CommonUtil;
import com.huawei.fw.fwvpn.task.IpsecVpnCalcTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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
    /**
     * Package prefix of the generated YANG classes. A registered name is this prefix plus module,
     * revision and class.
     */
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Fixed tenant of the first test's hub and spoke. Unlike the random tenant of the second test,
     * it is the same on every run.
     */
    private static final String TENANT = "tenant-vpn";

    /**
     * Random ids made once when the class loads. start stores a FW device under HUB and an AR
     * device under SPOKE.
     */
    private static final String HUB = UUID.randomUUID().toString();

    private static final String SPOKE = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // The bean list has no site manager, so nothing in these tests depends on site names.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, FirewallMirrorServiceStandIn.class,
            NetConfigStateService.class, DeviceHubInfoService.class, DeviceInfoOnStackService.class,
            DefaultInterfaceConfigService.class, ConfigPackageService.class);
        SpringBeanFactory.setContext(context);
        // The names under which FwVpnHandler's @BusinessConfigs registers its two businesses.
        ConfigHandlerFactory.registerName("fwvpn", YANG + "fwvpn.rev160314.FwvpnBusiness");
        // start registers no handler package, so the first test can rely only on these two names.
        // The second test registers the package itself.
        ConfigHandlerFactory.registerName("fwipsecvpn", YANG + "fwipsec.rev160427.FwipsecVpn");
        // Both devices go into the fixed tenant through device().
        IDeviceApi.getInstance().putDevice(device(HUB, "FW"));
        IDeviceApi.getInstance().putDevice(device(SPOKE, "AR"));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Builds a device whose name and model derive from its type: type FW gives name FW-vpn and
     * model FW6600. The device goes into a random group under the fixed tenant, and callers may
     * set a different tenant afterwards.
     */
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
        // The VPN is first stored as the tenant's fwvpn template. The assertion at the end reads
        // the computed state back from this template.
        FwvpnBusiness business = new FwvpnBusinessBuilder().setFwvpn(Collections.singletonList(vpn)).build();
        CommonUtil.batchUpdateTemplate(Collections.singletonMap(TENANT, business),
            EConfigObjectType.TENANT.getValue(), EPolicyIdentify.FW_VPN.getValue(), TENANT);
        // Only the operation and tenant are set. No object id or type is given on this path.
        ConfigObject object = new ConfigObject();
        object.setOperation("create");
        object.setTenantId(TENANT);

        // run() executes on the test thread, so the results can be read right after without
        // polling.
        new IpsecVpnCalcTask(object, vpn, business, null).run();

        // Per-device fwipsecvpn templates for the hub and spoke, keyed by device id.
        java.util.Map<String, DataObject> stored = CommonUtil.getTemplateContents(Arrays.asList(HUB, SPOKE), null,
            EPolicyIdentify.FW_IPSECVPN.getValue());
        for (String device : Arrays.asList(HUB, SPOKE)) {
            FwipsecVpn ipsec = (FwipsecVpn) stored.get(device);
            assertEquals(1, ipsec.getIpsecVpn().getIpsecConnection().size(), device);
            // Each connection carries the id of the VPN it was computed from.
            assertEquals(vpn.getId(), ipsec.getIpsecVpn().getIpsecConnection().get(0).getVpnId());
            assertTrue(!context.getBean(BusinessConfigService.class).getDelivered(device).isEmpty(), device);
        }
        // After the task, the tenant's stored VPN must be marked CALCOK.
        List<ConfigTemplate> vpnTemplate = CommonUtil.getTemplate(TENANT, EConfigObjectType.TENANT.getValue(),
            EPolicyIdentify.FW_VPN.getValue(), TENANT);
        assertEquals(Fwvpn.VpnState.CALCOK,
            ((FwvpnBusiness) vpnTemplate.get(0).getConfigContent()).getFwvpn().get(0).getVpnState());
    }

    @Test
    void meshAndHubSpokeVpnsOfATenantAreCheckedAndComputedForEachMember() throws Exception {
        // This test registers the handler package itself, since start registered only the two
        // names.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            FwVpnHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // A fresh tenant keeps this test's proposal, devices and VPNs apart from the fixed tenant
        // of the other test.
        String tenant = UUID.randomUUID().toString();
        VpnProposalSpiEntity proposal = new VpnProposalSpiEntity();
        proposal.setId("proposal-1");
        proposal.setName("proposal-1");
        proposal.setTenantId(tenant);
        IProfileProposalApi.getInstance().putVpnProposal(proposal);
        // Three firewalls and one AR: ids[0] and ids[1] form the mesh, ids[2] is the hub, and
        // ids[3] is the AR spoke.
        String[] types = {"FW", "FW", "FW", "AR"};
        String[] ids = new String[types.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = UUID.randomUUID().toString();
            DeviceEntity device = device(ids[i], types[i]);
            device.setTenantId(tenant);
            IDeviceApi.getInstance().putDevice(device);
            // the uplink a device without uplink config is reached on
            DevicePortEntity port = new DevicePortEntity();
            // FW ports are named GigabitEthernet0/0/2 and the AR port GigabitEthernet0/0/0.
            // Addresses end in .1 to .4 by index.
            port.setName("FW".equals(types[i]) ? "GigabitEthernet0/0/2" : "GigabitEthernet0/0/0");
            port.setIp("203.0.113." + (i + 1));
            IDeviceApi.getInstance().putDevicePorts(ids[i], Collections.singletonList(port));
        }
        ConfigObject object = new ConfigObject();
        object.setObjectId(tenant);
        object.setObjectType(EConfigObjectType.TENANT);
        object.setTenantId(tenant);
        object.setOperation("create");
        // Fields both bodies share: the proposal registered above, a shared key, and an empty
        // third-party node list.
        String common = "\"ipsecSecurityTemplateId\":\"proposal-1\",\"thirdDeviceNodeList\":[],"
            + "\"shareKey\":\"Vpn@key123\",";
        String mesh = "{\"name\":\"mesh\",\"topoType\":2," + common + "\"deviceNodeList\":[" + node(ids[0], "FW", 1)
            + "," + node(ids[1], "FW", 2) + "]}";
        String hubSpoke = "{\"name\":\"hubspoke\",\"topoType\":1," + common + "\"hubVpnConfig\":{\"hubType\":1,"
            + "\"masterHubVpnNodes\":[{\"index\":1,\"deviceId\":\"" + ids[2] + "\",\"permitNetworkList\":"
            + "[{\"ipv4Network\":\"10.1.0.0/16\"}]}]},\"deviceNodeList\":[" + node(ids[3], "AR", 3) + "]}";
        String fwvpn = ConfigHandlerFactory.getPolicyIdentify("fwvpn");
        // Both VPNs are accepted here. Their computation finishes later, which the polling below
        // waits for.
        ConfigHandlerFactory.handleConfig(fwvpn, object, mesh);
        ConfigHandlerFactory.handleConfig(fwvpn, object, hubSpoke);
        // an AR cannot be a member of a mesh
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(fwvpn, object,
            mesh.replace("\"mesh\"", "\"mesh2\"").replace(ids[1], ids[3])));

        // Identify under which each device's IPsec template is stored.
        String ipsec = EPolicyIdentify.FW_IPSECVPN.getValue();
        Map<String, DataObject> stored = null;
        BusinessConfigService config = context.getBean(BusinessConfigService.class);
        // Polls up to 100 times, 100 ms apart, about 10 seconds, until all four devices hold an
        // IPsec template and a delivery. stored is null on entry, so at least one read always
        // happens.
        for (int i = 0; i < 100 && (stored == null || stored.size() < ids.length
            || Arrays.stream(ids).anyMatch(id -> config.getDelivered(id).isEmpty())); i++) {
            Thread.sleep(100);
            stored = CommonUtil.getTemplateContents(Arrays.asList(ids), null, ipsec);
        }
        for (String id : ids) {
            // One connection per device: the two mesh members from the mesh, and the hub and spoke
            // from the hub-spoke VPN. The refused body must not have added another connection to
            // ids[0].
            assertEquals(1, ((FwipsecVpn) stored.get(id)).getIpsecVpn().getIpsecConnection().size(), id);
            assertTrue(!config.getDelivered(id).isEmpty(), id);
        }
    }

    /**
     * JSON of one device node of the given type, with a limit of 1000 and permit network
     * 10.network.0.0/16.
     */
    private static String node(String id, String type, int network) {
        return "{\"deviceId\":\"" + id + "\",\"deviceType\":\"" + type + "\",\"limit\":1000,\"permitNetworkList\":"
            + "[{\"ipv4Network\":\"10." + network + ".0.0/16\"}]}";
    }
}
