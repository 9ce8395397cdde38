package com.huawei.campus.fabric.netfabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.netfabric.component.routepolicy.NetFabricRoutePolicyIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.component.topolink.NetFabricLinkChangeIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.enterprise.component.manager.AbstractHWActivator;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import net.campusctl.platform.PlatformConfig;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.DeployLinkChangeInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.NetFabricLinkChangeIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.info.LinkPortMapBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param.ChangingLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4PrefixBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Route policy deploy and link change called as 011 and 008 call them: through the RPC service the net-fabric component registered, run as a
 * transaction (DB step, device step, finish), saved to PostgreSQL and delivered to the device side.
 */
class NetFabricRpcJobsTest {
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei.campus.fabric.common", "com.huawei.campus.fabric.netfabric.service.routepolicy");
        context.refresh();
        HWHibernateUtil.addAnnotatedClass(NetFabricIpPrefixEntity.class, NetFabricIpPrefixIndexEntity.class,
            SecurityAccessDeviceConfig.class, MgrSecuAccNetConfigEntity.class);
        ComponentStorage.getInstance().register(new AbstractHWActivator() {
            @Override
            public String getComponentName() {
                return "netfabric-cmpt";
            }

            @Override
            public String version() {
                return "1.0";
            }

            @Override
            public void initial() {
                registerRpcService(NetFabricRoutePolicyIapiService.class, new NetFabricRoutePolicyIapiServiceImpl());
                registerRpcService(NetFabricLinkChangeIapiService.class, new NetFabricLinkChangeIapiServiceImpl());
            }

            @Override
            public void close() {
            }
        });
        ((AbstractHWActivator) ComponentStorage.getInstance().getComponentByComponentName("netfabric-cmpt"))
            .initial();
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static DeployExtRoutePolicyInput input(String vnId, String neId) {
        Ipv4Prefix prefix = new Ipv4PrefixBuilder().setIndex("10").setIpAddress("10.1.0.0")
            .setMaskLength("16").build();
        DeviceIpFilter filter = new DeviceIpFilterBuilder().setNeId(neId).setNameIdentity("vn_" + vnId.substring(0, 8))
            .setIpv4Prefix(Collections.singletonList(prefix)).build();
        return new DeployExtRoutePolicyInput() {
            @Override
            public List<DeviceIpFilter> getDeviceIpFilter() {
                return Collections.singletonList(filter);
            }

            @Override
            public String getProducer() {
                return "EXT_STATIC_ROUTE";
            }

            @Override
            public String getVnId() {
                return vnId;
            }

            @Override
            public Class<? extends DataObject> implementedInterface() {
                return DeployExtRoutePolicyInput.class;
            }
        };
    }

    @Test
    void deployExtRoutePolicySavesPrefixesAndDeliversThem() throws Exception {
        String vnId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricRoutePolicyIapiService.class, null,
            input(vnId, neId), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));

        List<NetFabricIpPrefixEntity> saved = new HibernateBaseDao<NetFabricIpPrefixEntity>()
            .find("from NetFabricIpPrefixEntity where consumer = ?0", vnId);
        assertEquals(1, saved.size());
        assertEquals(neId, saved.get(0).getNeId());
        List<String> sent = SouthboundRecorder.getCalls().stream()
            .filter(call -> call.getService() == HuaweiAcIapiAocEcsService.class)
            .map(SouthboundRecorder.Call::getMethod).collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("anyrpc", "precommit", "commit"), sent);
    }

    @Test
    void linkChangeMovesThePortConfigOnTheDevice() throws Exception {
        String nodeId = UUID.randomUUID().toString();
        SecurityAccessDeviceConfig stored = new SecurityAccessDeviceConfig();
        stored.setId(UUID.randomUUID().toString());
        stored.setServiceId("svc1");
        stored.setDeviceId(nodeId);
        stored.getInterfaceConfig().put("GE0/0/1", new SecurityAccessInterfaceConfig());
        new HibernateBaseDao<SecurityAccessDeviceConfig>().insert(stored);
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricLinkChangeIapiService.class, null,
            new DeployLinkChangeInputBuilder().setDtId(UUID.randomUUID().toString()).setOperId("op1")
                .setRefSecAccSvc(Collections.singletonList("svc1")).setRefAccMgrSvc(Collections.singletonList("svc2"))
                .setChangingLinks(Collections.singletonList(new ChangingLinksBuilder().setNodeId(nodeId)
                    .setLinkPortMap(Collections.singletonList(new LinkPortMapBuilder().setOrigPort("GE0/0/1")
                        .setNewPort("GE0/0/2").build())).build())).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        List<SouthboundRecorder.Call> sent = SouthboundRecorder.getCalls().stream()
            .filter(call -> call.getService() == HuaweiAcIapiAocEcsService.class).collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("anyrpc", "precommit", "commit"),
            sent.stream().map(SouthboundRecorder.Call::getMethod).collect(Collectors.toList()));
        assertTrue(String.valueOf(sent.get(0).getInput()).contains(nodeId));
        SecurityAccessDeviceConfig moved = new HibernateBaseDao<SecurityAccessDeviceConfig>()
            .findOne("from SecurityAccessDeviceConfig where deviceId = ?0", nodeId);
        assertEquals(Collections.singleton("GE0/0/2"), moved.getInterfaceConfig().keySet());
    }
}
