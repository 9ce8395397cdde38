/*
 * Boots one Spring context over the fabric and security-access packages, then drives the
 * security-access component through its RPC services, its status task, its manager-orchestration
 * service and its message listeners, checking the outcome in database rows read back with
 * HibernateBaseDao. The static context and cmpt are filled once by start() and shared by every
 * test. Each test creates its own rows with random UUID keys and queries by those keys, so rows
 * left by other tests are not matched. Asynchronous paths are awaited by polling loops of at most
 * 100 rounds of 100 ms, about ten seconds, before the final assertions.
 */
package com.huawei.campus.fabric.security.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkRefEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkChgMsgDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricLinkRefDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.netfabric.component.activator.NetFabricServiceActivator;
import com.huawei.campus.fabric.spi.topomgr.TopoManagerServiceSpi;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IServerInfoCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IDevPortsCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.DeviceInfo;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.MgrOrchDeviceServiceImpl;
import com.huawei.campus.fabric.security.access.service.mgrorch.task.UpdateSecuAccStatusTask;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.spi.profileref.ProfileRefServiceSpi;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.campus.profile.client.model.ProfileRelParam;
import com.huawei.campus.profile.client.model.ProfileRelParams;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.cloudsop.sys.mq.api.factory.ConsumerFactory;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import com.google.common.base.Strings;
import com.google.gson.Gson;

import net.campusctl.deviceside.DeviceSideLogicSwitchsService;
import net.campusctl.platform.PlatformConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDeviceLinksInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDevicePortsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.SecurityAccessMgrService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.DeploySecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.DeploySecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetAccessVlansInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetPortVlanInfoInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevicesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPortsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The security-access jobs run from the start's wiring: the component starter calls the provider's initial(), which
 * registers the two RPC services, the callbacks and the status timer.
 */
class SecurityAccessJobsTest {
    /**
     * Shared by all tests; created, filled and refreshed in start() and closed in stop().
     */
    private static AnnotationConfigApplicationContext context;

    /**
     * RPC proxy of the component registered under the name "security-access"; it stays null until
     * start() has looked it up after refresh.
     */
    private static HuaweiAcCampusFabricSecuaccCmptService cmpt;

    @BeforeAll
    static void start() {
        // Built without configuration classes, so registrations and the package scan below can all
        // be added before the single refresh.
        context = new AnnotationConfigApplicationContext();
        // Registered by hand because its package lies outside the five scanned packages.
        context.register(PlatformConfig.class);
        // The scan covers only these packages, so the two callback interfaces below get stub beans
        // registered by hand.
        context.scan("com.huawei.campus.fabric.common", "com.huawei.campus.fabric.fabricmanager",
            "com.huawei.campus.fabric.netfabric", "com.huawei.campus.core.keyupdate",
            "com.huawei.campus.fabric.security.access");
        // 011's callback bean (ExtendAccessCallbackImpl) answers these two in the whole program
        context.registerBean(IServerInfoCallBack.class, () -> new IServerInfoCallBack() {
            // Stub that reports no server info for any mode id or VLAN list.
            @Override
            public List<ServerInfoModel> getServerInfo(String modeId, List<String> userVlanIds) {
                return Collections.emptyList();
            }

            // Answers the fixed name "vn1" for every port id.
            @Override
            public String getVnName(String portId) {
                return "vn1";
            }
        });
        // Stub that reports no used ports for any peer ESN and ignores default-VN change
        // notifications.
        context.registerBean(IDevPortsCallBack.class, () -> new IDevPortsCallBack() {
            @Override
            public List<DeviceInfo> getUsedDevicePorts(List<String> peerEsns) {
                return Collections.emptyList();
            }

            @Override
            public void notifyDefaultVNForAuthPortChg(String portId) {
            }
        });
        // Runs after every register, scan and registerBean call, so the scanned beans are created
        // with both stub callbacks already in place.
        context.refresh();
        // as the start's Part009 does
        context.getBean(NetFabricServiceActivator.class).registerRpcService(HuaweiAcIapiSvoLogicSwitchsService.class,
            new DeviceSideLogicSwitchsService());
        // Relies on the registration that happens while the context starts, so it must follow
        // refresh; the same lookup by component name is repeated in later tests for the manager
        // query service.
        cmpt = ComponentStorage.getInstance().getComponentByComponentName("security-access")
            .getRpcService(HuaweiAcCampusFabricSecuaccCmptService.class);
    }

