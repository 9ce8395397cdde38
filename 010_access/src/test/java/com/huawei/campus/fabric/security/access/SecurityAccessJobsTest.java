package com.huawei.campus.fabric.security.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IServerInfoCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.service.mgrorch.task.UpdateSecuAccStatusTask;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import com.google.gson.Gson;

import net.campusctl.platform.PlatformConfig;

import java.nio.charset.StandardCharsets;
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
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDevicePortsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.SecurityAccessMgrService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.DeploySecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetAccessVlansInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.RemoveSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.GetSecuAccServiceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevicesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPortsBuilder;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The security-access jobs run from the start's wiring: the component starter calls the provider's initial(), which
 * registers the two RPC services, the callbacks and the status timer.
 */
class SecurityAccessJobsTest {
    private static AnnotationConfigApplicationContext context;

    private static HuaweiAcCampusFabricSecuaccCmptService cmpt;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei.campus.fabric.common", "com.huawei.campus.fabric.fabricmanager",
            "com.huawei.campus.fabric.netfabric", "com.huawei.campus.core.keyupdate",
            "com.huawei.campus.fabric.security.access");
        // 011's callback bean (ExtendAccessCallbackImpl) answers these in the whole program
        context.registerBean(IServerInfoCallBack.class, () -> new IServerInfoCallBack() {
            @Override
            public List<ServerInfoModel> getServerInfo(String modeId, List<String> userVlanIds) {
                return Collections.emptyList();
            }

            @Override
            public String getVnName(String portId) {
                return "vn1";
            }
        });
        context.refresh();
        cmpt = ComponentStorage.getInstance().getComponentByComponentName("security-access")
            .getRpcService(HuaweiAcCampusFabricSecuaccCmptService.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void statusTaskTimesOutOnlyConfigsOlderThanThirtyMinutes() throws Exception {
        long now = System.currentTimeMillis();
        AccessDevEntity old = accessDev(now - 31 * 60000L);
        AccessDevEntity recent = accessDev(now - 5 * 60000L);
        new UpdateSecuAccStatusTask().run();
        HibernateBaseDao<AccessDevEntity> dao = new HibernateBaseDao<>();
        AccessDevEntity oldRow = dao.findOne("from AccessDevEntity where accessDevId = ?0", old.getAccessDevId());
        AccessDevEntity recentRow = dao.findOne("from AccessDevEntity where accessDevId = ?0",
            recent.getAccessDevId());
        assertEquals(Arrays.asList("Failed", "Time Out"), Arrays.asList(oldRow.getDeployStatus(), oldRow.getReason()));
        assertEquals("Sending", recentRow.getDeployStatus());
    }

    private static AccessDevEntity accessDev(long configTime) throws Exception {
        AccessDevEntity dev = new AccessDevEntity();
        dev.setAccessDevId(UUID.randomUUID().toString());
        dev.setDeployStatus("Sending");
        dev.setConfigTime(configTime);
        new HibernateBaseDao<AccessDevEntity>().insert(dev);
        return dev;
    }

    private static void persist(String vnId, String devId, String fabricId) throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("vnId", vnId);
        values.put("fabricId", fabricId);
        values.put("vnType", VirtualNetworkType.Normal);
        values.put("networkType", NetType.Vlan);
        values.put("staticVlans", Arrays.asList(10, 11));
        values.put("wiredAccessInfo", Collections.singletonList(new WiredAccessInfoBuilder().setId("svc-" + vnId)
            .setSvcType(SecuAccType.Custom).setSelectedDevices(Collections.singletonList(new SelectedDevicesBuilder()
                .setId(devId).setSelectedPorts(Collections.singletonList(new SelectedPortsBuilder().setName("GE0/0/1")
                    .setCustomService(new CustomServiceBuilder().setVlan(10).setVoiceVlan(20)
                        .setAllowPassVlan(Arrays.asList(30, 31)).build()).build())).build())).build()));
        RpcResult<?> persisted = cmpt.persistSecuAccService(BindingProxy.of(PersistSecuAccServiceInput.class, values))
            .get();
        assertTrue(persisted.isSuccessful(), String.valueOf(persisted));
    }

    @Test
    void persistSavesTheServiceAndTheQueriesReadItBack() throws Exception {
        String vnId = UUID.randomUUID().toString();
        persist(vnId, UUID.randomUUID().toString(), "fabric1");
        SecuAccEntity row = new HibernateBaseDao<SecuAccEntity>().findOne("from SecuAccEntity where vnId = ?0", vnId);
        assertEquals("fabric1", row.getFabricId());
        assertEquals("fabric1", cmpt.getSecuAccService(new GetSecuAccServiceInputBuilder().setVnId(vnId).build())
            .get().getResult().getFabricId());
        GetAccessVlansInput vlans = BindingProxy.of(GetAccessVlansInput.class, Collections.singletonMap("vnId", vnId));
        assertEquals(new HashSet<>(Arrays.asList((short) 10, (short) 20, (short) 30, (short) 31)),
            new HashSet<>(cmpt.getAccessVlans(vlans).get().getResult().getAccessVlans()));
    }

    @Test
    void deployWithoutABorderDeviceFailsAndRemoveClearsThePorts() throws Exception {
        String vnId = UUID.randomUUID().toString();
        String devId = UUID.randomUUID().toString();
        FabricManagerEntity fabric = new FabricManagerEntity();
        fabric.setId(UUID.randomUUID().toString());
        fabric.setName("fabric-" + fabric.getId().substring(0, 8));
        fabric.setType(FabricType.DISTRIBUTION);
        new FabricManagerDao().save(fabric);
        persist(vnId, devId, fabric.getId());
        SouthboundRecorder.clear();
        RpcResult<?> deployed = cmpt.deploySecuAccService(new DeploySecuAccServiceInputBuilder().setVnId(vnId)
            .setDeviceId(devId).build()).get();
        assertFalse(deployed.isSuccessful());
        assertTrue(String.valueOf(deployed.getErrors()).contains("access.topo.link.invalid"));
        assertTrue(SouthboundRecorder.getCalls().isEmpty());
        RpcResult<?> removed = cmpt.removeSecuAccService(new RemoveSecuAccServiceInputBuilder().setVnId(vnId).build())
            .get();
        assertTrue(removed.isSuccessful(), String.valueOf(removed));
        assertTrue(new HibernateBaseDao<SecuAccPortEntity>().find("from SecuAccPortEntity where vnId = ?0", vnId)
            .isEmpty());
    }

    @Test
    void devicePortQueryListsOnlyClientPorts() throws Exception {
        String devId = UUID.randomUUID().toString();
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
        assertEquals(devId, ports.get(0).getDeviceId());
        assertEquals(Collections.singletonList("GE0/0/2"), ports.get(0).getDevicePort().stream()
            .map(DevicePort::getDevicePortName).collect(Collectors.toList()));
    }

    @Test
    void globalFreeRuleMessageFromTheQueueStoresTheRule() throws Exception {
        FreeRuleDmq.FreeRuleMsg msg = new FreeRuleDmq.FreeRuleMsg();
        msg.setOperType(FreeRuleDmq.FreeRuleMsg.OperationType.add);
        msg.setFreeRuleId(UUID.randomUUID().toString());
        msg.setTenantId("tenant1");
        msg.setFreeRuleName("free1");
        msg.setIsEnable(true);
        msg.setResIdList(Collections.singletonList("site1"));
        DmqProducer.getInstance().sendMessage("topic_campus_global_free_rule",
            new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        GlobalFreeRuleEntity stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(100);
            stored = new HibernateBaseDao<GlobalFreeRuleEntity>()
                .findOne("from GlobalFreeRuleEntity where globalFreeRuleId = ?0", msg.getFreeRuleId());
        }
        assertEquals(Collections.singletonList("site1"), stored.getSiteIds());
    }
}