    @AfterAll
    static void stop() {
        // Closes the shared context once, after the last test.
        context.close();
    }

    @Test
    void statusTaskTimesOutOnlyConfigsOlderThanThirtyMinutes() throws Exception {
        // Config times are epoch milliseconds: 31 * 60000L is 1,860,000 ms (31 minutes) ago and 5
        // * 60000L is 300,000 ms (5 minutes) ago, on either side of the 30 minutes named in the
        // test.
        long now = System.currentTimeMillis();
        AccessDevEntity old = accessDev(now - 31 * 60000L);
        AccessDevEntity recent = accessDev(now - 5 * 60000L);
        // Runs the task synchronously on the test thread, so its updates are in the table by the
        // time run() returns and no polling is needed.
        new UpdateSecuAccStatusTask().run();
        // Rows are read again from the database because the task updates the stored rows, not the
        // in-memory entities returned by accessDev.
        HibernateBaseDao<AccessDevEntity> dao = new HibernateBaseDao<>();
        AccessDevEntity oldRow = dao.findOne("from AccessDevEntity where accessDevId = ?0", old.getAccessDevId());
        AccessDevEntity recentRow = dao.findOne("from AccessDevEntity where accessDevId = ?0",
            recent.getAccessDevId());
        // Status and reason are compared as one pair, so a failure message shows both values
        // together.
        assertEquals(Arrays.asList("Failed", "Time Out"), Arrays.asList(oldRow.getDeployStatus(), oldRow.getReason()));
        // The five-minute-old row must be left in the Sending state it was inserted with.
        assertEquals("Sending", recentRow.getDeployStatus());
    }

    /**
     * Inserts an access-device row with a random id, Sending status and the given config time, and
     * returns the entity so callers can query by its id.
     */
    private static AccessDevEntity accessDev(long configTime) throws Exception {
        AccessDevEntity dev = new AccessDevEntity();
        dev.setAccessDevId(UUID.randomUUID().toString());
        dev.setDeployStatus("Sending");
        dev.setConfigTime(configTime);
        new HibernateBaseDao<AccessDevEntity>().insert(dev);
        return dev;
    }

    /**
     * Persists a security-access service for vnId on fabricId with one custom wired service on
     * port GE0/0/1 of devId; the input is built by BindingProxy from a map of property names to
     * values, and the RPC result text is the failure message.
     */
    private static void persist(String vnId, String devId, String fabricId) throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("vnId", vnId);
        values.put("fabricId", fabricId);
        values.put("vnType", VirtualNetworkType.Normal);
        values.put("networkType", NetType.Vlan);
        // The VN's static VLANs 10 and 11; 11 appears nowhere else in this input.
        values.put("staticVlans", Arrays.asList(10, 11));
        // One wired service "svc-" + vnId selects port GE0/0/1 on devId with access VLAN 10, voice
        // VLAN 20 and allowed pass VLANs 30 and 31.
        values.put("wiredAccessInfo", Collections.singletonList(new WiredAccessInfoBuilder().setId("svc-" + vnId)
            .setSvcType(SecuAccType.Custom).setSelectedDevices(Collections.singletonList(new SelectedDevicesBuilder()
                .setId(devId).setSelectedPorts(Collections.singletonList(new SelectedPortsBuilder().setName("GE0/0/1")
                    .setCustomService(new CustomServiceBuilder().setVlan(10).setVoiceVlan(20)
                        .setAllowPassVlan(Arrays.asList(30, 31)).build()).build())).build())).build()));
        // get() blocks until the RPC future completes.
        RpcResult<?> persisted = cmpt.persistSecuAccService(BindingProxy.of(PersistSecuAccServiceInput.class, values))
            .get();
        assertTrue(persisted.isSuccessful(), String.valueOf(persisted));
    }

    @Test
    void persistSavesTheServiceAndTheQueriesReadItBack() throws Exception {
        String vnId = UUID.randomUUID().toString();
        persist(vnId, UUID.randomUUID().toString(), "fabric1");
        // Reads the stored row straight from the table, independent of the component's own read
        // RPC used next.
        SecuAccEntity row = new HibernateBaseDao<SecuAccEntity>().findOne("from SecuAccEntity where vnId = ?0", vnId);
        assertEquals("fabric1", row.getFabricId());
        // The same fabric id must come back through the get RPC.
        assertEquals("fabric1", cmpt.getSecuAccService(new GetSecuAccServiceInputBuilder().setVnId(vnId).build())
            .get().getResult().getFabricId());
        // The input carries only vnId, set through BindingProxy.
        GetAccessVlansInput vlans = BindingProxy.of(GetAccessVlansInput.class, Collections.singletonMap("vnId", vnId));
        // Expected is the port's access, voice and allowed VLANs {10, 20, 30, 31}; static VLAN 11
        // is absent. Sets drop order and the duplicate 10, and the values are shorts because a
        // Short never equals an Integer of the same value.
        assertEquals(new HashSet<>(Arrays.asList((short) 10, (short) 20, (short) 30, (short) 31)),
            new HashSet<>(cmpt.getAccessVlans(vlans).get().getResult().getAccessVlans()));
    }

    @Test
    void deployNeedsAPathToABorderThenDeliversThroughNetFabricAndRemoveClearsThePorts() throws Exception {
        String vnId = UUID.randomUUID().toString();
        String devId = UUID.randomUUID().toString();
        // A DISTRIBUTION fabric whose id is used for the persisted service and for every device
        // below.
        FabricManagerEntity fabric = new FabricManagerEntity();
        fabric.setId(UUID.randomUUID().toString());
        fabric.setName("fabric-" + fabric.getId().substring(0, 8));
        fabric.setType(FabricType.DISTRIBUTION);
        new FabricManagerDao().save(fabric);
        persist(vnId, devId, fabric.getId());
        // Clears recorded southbound calls so only calls made by this test's deploys are seen.
        SouthboundRecorder.clear();
        DeploySecuAccServiceInput deploy = new DeploySecuAccServiceInputBuilder().setVnId(vnId).setDeviceId(devId)
            .build();
        // First deploy happens before any devices or links exist for the fabric.
        RpcResult<?> deployed = cmpt.deploySecuAccService(deploy).get();
        // With no path the deploy must fail, name the topology-link error key, and send nothing
        // southbound.
        assertFalse(deployed.isSuccessful());
        assertTrue(String.valueOf(deployed.getErrors()).contains("access.topo.link.invalid"));
        assertTrue(SouthboundRecorder.getCalls().isEmpty());

        // Builds the path access → edge → border; the access device reuses devId so it matches the
        // device selected in the persisted service.
        String edge = fabricDevice(fabric.getId(), DeviceRoleEnum.EDGE, null);
        String border = fabricDevice(fabric.getId(), DeviceRoleEnum.BORDER, null);
        fabricDevice(fabric.getId(), DeviceRoleEnum.ACCESS, devId);
        link(devId, edge);
        link(edge, border);
        // Same input as the failed attempt; only the topology has changed in between.
        deployed = cmpt.deploySecuAccService(deploy).get();
        assertTrue(deployed.isSuccessful(), String.valueOf(deployed));
        // Asks for all ports of the VN in one page.
        Map<String, Object> page = new HashMap<>();
        page.put("vnId", vnId);
        page.put("isAll", true);
        // findFirst().get() throws if GE0/0/1 is missing from the result.
        PortVlanInfo port = cmpt.getPortVlanInfo(BindingProxy.of(GetPortVlanInfoInput.class, page)).get().getResult()
            .getPortVlanInfo().stream().filter(info -> "GE0/0/1".equals(info.getPortName())).findFirst().get();
        // Static VLAN 10, voice VLAN 20 and tagged list [30, 31] are checked as one mixed list so
        // a failure shows all three.
        assertEquals(Arrays.asList(10, 20, Arrays.asList(30, 31)), Arrays.asList(port.getStaticVlan(),
            port.getVoiceVlan(), port.getTaggedVlans()));
        // At least one recorded southbound call must mention the border device id in its input;
        // the whole call list is the failure message.
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> String.valueOf(call.getInput())
            .contains(border)), String.valueOf(SouthboundRecorder.getCalls()));

        // Removal must succeed and leave no port rows for the VN.
        RpcResult<?> removed = cmpt.removeSecuAccService(new RemoveSecuAccServiceInputBuilder().setVnId(vnId).build())
            .get();
        assertTrue(removed.isSuccessful(), String.valueOf(removed));
        assertTrue(new HibernateBaseDao<SecuAccPortEntity>().find("from SecuAccPortEntity where vnId = ?0", vnId)
            .isEmpty());
    }

    /**
     * Saves a fabric device with the given role and returns its id; a null id gets a random UUID,
     * and the name is the role plus the first eight characters of the id.
     */
    private static String fabricDevice(String fabricId, DeviceRoleEnum role, String id) throws Exception {
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(id == null ? UUID.randomUUID().toString() : id);
        device.setName(role + "-" + device.getId().substring(0, 8));
        device.setFabricId(fabricId);
        device.setType("LSW");
        device.setStackType(0);
        device.setRole(role);
        new FabricDeviceDao().save(device);
        return device.getId();
    }

    /**
     * Adds an up link (status 1) to the topology from port GE0/0/24 on the A side to GE0/0/1 on
     * the Z side; the direction follows the argument order.
     */
    private static void link(String from, String to) {
        LinkModel link = new LinkModel();
        link.setLinkDn(UUID.randomUUID().toString());
        link.setANeDn(from);
        link.setAPortName("GE0/0/24");
        link.setZNeDn(to);
        link.setZPortName("GE0/0/1");
        link.setLinkStatus(1);
        TopoManagerServiceSpi.addLink(link);
    }

    @Test
    void linkChangeMessageIsQueuedAndDeployedThroughNetFabric() throws Exception {
        FabricManagerEntity fabric = new FabricManagerEntity();
        fabric.setId(UUID.randomUUID().toString());
        fabric.setName("fabric-" + fabric.getId().substring(0, 8));
        fabric.setTenantId("tenant1");
        fabric.setType(FabricType.DISTRIBUTION);
        new FabricManagerDao().save(fabric);
        // Access and edge devices of a fresh fabric in tenant1.
        String access = fabricDevice(fabric.getId(), DeviceRoleEnum.ACCESS, null);
        String edge = fabricDevice(fabric.getId(), DeviceRoleEnum.EDGE, null);
        // Link reference of a SECURITY_ACC service recording the access side on port GE0/0/20.
        FabricLinkRefEntity ref = new FabricLinkRefEntity();
        ref.setId(UUID.randomUUID().toString());
        ref.setTenantId("tenant1");
        ref.setFabricId(fabric.getId());
        ref.setServiceId("svc-" + access);
        ref.setServiceType(LinkReferenceInfo.ServiceType.SECURITY_ACC);
        ref.setLinkId(LinkPortInfo.buildLinkIdFromNodes(access, edge));
        ref.setLeftNodeId(access);
        ref.setLeftPortName("GE0/0/20");
        ref.setRightNodeId(edge);
        ref.setRightPortName("GE0/0/1");
        new FabricLinkRefDao().insert(ref);
        // Device config holds one interface, GE0/0/20, the port named in the link reference.
        SecurityAccessDeviceConfig config = new SecurityAccessDeviceConfig();
        config.setId(UUID.randomUUID().toString());
        config.setServiceId(ref.getServiceId());
        config.setDeviceId(access);
        config.getInterfaceConfig().put("GE0/0/20", new SecurityAccessInterfaceConfig());
        new HibernateBaseDao<SecurityAccessDeviceConfig>().insert(config);
        // The real topology link leaves the access device on GE0/0/24, not on the GE0/0/20 the
        // reference records.
        link(access, edge);

        // Inventory notification of an added link between the two devices, in the JSON shape the
        // queue listener reads.
        ConsumerFactory.getInstance().send("InvUnionInterfaceService_mes", "{\"body\":{\"notificationType\":"
            + "\"add\",\"category\":\"Link\",\"content\":[{\"aEndME\":\"" + access + "\",\"zEndME\":\"" + edge
            + "\"}]}}");
        // Waits until a link-change task exists for the fabric; the loop ends silently after about
        // ten seconds and leaves the failure to the assertion.
        for (int i = 0; i < 100 && FabricLinkChgMsgDao.getInstance(null).findLinkChgTaskInFabric(fabric.getId()).isEmpty(); i++) {
            Thread.sleep(100);
        }
        FabricDto dto = new FabricDto();
        dto.setId(fabric.getId());
        dto.setTenantId("tenant1");
        // Deploys the queued link change directly through the fabric manager bean.
        context.getBean(IFabricManagerService.class).deployLinkChange(dto);
        // The config's interfaces must now be exactly {GE0/0/24}: GE0/0/20 is gone and the port of
        // the new link has taken its place.
        assertEquals(Collections.singleton("GE0/0/24"), new HibernateBaseDao<SecurityAccessDeviceConfig>()
            .findOne("from SecurityAccessDeviceConfig where id = ?0", config.getId()).getInterfaceConfig().keySet());
    }

    @Test
    void profileChangeMessagePushesTheTemplateToTheAssociatedDevices() throws Exception {
        // A current config time keeps the row clear of the thirty-minute timeout.
        AccessDevEntity dev = accessDev(System.currentTimeMillis());
        String escapeId = UUID.randomUUID().toString();
        String authId = UUID.randomUUID().toString();
        // Relation chain from the escape profile to an authentication profile (Authen_Profile) and
        // from that to the access device (Extended_Access).
        ProfileRelParams rels = new ProfileRelParams();
        rels.setParams(Arrays.asList(rel(escapeId, "Authen_Profile", authId),
            rel(authId, "Extended_Access", dev.getAccessDevId())));
        ProfileRefServiceSpi.saveProfileRelEntitys(rels);
        // Profile event for the escape profile with VLAN 10; the device is reached only through
        // the two relations saved above.
        DmqProducer.getInstance().sendMessage("topic_campus_profile_event", ("{\"profileType\":\"EscapeProfile\","
            + "\"businessProfileInfo\":[{\"escapeProfileInfo\":{\"id\":\"" + escapeId + "\",\"vlanId\":10}}]}")
            .getBytes(StandardCharsets.UTF_8));
        HibernateBaseDao<AccessDevEntity> dao = new HibernateBaseDao<>();
        // Polls while the row is still Sending; an unchanged row after about ten seconds fails the
        // Success assertion.
        for (int i = 0; i < 100 && "Sending".equals(dao.findOne("from AccessDevEntity where accessDevId = ?0",
            dev.getAccessDevId()).getDeployStatus()); i++) {
            Thread.sleep(100);
        }
        assertEquals("Success", dao.findOne("from AccessDevEntity where accessDevId = ?0", dev.getAccessDevId())
            .getDeployStatus());
    }

    /**
     * Builds one profile relation from profileId to the policy given by policyIdentify and
     * policyId.
     */
    private static ProfileRelParam rel(String profileId, String policyIdentify, String policyId) {
        ProfileRelParam rel = new ProfileRelParam();
        rel.setProfileId(profileId);
        rel.setPolicyIdentify(policyIdentify);
        rel.setPolicyId(policyId);
        return rel;
    }

    @Test
    void accessAssociationIsCreatedOnTheLinkedDeviceAndDeleted() throws Exception {
        FabricManagerEntity fabric = new FabricManagerEntity();
        fabric.setId(UUID.randomUUID().toString());
        fabric.setName("fabric-" + fabric.getId().substring(0, 8));
        fabric.setTenantId("tenant1");
        fabric.setType(FabricType.DISTRIBUTION);
        new FabricManagerDao().save(fabric);
        // Edge and access devices of a new fabric, linked access → edge in the topology.
        String edge = fabricDevice(fabric.getId(), DeviceRoleEnum.EDGE, null);
        String access = fabricDevice(fabric.getId(), DeviceRoleEnum.ACCESS, null);
        link(access, edge);
        // what 008 hands 010's fabric-device listener when a licensed edge and its access device join
        FabricCommonInfo common = new FabricCommonInfo();
        common.setId(fabric.getId());
        common.setType(FabricType.DISTRIBUTION);
        List<FabricDeviceInfo> joined = new ArrayList<>();
        for (String id : Arrays.asList(edge, access)) {
            FabricDeviceInfo info = new FabricDeviceInfo();
            info.setId(id);
            info.setFabricId(fabric.getId());
            info.setTenantId("tenant1");
            info.setRole(id.equals(edge) ? DeviceRoleEnum.EDGE : DeviceRoleEnum.ACCESS);
            joined.add(info);
        }
        // Tells the device service that both devices joined the fabric before the association is
        // created; the first argument is passed as null.
        new MgrOrchDeviceServiceImpl().onFabricDeviceAdd(null, joined, common);
        List<AccessDevModel> accessModels = new ArrayList<>();
        // Only the access device gets WiredAssociation and a client port; the edge model has an
        // empty port list and no association mode.
        for (String id : Arrays.asList(access, edge)) {
            AccessDevModel accessModel = new AccessDevModel();
            accessModel.setAccessDevId(id);
            accessModel.setAccessPort(new ArrayList<>());
            if (id.equals(access)) {
                accessModel.setAssociationMode("WiredAssociation");
                AccessPortModel client = new AccessPortModel();
                client.setAccPortId(UUID.randomUUID().toString());
                client.setAccPortName("GE0/0/3");
                client.setPeerAccType(PeerAccTypeEnum.CLIENT);
                client.setAccPortProfileId("auth-profile-1");
                // The port's profile id "auth-profile-1" is registered as a dot1x profile in
                // tenant1 with no author servers.
                AuthenticationProfileDto profile = new AuthenticationProfileDto();
                profile.setId("auth-profile-1");
                profile.setName("dot1x");
                profile.setTenantId("tenant1");
                profile.setDot1xEnable(true);
                profile.setAuthorServers(new ArrayList<>());
                AuthenServiceSpi.putProfile(profile);
                accessModel.getAccessPort().add(client);
            }
            accessModels.add(accessModel);
        }
        EdgeDevModel edgeModel = new EdgeDevModel();
        edgeModel.setEdgeDevId(edge);
        edgeModel.setFabricId(fabric.getId());
        // Management VLAN as a string, "100".
        edgeModel.setMgrVlan("100");
        edgeModel.setAccessDevs(accessModels);
        MgrOrchModel model = new MgrOrchModel();
        model.setFabricId(fabric.getId());
        model.setTenantId("tenant1");
        model.setEdgeDevs(Collections.singletonList(edgeModel));
        IMgrOrchService mgrOrch = context.getBean(IMgrOrchService.class);
        // Creates the association for the one edge and its two access models.
        mgrOrch.createAccessAssoc(model, false, FabricType.DISTRIBUTION);
        HibernateBaseDao<AccessDevEntity> dao = new HibernateBaseDao<>();
        // The access device's stored row must point at the edge device.
        assertEquals(edge, dao.findOne("from AccessDevEntity where accessDevId = ?0", access).getEdgeDevId());
        // The client port row keeps the profile id it was created with.
        assertEquals("auth-profile-1", new HibernateBaseDao<AccessPortEntity>().findOne(
            "from AccessPortEntity where deviceId = ?0 and accPortName = ?1", access, "GE0/0/3").getAccPortProfileId());
        SecurityAccessMgrService queries = ComponentStorage.getInstance()
            .getComponentByComponentName("security-access").getRpcService(SecurityAccessMgrService.class);
        // A query by fabric and WiredAssociation must list the access device.
        assertTrue(queries.queryAccessAssociationDevs(new QueryAccessAssociationDevsInputBuilder().setFabricId(
            fabric.getId()).setAssociationMode(AssociationMode.WiredAssociation).build()).get().getResult()
            .getAccessDeviceInfo().stream().anyMatch(info -> access.equals(info.getAccessDeviceId())));
        // get(0) throws if no link comes back for the access device.
        AccessDeviceLink uplink = queries.queryAccessDeviceLinks(new QueryAccessDeviceLinksInputBuilder()
            .setAccessDeviceId(Collections.singletonList(access)).setFabricId(fabric.getId()).build()).get()
            .getResult().getAccessDeviceLink().get(0);
        // The uplink must run from the access device to the edge.
        assertEquals(Arrays.asList(access, edge), Arrays.asList(uplink.getAccessDeviceId(), uplink.getEdgeDeviceId()));
        // the association is then deployed asynchronously through 009's extended-access RPC
        for (int i = 0; i < 100 && dao.count("from AccessDevEntity where fabricId = ?0 and deployStatus = ?1",
            fabric.getId(), "Sending") > 0; i++) {
            Thread.sleep(100);
        }

        // Deletion runs after no row in the fabric is Sending, or after about ten seconds of
        // waiting.
        mgrOrch.deleteAccessAssoc(model);
        AccessDevEntity released = dao.findOne("from AccessDevEntity where accessDevId = ?0", access);
        // The row remains but is released: mode NoAssociation and an edge id that is null or
        // empty.
        assertEquals("NoAssociation", released.getAssociationMode());
        assertTrue(Strings.isNullOrEmpty(released.getEdgeDevId()));
    }

    @Test
    void devicePortQueryListsOnlyClientPorts() throws Exception {
        String devId = UUID.randomUUID().toString();
        // One CLIENT and one LSW port on the same device; names end in the enum ordinal, so the
        // expected name in the assertion depends on the declaration order of PeerAccTypeEnum.
        for (PeerAccTypeEnum type : Arrays.asList(PeerAccTypeEnum.CLIENT, PeerAccTypeEnum.LSW)) {
            AccessPortEntity port = new AccessPortEntity();
            port.setAccPortId(UUID.randomUUID().toString());
            port.setAccPortName("GE0/0/" + type.ordinal());
            port.setPeerAccType(type);
            port.setAccPortProfileId("profile1");
            port.setDeviceId(devId);
            new HibernateBaseDao<AccessPortEntity>().insert(port);
        }
        SecurityAccessMgrService mgr = ComponentStorage.getInstance().getComponentByComponentName("security-access")
            .getRpcService(SecurityAccessMgrService.class);
        List<AccessDevicePort> ports = mgr.queryAccessDevicePorts(new QueryAccessDevicePortsInputBuilder()
            .setAccessDeviceId(Collections.singletonList(devId)).build()).get().getResult().getAccessDevicePort();
        // The first entry must belong to the queried device.
        assertEquals(devId, ports.get(0).getDeviceId());
        // Only the CLIENT port's name may be listed.
        assertEquals(Collections.singletonList("GE0/0/2"), ports.get(0).getDevicePort().stream()
            .map(DevicePort::getDevicePortName).collect(Collectors.toList()));
    }

    @Test
    void clientPortQueryOfAllDevicesCountsOnlyClientPorts() throws Exception {
        // An LSW port on a random device guarantees at least one non-client row in the table.
        AccessPortEntity uplink = new AccessPortEntity();
        uplink.setAccPortId(UUID.randomUUID().toString());
        uplink.setAccPortName("GE0/0/1");
        uplink.setPeerAccType(PeerAccTypeEnum.LSW);
        uplink.setDeviceId(UUID.randomUUID().toString());
        new HibernateBaseDao<AccessPortEntity>().insert(uplink);
        // Page 1 with a limit of 1 record.
        QueryDevModel all = new QueryDevModel();
        all.setPageIndex(1);
        all.setPageLimit(1);
        // The total must equal the count of every CLIENT row in the table, not the page size, so
        // it counts ports from other tests too.
        assertEquals(new HibernateBaseDao<AccessPortEntity>().count("from AccessPortEntity where peerAccType = ?0",
            PeerAccTypeEnum.CLIENT), context.getBean(IMgrOrchService.class).queryAccessClientPorts(all).getTotalRecords());
    }

    @Test
    void globalFreeRuleMessagesStoreTheRuleAndPushItToANewSitesDevices() throws Exception {
        // Enabled rule "free1" for tenant1 on site1, sent as an add.
        FreeRuleDmq.FreeRuleMsg msg = new FreeRuleDmq.FreeRuleMsg();
        msg.setOperType(FreeRuleDmq.FreeRuleMsg.OperationType.add);
        msg.setFreeRuleId(UUID.randomUUID().toString());
        msg.setTenantId("tenant1");
        msg.setFreeRuleName("free1");
        msg.setIsEnable(true);
        msg.setResIdList(Collections.singletonList("site1"));
        DmqProducer.getInstance().sendMessage("topic_campus_global_free_rule",
            new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        // Sleeps before each read and stops as soon as the stored rule appears.
        GlobalFreeRuleEntity stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(100);
            stored = new HibernateBaseDao<GlobalFreeRuleEntity>()
                .findOne("from GlobalFreeRuleEntity where globalFreeRuleId = ?0", msg.getFreeRuleId());
        }
        // The stored rule keeps the site list from the message.
        assertEquals(Collections.singletonList("site1"), stored.getSiteIds());

        // the rule reaches a second site: the access devices with authentication ports under its control point
        String site2 = UUID.randomUUID().toString();
        // Edge device of the new site, marked as a control point.
        EdgeDevEntity edge = new EdgeDevEntity();
        edge.setEdgeDevId(UUID.randomUUID().toString());
        edge.setSiteId(site2);
        edge.setControlPoint(true);
        new HibernateBaseDao<EdgeDevEntity>().insert(edge);
        // Access device under that edge, waiting in Sending with a current config time.
        AccessDevEntity dev = new AccessDevEntity();
        dev.setAccessDevId(UUID.randomUUID().toString());
        dev.setEdgeDevId(edge.getEdgeDevId());
        dev.setDeployStatus("Sending");
        dev.setConfigTime(System.currentTimeMillis());
        new HibernateBaseDao<AccessDevEntity>().insert(dev);
        // Client port with an authentication profile on the access device.
        AccessPortEntity port = new AccessPortEntity();
        port.setAccPortId(UUID.randomUUID().toString());
        port.setAccPortName("GE0/0/4");
        port.setPeerAccType(PeerAccTypeEnum.CLIENT);
        port.setAccPortProfileId("auth-profile-2");
        port.setDeviceId(dev.getAccessDevId());
        new HibernateBaseDao<AccessPortEntity>().insert(port);
        // Same rule id, now sent as a modify that adds site2 to the list.
        msg.setOperType(FreeRuleDmq.FreeRuleMsg.OperationType.modify);
        msg.setResIdList(Arrays.asList("site1", site2));
        DmqProducer.getInstance().sendMessage("topic_campus_global_free_rule",
            new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        HibernateBaseDao<AccessDevEntity> dao = new HibernateBaseDao<>();
        // Polls while the device row is still Sending; the push is expected to end in Success.
        for (int i = 0; i < 100 && "Sending".equals(dao.findOne("from AccessDevEntity where accessDevId = ?0",
            dev.getAccessDevId()).getDeployStatus()); i++) {
            Thread.sleep(100);
        }
        assertEquals("Success", dao.findOne("from AccessDevEntity where accessDevId = ?0", dev.getAccessDevId())
            .getDeployStatus());
    }

    @Test
    void globalFreeRuleMovedToAnotherSiteMovesFromTheEdgeDevicesOfTheOldSite() throws Exception {
        FreeRuleDmq.FreeRuleMsg msg = new FreeRuleDmq.FreeRuleMsg();
        msg.setOperType(FreeRuleDmq.FreeRuleMsg.OperationType.add);
        msg.setFreeRuleId(UUID.randomUUID().toString());
        msg.setTenantId("tenant1");
        msg.setFreeRuleName("free2");
        msg.setIsEnable(true);
        // The rule starts on one random site.
        msg.setResIdList(Collections.singletonList(UUID.randomUUID().toString()));
        List<EdgeDevEntity> edges = new ArrayList<>();
        // Two edges: the first, in the rule's site, already carries the rule id; the second, in a
        // new site, carries none. isEmpty() is true only on the first pass.
        for (String site : Arrays.asList(msg.getResIdList().get(0), UUID.randomUUID().toString())) {
            EdgeDevEntity edge = new EdgeDevEntity();
            edge.setEdgeDevId(UUID.randomUUID().toString());
            edge.setSiteId(site);
            edge.setGlobalFreeRuleId(edges.isEmpty() ? msg.getFreeRuleId() : null);
            new HibernateBaseDao<EdgeDevEntity>().insert(edge);
            edges.add(edge);
        }
        DmqProducer.getInstance().sendMessage("topic_campus_global_free_rule",
            new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        HibernateBaseDao<GlobalFreeRuleEntity> rules = new HibernateBaseDao<>();
        // Waits until the add has stored the rule, so the modify below acts on an existing rule.
        for (int i = 0; i < 100 && rules.findOne("from GlobalFreeRuleEntity where globalFreeRuleId = ?0",
            msg.getFreeRuleId()) == null; i++) {
            Thread.sleep(100);
        }
        // Modify moves the rule to the second edge's site only.
        msg.setOperType(FreeRuleDmq.FreeRuleMsg.OperationType.modify);
        msg.setResIdList(Collections.singletonList(edges.get(1).getSiteId()));
        DmqProducer.getInstance().sendMessage("topic_campus_global_free_rule",
            new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        // Waits until the stored site list equals the new one-site list.
        for (int i = 0; i < 100 && !msg.getResIdList().equals(rules.findOne(
            "from GlobalFreeRuleEntity where globalFreeRuleId = ?0", msg.getFreeRuleId()).getSiteIds()); i++) {
            Thread.sleep(100);
        }
        HibernateBaseDao<EdgeDevEntity> dao = new HibernateBaseDao<>();
        // The old site's edge must lose the rule id (null) and the new site's edge must carry it.
        assertEquals(Arrays.asList(null, msg.getFreeRuleId()), Arrays.asList(
            dao.findOne("from EdgeDevEntity where edgeDevId = ?0", edges.get(0).getEdgeDevId()).getGlobalFreeRuleId(),
            dao.findOne("from EdgeDevEntity where edgeDevId = ?0", edges.get(1).getEdgeDevId()).getGlobalFreeRuleId()));
    }
}
