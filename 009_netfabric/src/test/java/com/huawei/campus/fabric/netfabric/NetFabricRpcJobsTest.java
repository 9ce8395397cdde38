/*
 * Starts one Spring context for the whole class, then drives each net-fabric RPC through
 * AbstractAsyncAction.call with a service interface, a method name and an input. Each test checks
 * isSuccessful on the result, then reads back database rows with HibernateBaseDao and the
 * device-side traffic kept by SouthboundRecorder. Where a service must find existing data, the
 * test inserts those rows itself first. Every test builds its ids from fresh random UUIDs, so
 * lookups by those ids only match rows that the same test created. The recorder is cleared right
 * before any call whose traffic is inspected, so it holds only that call's records.
 */
package com.huawei.campus.fabric.netfabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPPeerEntity;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingInsEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL2PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3VPNEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricStaticRouteEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.impl.MgrorchNetParametersListImpl;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.sdn.acdcn.fabric.repository.manager.dao.advanced.NodeDhcpRelayDao;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L2InstanceEntity;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.NodeL2InstanceEntity;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.advanced.NodeDhcpRelayEntity;
import com.huawei.sdn.acdcn.fabric.repository.service.dao.basic.RouterPortDao;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.basic.RouterPortEntity;

import com.huawei.campus.fabric.netfabric.component.activator.NetFabricServiceActivator;

import net.campusctl.deviceside.DeviceSideLogicSwitchsService;
import net.campusctl.platform.PlatformConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.output.parameters.list.MgrorchSecuAccOutputs;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchQueryNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.NetSecurityAccessMgrService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.NetFabricDhcpRelayIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.DeployDynamicRoutingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UndeployDynamicRoutingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UpdateDynamicRoutingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.QueryNeIdsBySubnetIdsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.QueryNeIdsBySubnetIdsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.DeployMulticastSourceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingVlanInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.vlan.multicasts.L2VlanMulticastItemBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list.L2PortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts.L2MulticastItemBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.NetFabricLoadBalanceIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployVirtualNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.QueryVirtualNetworkInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.QueryVirtualNetworkOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.StaticRouteType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopIpaddressBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UpdateVnStaticRoutesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.port.list.L3PortBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info.L3VpnInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.NetSecurityAccessIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.CreateNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.DeleteNetSecurityAccessInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.QueryNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.QueryNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.ResendNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AuthzType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPointsBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.AccessParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.UpdateDhcpRelayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay.BindVnInfosBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay.DevInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.DeployLinkChangeInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.NetFabricLinkChangeIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.info.LinkPortMapBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.param.ChangingLinksBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeleteExtRoutePolicyInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.UpdateExtRoutePolicyInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.OperType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.VnIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list.DeviceVnsIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter.VnModifyIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4PrefixBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilter;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter.DeviceIpFilterBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AuthenticationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.ProtocolType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.BgpRoutingBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpCfgsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeersBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Route policy deploy and link change called as 011 and 008 call them: through the RPC service the net-fabric component registered, run as a
 * transaction (DB step, device step, finish), saved to PostgreSQL and delivered to the device side.
 */
class NetFabricRpcJobsTest {
    /**
     * One context for the class. keyUpdateReencryptsTheStoredBgpKey reads a bean from it, and the
     * other tests rely on the services it brought up.
     */
    private static AnnotationConfigApplicationContext context;

    /**
     * Registration and scanning must come before refresh, which builds the beans; a
     * GenericApplicationContext such as this one can be refreshed only once.
     */
    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        // The third package is where KeyUpdateListenerMgr lives, which the key-update test fetches
        // from the context.
        context.scan("com.huawei.campus.fabric.common", "com.huawei.campus.fabric.netfabric",
            "com.huawei.campus.core.keyupdate");
        // the component starter calls NetFabricServiceActivator.initial(), which registers the nine RPC services
        context.refresh();
        // as the start's Part009 does
        context.getBean(NetFabricServiceActivator.class).registerRpcService(HuaweiAcIapiSvoLogicSwitchsService.class,
            new DeviceSideLogicSwitchsService());
    }

    /**
     * Runs once after every test, so rows and registrations made by one test stay visible to the
     * later ones until this point.
     */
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

            // Returns the interface rather than getClass(), because the object itself is an
            // instance of an anonymous class.
            @Override
            public Class<? extends DataObject> implementedInterface() {
                return DeployExtRoutePolicyInput.class;
            }
        };
    }

    @Test
    void startRegistersTheNineRpcServices() {
        ComponentService component = ComponentStorage.getInstance().getComponentByComponentName("netfabric-cmpt");
        for (Class<?> type : Arrays.asList(NetSecurityAccessIapiService.class, NetSecurityAccessMgrService.class,
            NetFabricVnetIapiService.class, NetFabricDhcpRelayIapiService.class, NetFabricDynamicRoutingIapiService.class,
            NetFabricLoadBalanceIapiService.class, NetFabricLinkChangeIapiService.class,
            NetFabricRoutePolicyIapiService.class, NetFabricIgmpSnoopingIapiService.class)) {
            assertNotNull(component.getRpcService(type), type.getSimpleName());
        }
    }

    @Test
    void extendedAccessQueryReportsEachLink() throws Exception {
        // The query input is anonymous too, with one link whose id is link1 and the service id
        // svc1.
        List<MgrorchSecuAccLinks> links = Collections.singletonList(
            new MgrorchSecuAccLinksBuilder().setMgrorchLinkId("link1").build());
        RpcResult<?> result = AbstractAsyncAction.call(NetSecurityAccessMgrService.class, "mgrOrchQueryNetSecurityAccess",
            new MgrOrchQueryNetSecurityAccessInput() {
                @Override
                public List<MgrorchSecuAccLinks> getMgrorchSecuAccLinks() {
                    return links;
                }

                @Override
                public String getMgrorchServiceId() {
                    return "svc1";
                }

                @Override
                public Class<? extends DataObject> implementedInterface() {
                    return MgrOrchQueryNetSecurityAccessInput.class;
                }
            }, 60000L);
        // String.valueOf(result) is the failure message, so a failed call prints the result
        // object; the same pattern recurs below.
        assertTrue(result.isSuccessful(), String.valueOf(result));
        // The result is cast to MgrorchNetParametersListImpl. The first status is expected to
        // carry the link id, link1, in its deviceId field, together with StatusType.Success.
        MgrorchSecuAccOutputs status = ((MgrorchNetParametersListImpl) result.getResult()).getMgrorchSecuAccOutputs().get(0);
        assertEquals("link1", status.getDeviceId());
        assertEquals(StatusType.Success, status.getArrangeStatus());
    }

    @Test
    void extRoutePolicyDeploySavesPrefixesAndDeliversThemAndDeleteRemovesThem() throws Exception {
        // The queries below match consumer = vnId, so rows from other tests cannot be counted
        // here.
        String vnId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        // After this clear, the recorder holds only this deploy's southbound calls.
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricRoutePolicyIapiService.class, null,
            input(vnId, neId), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));

        // The prefix row stores the VN id in its consumer column; one device filter must yield
        // exactly one row, for neId.
        List<NetFabricIpPrefixEntity> saved = new HibernateBaseDao<NetFabricIpPrefixEntity>()
            .find("from NetFabricIpPrefixEntity where consumer = ?0", vnId);
        assertEquals(1, saved.size());
        assertEquals(neId, saved.get(0).getNeId());
        // Keeps only calls to the AocEcs service and maps them to method names. The list must
        // equal anyrpc, precommit, commit exactly, so an extra call or a reordered one fails the
        // test.
        List<String> sent = SouthboundRecorder.getCalls().stream()
            .filter(call -> call.getService() == HuaweiAcIapiAocEcsService.class)
            .map(SouthboundRecorder.Call::getMethod).collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("anyrpc", "precommit", "commit"), sent);

        // Cleared again so the update check sees only update traffic, not the deploy's anyrpc that
        // carries 10.1.0.0.
        SouthboundRecorder.clear();
        result = AbstractAsyncAction.call(NetFabricRoutePolicyIapiService.class, "updateExtRoutePolicy",
            new UpdateExtRoutePolicyInputBuilder().setDeviceVnsIpFilter(Collections.singletonList(
                new DeviceVnsIpFilterBuilder().setNeId(neId).setVnIpFilter(Collections.singletonList(
                    new VnIpFilterBuilder().setVnId(vnId).setProducer("EXT_STATIC_ROUTE").setVnModifyIpFilter(
                        Collections.singletonList(new VnModifyIpFilterBuilder().setNameIdentity("vn_" + vnId
                            .substring(0, 8)).setOperType(OperType.Add).setIpv4Prefix(Collections.singletonList(
                                new Ipv4PrefixBuilder().setIndex("20").setIpAddress("10.2.0.0").setMaskLength("16")
                                    .build())).build())).build())).build())).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        // anyMatch looks at every recorded call, not only the AocEcs ones; the full call list is
        // the failure message.
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains("10.2.0.0")), String.valueOf(SouthboundRecorder.getCalls()));

        // No clear before the delete, because only the database is checked afterwards.
        result = AbstractAsyncAction.call(NetFabricRoutePolicyIapiService.class, "deleteExtRoutePolicy",
            new DeleteExtRoutePolicyInputBuilder().setVnId(vnId).setNameIdentity("vn_" + vnId.substring(0, 8))
                .setDeployDevice(Collections.singletonList(neId)).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        // The delete names the same VN, name identity and device as the deploy, so every prefix
        // row whose consumer is vnId must be gone.
        assertTrue(new HibernateBaseDao<NetFabricIpPrefixEntity>()
            .find("from NetFabricIpPrefixEntity where consumer = ?0", vnId).isEmpty());
    }

    @Test
    void extRoutePolicyRedeployOfTheSamePrefixesKeepsThem() throws Exception {
        // The same vnId and neId are used for both rounds, so the second deploy hits the rows that
        // the first one wrote.
        String vnId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        // Deploys the identical input twice; the second run must succeed without adding anything.
        for (int i = 0; i < 2; i++) {
            RpcResult<?> result = AbstractAsyncAction.call(NetFabricRoutePolicyIapiService.class, null,
                input(vnId, neId), 60000L);
            assertTrue(result.isSuccessful(), String.valueOf(result));
        }
        // The index rows that point at the prefix row's id must be exactly the single value 10, so
        // a duplicate left by the second deploy would show up as [10, 10].
        NetFabricIpPrefixEntity prefix = new HibernateBaseDao<NetFabricIpPrefixEntity>()
            .findOne("from NetFabricIpPrefixEntity where consumer = ?0", vnId);
        assertEquals(Collections.singletonList("10"), new HibernateBaseDao<NetFabricIpPrefixIndexEntity>()
            .find("from NetFabricIpPrefixIndexEntity where prefixId = ?0", prefix.getId()).stream()
            .map(NetFabricIpPrefixIndexEntity::getPrefixIndex).collect(Collectors.toList()));
    }

    @Test
    void updateDhcpRelaySendsTheNewServersToTheRelayPort() throws Exception {
        String nodeId = UUID.randomUUID().toString();
        String groupId = UUID.randomUUID().toString();
        // Gets both DAO singletons before the service runs; the rows themselves are written
        // through HibernateBaseDao.
        NodeDhcpRelayDao.getInstance();
        RouterPortDao.getInstance();
        // The router port has logicRouterId subnet1, matching the subnetId of the BindVnInfo sent
        // below, and its id links the relay row to it.
        RouterPortEntity port = new RouterPortEntity();
        port.setId(UUID.randomUUID().toString());
        port.setLogicRouterId("subnet1");
        new HibernateBaseDao<RouterPortEntity>().insert(port);
        // The relay row ties dhcpGroupId and nodeId to the port and starts with the single server
        // 10.0.0.1. nodeId is a UUID parsed from the same string that is sent as neId and devId.
        NodeDhcpRelayEntity relay = new NodeDhcpRelayEntity();
        relay.setId(UUID.randomUUID().toString());
        relay.setDhcpGroupId(groupId);
        relay.setNodeId(UUID.fromString(nodeId));
        relay.setPortId(port.getId());
        relay.setServerIps(new String[] {"10.0.0.1"});
        relay.setCidrs(new String[] {"10.1.0.0/24"});
        relay.setVbdifName("Vbdif10");
        new HibernateBaseDao<NodeDhcpRelayEntity>().insert(relay);
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricDhcpRelayIapiService.class, "updateDhcpRelay",
            new UpdateDhcpRelayInputBuilder().setGtId(UUID.randomUUID().toString()).setDhcpGroupId(groupId)
                .setNeId(nodeId).setServiceIps(Arrays.asList("10.0.0.2", "fc00::2"))
                .setDevInfo(new DevInfoBuilder().setDevId(nodeId).setSourceInterface("LoopBack0").build())
                .setBindVnInfos(Collections.singletonList(
                    new BindVnInfosBuilder().setSubnetId("subnet1").setVnId("vn1").build())).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        List<SouthboundRecorder.Call> sent = SouthboundRecorder.getCalls().stream()
            .filter(call -> call.getService() == HuaweiAcIapiAocEcsService.class).collect(Collectors.toList());
        assertEquals(Arrays.asList("anyrpc", "precommit", "commit"),
            sent.stream().map(SouthboundRecorder.Call::getMethod).collect(Collectors.toList()));
        String payload = String.valueOf(sent.get(0).getInput());
        assertTrue(payload.contains("10.0.0.2") && !payload.contains("fc00::2"), payload);
        NodeDhcpRelayEntity stored = new HibernateBaseDao<NodeDhcpRelayEntity>()
            .findOne("from NodeDhcpRelayEntity where id = ?0", relay.getId());
        assertEquals(Arrays.asList("10.0.0.2", "fc00::2"), Arrays.asList(stored.getServerIps()));
    }

    @Test
    void updateDhcpRelayStoresTheNewServersOfAVlanifPort() throws Exception {
        String nodeId = UUID.randomUUID().toString();
        String groupId = UUID.randomUUID().toString();
        NodeDhcpRelayDao.getInstance();
        // The VPN row carries nodeId as neId and the group as dhcpId. The serviceId it shares with
        // the L3 port below is the test's only link from the group to that port.
        NetFabricL3VPNEntity vpn = new NetFabricL3VPNEntity();
        vpn.setId(UUID.randomUUID().toString());
        vpn.setNeId(nodeId);
        vpn.setDhcpId(groupId);
        vpn.setServiceId(UUID.randomUUID().toString());
        new HibernateBaseDao<NetFabricL3VPNEntity>().insert(vpn);
        NetFabricL3PortEntity port = new NetFabricL3PortEntity();
        port.setId(UUID.randomUUID().toString());
        port.setVlan("10");
        port.setServiceId(vpn.getServiceId());
        port.setDhcpServers(new java.util.HashSet<>(Collections.singletonList("10.0.0.1")));
        new HibernateBaseDao<NetFabricL3PortEntity>().insert(port);
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricDhcpRelayIapiService.class, "updateDhcpRelay",
            new UpdateDhcpRelayInputBuilder().setGtId(UUID.randomUUID().toString()).setDhcpGroupId(groupId)
                .setNeId(nodeId).setServiceIps(Collections.singletonList("10.0.0.2"))
                .setDevInfo(new DevInfoBuilder().setDevId(nodeId).setSourceInterface("LoopBack0").build())
                .setBindVnInfos(Collections.singletonList(
                    new BindVnInfosBuilder().setSubnetId("subnet1").setVnId("vn1").build())).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertEquals(Collections.singleton("10.0.0.2"), new HibernateBaseDao<NetFabricL3PortEntity>()
            .findOne("from NetFabricL3PortEntity where id = ?0", port.getId()).getDhcpServers());
    }

    @Test
    void virtualNetworkDeployStoresTheVrfLoadBalanceUsesItAndUndeployRemovesIt() throws Exception {
        String serviceId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricVnetIapiService.class, "deployVirtualNetwork",
            new DeployVirtualNetworkInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId(serviceId)
                .setFabricId("fabric1").setL3VpnInfo(new L3VpnInfoBuilder().setNeId(neId).setVrfName("vrf_vn1")
                    .setAddressFamily(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020
                        .AddressFamilyType.Ipv4)
                    .setRouteDistinguisher("65001:1").build())
                .setL3Port(Collections.singletonList(new L3PortBuilder().setName("Vbdif10").setGateway("10.1.0.1")
                    .setMask("24").setConnectType(ConnectType.Bdvlan).build())).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        // One DAO is reused for the VPN check here and again after undeploy.
        HibernateBaseDao<NetFabricL3VPNEntity> dao = new HibernateBaseDao<>();
        // The stored VPN row's name is the VRF name, found by serviceId.
        assertEquals("vrf_vn1", dao.findOne("from NetFabricL3VPNEntity where serviceId = ?0", serviceId).getName());
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains("vrf_vn1")), String.valueOf(SouthboundRecorder.getCalls()));
        // the first commit's VirtualNetworkServiceImpl.queryVirtualNetwork finds nothing: the answer is an empty success
        QueryVirtualNetworkOutput found = (QueryVirtualNetworkOutput) AbstractAsyncAction.call(
            NetFabricVnetIapiService.class, "queryVirtualNetwork", BindingProxy.of(QueryVirtualNetworkInput.class,
                Collections.singletonMap("serviceId", serviceId)), 60000L).getResult();
        assertNull(found.getL3VpnInfo());

        SouthboundRecorder.clear();
        result = AbstractAsyncAction.call(NetFabricVnetIapiService.class, "deployStaticRoutes",
            new DeployStaticRoutesInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId(serviceId)
                .setDeviceId(neId).setSourceId("route-src").setStaticRoute(Collections.singletonList(
                    new StaticRouteBuilder().setId(UUID.randomUUID().toString()).setSourceId("route-src")
                        .setDestCidr(Collections.singletonList("10.8.0.0/16")).setType(StaticRouteType.Share)
                        .setNexthopType(new NexthopIpaddressBuilder().setIpaddress("10.1.0.254").build()).build()))
                .build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertEquals("10.1.0.254", new HibernateBaseDao<NetFabricStaticRouteEntity>()
            .findOne("from NetFabricStaticRouteEntity where serviceId = ?0", serviceId).getNexthopAddr());
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains("10.8.0.0")), String.valueOf(SouthboundRecorder.getCalls()));
        SouthboundRecorder.clear();
        result = AbstractAsyncAction.call(NetFabricVnetIapiService.class, "updateVnStaticRoutes",
            new UpdateVnStaticRoutesInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId(serviceId)
                .setDeviceId(neId).setSourceId("route-src").setStaticRoute(Collections.singletonList(
                    new StaticRouteBuilder().setId(UUID.randomUUID().toString()).setSourceId("route-src")
                        .setDestCidr(Collections.singletonList("10.9.0.0/16")).setType(StaticRouteType.Share)
                        .setNexthopType(new NexthopIpaddressBuilder().setIpaddress("10.1.0.254").build()).build()))
                .build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertTrue(new HibernateBaseDao<NetFabricStaticRouteEntity>().find(
            "from NetFabricStaticRouteEntity where serviceId = ?0", serviceId).stream()
            .anyMatch(route -> route.getDestCidr().contains("10.9.0.0/16")));
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains("10.9.0.0")), String.valueOf(SouthboundRecorder.getCalls()));

        SouthboundRecorder.clear();
        // Load balance names the virtual network only through netresIds = [serviceId]. The
        // returned neIds must be exactly [neId], a device id that only the deploy above supplied.
        result = AbstractAsyncAction.call(NetFabricLoadBalanceIapiService.class, null, new DeployLoadBalanceInputBuilder()
            .setGtId(UUID.randomUUID().toString()).setServiceId("lb1")
            .setNetresIds(Collections.singletonList(serviceId)).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertEquals(Collections.singletonList(neId), ((DeployLoadBalanceOutput) result.getResult()).getNeIds());
        // Expects the first recorded call to carry vrf_vn1; get(0) throws
        // IndexOutOfBoundsException if nothing was recorded.
        assertTrue(String.valueOf(SouthboundRecorder.getCalls().get(0).getInput()).contains("vrf_vn1"));

        // Undeploy takes only serviceId, and afterwards findOne for that serviceId must return
        // null.
        result = AbstractAsyncAction.call(NetFabricVnetIapiService.class, "undeployVirtualNetwork",
            new UndeployVirtualNetworkInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId(serviceId)
                .build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertNull(dao.findOne("from NetFabricL3VPNEntity where serviceId = ?0", serviceId));
    }

    @Test
    void bgpDeployStoresThePeerAndDeliversItAndUndeployRemovesIt() throws Exception {
        String routerId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        String peerId = UUID.randomUUID().toString();
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricDynamicRoutingIapiService.class, "deployDynamicRouting",
            new DeployDynamicRoutingInputBuilder().setGtId(UUID.randomUUID().toString()).setRouterId(routerId)
                .setRouteType(ProtocolType.Bgp).setLocalAsNumber("65001").setVpnInstaceName("vrf1")
                .setBgpRouting(new BgpRoutingBuilder().setBgpCfgs(Collections.singletonList(new BgpCfgsBuilder()
                    .setId(UUID.randomUUID().toString()).setNeId(Collections.singletonList(neId))
                    .setAddressFamilyType(AddressFamilyType.VpnInstance).setOperType(OperationType.Create).build()))
                    .setBgpPeers(Collections.singletonList(new BgpPeersBuilder().setId(peerId)
                        .setNeId(neId).setPeerAs("65002").setPeerIp("10.9.9.2").setAuthenticationType(AuthenticationType.None)
                        .setHoldInterval(180).setKeepaliveInterval(60)
                        .setAddressFamilyType(AddressFamilyType.VpnInstance).setOperType(OperationType.Create).build()))
                    .build()).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        HibernateBaseDao<NetFabricBGPPeerEntity> dao = new HibernateBaseDao<>();
        // Peer rows are found by serviceId = routerId, so the router id is what later lookups and
        // the undeploy key on.
        assertEquals("10.9.9.2", dao.findOne("from NetFabricBGPPeerEntity where serviceId = ?0", routerId).getPeerIp());
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains("10.9.9.2")), String.valueOf(SouthboundRecorder.getCalls()));

        SouthboundRecorder.clear();
        // The update resends the same peer id with OperationType.Update, hold 90 and keepalive 30,
        // and an empty route-policy list; the stored hold interval must change from 180 to 90.
        result = AbstractAsyncAction.call(NetFabricDynamicRoutingIapiService.class, "updateDynamicRouting",
            new UpdateDynamicRoutingInputBuilder().setGtId(UUID.randomUUID().toString()).setRouterId(routerId)
                .setRouteType(ProtocolType.Bgp).setLocalAsNumber("65001").setVpnInstaceName("vrf1")
                .setBgpRouting(new BgpRoutingBuilder().setBgpPeers(Collections.singletonList(new BgpPeersBuilder()
                    .setId(peerId).setNeId(neId).setPeerAs("65002").setPeerIp("10.9.9.2")
                    .setAuthenticationType(AuthenticationType.None).setHoldInterval(90).setKeepaliveInterval(30)
                    .setAddressFamilyType(AddressFamilyType.VpnInstance).setOperType(OperationType.Update).build()))
                    .setRoutePolicies(Collections.emptyList()).build()).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertEquals(90, dao.findOne("from NetFabricBGPPeerEntity where serviceId = ?0", routerId)
            .getHoldInterval());
        // Only checks that some anyrpc input mentions neId; the new timer values in the payload
        // are not checked.
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains(neId)), String.valueOf(SouthboundRecorder.getCalls()));

        // Undeploy, given the router id and BGP type, must leave no peer row for routerId.
        result = AbstractAsyncAction.call(NetFabricDynamicRoutingIapiService.class, "undeployDynamicRouting",
            new UndeployDynamicRoutingInputBuilder().setGtId(UUID.randomUUID().toString()).setRouterId(routerId)
                .setRouteType(ProtocolType.Bgp).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertNull(dao.findOne("from NetFabricBGPPeerEntity where serviceId = ?0", routerId));

        SouthboundRecorder.clear();
        // An OSPF deploy for the same router id, with no BGP data, must still succeed, and the
        // cleared recorder must stay empty.
        result = AbstractAsyncAction.call(NetFabricDynamicRoutingIapiService.class, "deployDynamicRouting",
            new DeployDynamicRoutingInputBuilder().setGtId(UUID.randomUUID().toString()).setRouterId(routerId)
                .setRouteType(ProtocolType.Ospf).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertTrue(SouthboundRecorder.getCalls().isEmpty(), "OSPF has nothing of its own to deliver here");
    }

    @Test
    void bgpRedeployDeletesADroppedConfigsRoutesOnEachDeviceThatNoOtherConfigKeeps() throws Exception {
        String routerId = UUID.randomUUID().toString();
        String neA = UUID.randomUUID().toString();
        String neB = UUID.randomUUID().toString();
        BgpCfgs kept = new BgpCfgsBuilder().setId(UUID.randomUUID().toString()).setNeId(Collections.singletonList(neB))
            .setNetworkRoute(Collections.singletonList("10.2.0.0/16")).setAddressFamilyType(AddressFamilyType.VpnInstance)
            .setOperType(OperationType.Create).build();
        BgpCfgs dropped = new BgpCfgsBuilder().setId(UUID.randomUUID().toString()).setNeId(Arrays.asList(neA, neB))
            .setNetworkRoute(Arrays.asList("10.1.0.0/16", "10.2.0.0/16"))
            .setAddressFamilyType(AddressFamilyType.VpnInstance).setOperType(OperationType.Create).build();
        // The first round deploys both configs and the second only kept. The recorder is cleared
        // every round, so after the loop it holds only the second deploy's calls.
        for (List<BgpCfgs> cfgs : Arrays.asList(Arrays.asList(kept, dropped), Collections.singletonList(kept))) {
            SouthboundRecorder.clear();
            RpcResult<?> result = AbstractAsyncAction.call(NetFabricDynamicRoutingIapiService.class,
                "deployDynamicRouting", new DeployDynamicRoutingInputBuilder().setGtId(UUID.randomUUID().toString())
                    .setRouterId(routerId).setRouteType(ProtocolType.Bgp).setLocalAsNumber("65001")
                    .setVpnInstaceName("vrf1").setBgpRouting(new BgpRoutingBuilder().setBgpCfgs(cfgs).build()).build(),
                60000L);
            assertTrue(result.isSuccessful(), String.valueOf(result));
        }
        // only device B keeps 10.2.0.0/16 (through the kept config): device A is told to delete both routes
        String toA = SouthboundRecorder.getCalls().stream().filter(call -> call.getMethod().equals("anyrpc"))
            .map(call -> String.valueOf(call.getInput())).filter(input -> input.contains(neA)).findFirst().orElse("");
        assertTrue(toA.contains("10.1.0.0") && toA.contains("10.2.0.0"), toA);
    }

    @Test
    void igmpSnoopingOnASubnetReachesItsDevicesAndIsQueriedBack() throws Exception {
        String tenantId = UUID.randomUUID().toString();
        String subnetId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        // Seeds the subnet-to-device data: an L2 node row for subnetId under tenantId, and an L2
        // instance on neId that points at that node.
        NodeL2InstanceEntity node = new NodeL2InstanceEntity();
        node.setId(UUID.randomUUID().toString());
        node.setLogicSwitchId(subnetId);
        node.setTenantId(tenantId);
        new HibernateBaseDao<NodeL2InstanceEntity>().insert(node);
        L2InstanceEntity instance = new L2InstanceEntity();
        instance.setId(UUID.randomUUID().toString());
        instance.setNeId(neId);
        instance.setNodeL2Instance(node);
        new HibernateBaseDao<L2InstanceEntity>().insert(instance);
        SouthboundRecorder.clear();
        // One multicast item for subnetId with bridge domain 10, IGMP version 2 and sending
        // queries enabled; the tenant id matches the seeded node.
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricIgmpSnoopingIapiService.class, "updateIgmpSnooping",
            new UpdateIgmpSnoopingInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId("vn1")
                .setTenantId(tenantId).setL2MulticastItem(Collections.singletonList(new L2MulticastItemBuilder()
                    .setId(subnetId).setSubnetId(subnetId).setBdId(10).setEnable(true).setVersion("2")
                    .setDropUnknown(false).setPromptLeave(false).setSendQuery(true).setRouteAgingTime(180)
                    .setSuppressDynamicJoin(false).setRouterAlter(false).setReportSuppress(false)
                    .setReportSuppressTime(10).setQueryInterval(60).setRobustCount(2).setMaxResponseTime(10).build()))
                .build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        // neId never appears in the request, so finding it in an anyrpc input shows that the
        // device was resolved from the seeded rows.
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains(neId)), String.valueOf(SouthboundRecorder.getCalls()));
        // Querying by subnet id must return exactly [neId], the one seeded instance.
        result = AbstractAsyncAction.call(NetFabricIgmpSnoopingIapiService.class, "queryNeIdsBySubnetIds",
            new QueryNeIdsBySubnetIdsInputBuilder().setSubnetIds(Collections.singletonList(subnetId)).build(), 60000L);
        assertEquals(Collections.singletonList(neId), ((QueryNeIdsBySubnetIdsOutput) result.getResult()).getNeIds());
    }

    @Test
    void keyUpdateReencryptsTheStoredBgpKey() throws Exception {
        CipherManager cipher = CipherManager.getInstance();
        // Encrypts with the LOCAL key type under the name common_local and turns the resulting
        // char array into a String for storage.
        String stored = String.valueOf(cipher.encryptV2("bgp-secret".toCharArray(), KeyType.LOCAL, "common_local"));
        NetFabricBGPPeerEntity peer = new NetFabricBGPPeerEntity();
        peer.setId(UUID.randomUUID().toString());
        // Only id and authentication value are set; no other peer field is needed for this check.
        peer.setAuthenticationValue(stored);
        new HibernateBaseDao<NetFabricBGPPeerEntity>().insert(peer);
        // Fires the key-update listeners directly, through the bean taken from the shared context.
        context.getBean(KeyUpdateListenerMgr.class).keyUpdated();
        String updated = new HibernateBaseDao<NetFabricBGPPeerEntity>()
            .findOne("from NetFabricBGPPeerEntity where id = ?0", peer.getId()).getAuthenticationValue();
        // Re-encryption must change the stored text, yet decrypting it with the same key type and
        // name must still give bgp-secret.
        assertNotEquals(stored, updated);
        assertEquals("bgp-secret",
            String.valueOf(cipher.decryptV2(updated.toCharArray(), KeyType.LOCAL, "common_local")));
    }

    @Test
    void linkChangeMovesThePortConfigOnTheDevice() throws Exception {
        String nodeId = UUID.randomUUID().toString();
        // Security-access config for svc1 on nodeId with a single interface entry, GE0/0/1, added
        // through the map that getInterfaceConfig returns.
        SecurityAccessDeviceConfig stored = new SecurityAccessDeviceConfig();
        stored.setId(UUID.randomUUID().toString());
        stored.setServiceId("svc1");
        stored.setDeviceId(nodeId);
        stored.getInterfaceConfig().put("GE0/0/1", new SecurityAccessInterfaceConfig());
        new HibernateBaseDao<SecurityAccessDeviceConfig>().insert(stored);
        SouthboundRecorder.clear();
        // The link change lists svc1 under refSecAccSvc and svc2 under refAccMgrSvc (no row is
        // seeded for svc2) and maps port GE0/0/1 to GE0/0/2 on nodeId.
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricLinkChangeIapiService.class, null,
            new DeployLinkChangeInputBuilder().setDtId(UUID.randomUUID().toString()).setOperId("op1")
                .setRefSecAccSvc(Collections.singletonList("svc1")).setRefAccMgrSvc(Collections.singletonList("svc2"))
                .setChangingLinks(Collections.singletonList(new ChangingLinksBuilder().setNodeId(nodeId)
                    .setLinkPortMap(Collections.singletonList(new LinkPortMapBuilder().setOrigPort("GE0/0/1")
                        .setNewPort("GE0/0/2").build())).build())).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        List<SouthboundRecorder.Call> sent = SouthboundRecorder.getCalls().stream()
            .filter(call -> call.getService() == HuaweiAcIapiAocEcsService.class).collect(Collectors.toList());
        // The same three-step AocEcs sequence as the route-policy deploy, and its anyrpc must name
        // nodeId.
        assertEquals(java.util.Arrays.asList("anyrpc", "precommit", "commit"),
            sent.stream().map(SouthboundRecorder.Call::getMethod).collect(Collectors.toList()));
        assertTrue(String.valueOf(sent.get(0).getInput()).contains(nodeId));
        SecurityAccessDeviceConfig moved = new HibernateBaseDao<SecurityAccessDeviceConfig>()
            .findOne("from SecurityAccessDeviceConfig where deviceId = ?0", nodeId);
        // The port entry is renamed, not copied: GE0/0/2 must be the only key left, so a leftover
        // GE0/0/1 fails the test.
        assertEquals(Collections.singleton("GE0/0/2"), moved.getInterfaceConfig().keySet());
    }

    @Test
    void securityAccessDeleteRemovesTheDeviceConfigAndDeliversIt() throws Exception {
        String nodeId = UUID.randomUUID().toString();
        String serviceId = UUID.randomUUID().toString();
        SecurityAccessDeviceConfig stored = new SecurityAccessDeviceConfig();
        stored.setId(UUID.randomUUID().toString());
        stored.setServiceId(serviceId);
        stored.setDeviceId(nodeId);
        // fromDeviceId is set to nodeId as well here; the link-change test leaves it unset.
        stored.setFromDeviceId(nodeId);
        stored.getInterfaceConfig().put("GE0/0/1", new SecurityAccessInterfaceConfig());
        new HibernateBaseDao<SecurityAccessDeviceConfig>().insert(stored);
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetSecurityAccessIapiService.class, "deleteNetSecurityAccess",
            new DeleteNetSecurityAccessInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId(serviceId)
                .setDeviceId(nodeId).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        List<SouthboundRecorder.Call> sent = SouthboundRecorder.getCalls().stream()
            .filter(call -> call.getService() == HuaweiAcIapiAocEcsService.class).collect(Collectors.toList());
        assertEquals(Arrays.asList("anyrpc", "precommit", "commit"),
            sent.stream().map(SouthboundRecorder.Call::getMethod).collect(Collectors.toList()));
        assertTrue(String.valueOf(sent.get(0).getInput()).contains(nodeId));
        // No row for the service may remain after the delete.
        assertEquals(0, new HibernateBaseDao<SecurityAccessDeviceConfig>()
            .find("from SecurityAccessDeviceConfig where serviceId = ?0", serviceId).size());
    }

    @Test
    void vlanSnoopingAndAMulticastSourcePortAreStoredAndDelivered() throws Exception {
        String subnetId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        SouthboundRecorder.clear();
        // VLAN 100 snooping on subnetId for device neId, with the querier enabled.
        RpcResult<?> result = AbstractAsyncAction.call(NetFabricIgmpSnoopingIapiService.class, "updateIgmpSnoopingVlan",
            new UpdateIgmpSnoopingVlanInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId("vn1")
                .setTenantId("tenant1").setL2VlanMulticastItem(Collections.singletonList(new L2VlanMulticastItemBuilder()
                    .setSubnetId(subnetId).setDeviceId(neId).setVlanId(100).setQuerierEnable(true).build())).build(),
            60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        // The row is found by igmpSnoopingId = subnetId; the device and the querier flag are
        // compared together as one two-element list.
        IgmpSnoopingInsEntity stored = new HibernateBaseDao<IgmpSnoopingInsEntity>()
            .findOne("from IgmpSnoopingInsEntity where igmpSnoopingId = ?0", subnetId);
        assertEquals(Arrays.asList(neId, true), Arrays.asList(stored.getNeId(), stored.getIgmpQuerierEnable()));
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains(neId)), String.valueOf(SouthboundRecorder.getCalls()));

        String portId = UUID.randomUUID().toString();
        SouthboundRecorder.clear();
        // Multicast source port GE0/0/5 on neId with access VLAN 100, the same VLAN as above, and
        // an empty global VLAN list.
        result = AbstractAsyncAction.call(NetFabricIgmpSnoopingIapiService.class, "deployMulticastSource",
            new DeployMulticastSourceInputBuilder().setGtId(UUID.randomUUID().toString()).setServiceId("vn1")
                .setTenantId("tenant1").setGlobalVlanItem(Collections.emptyList()).setL2Port(Collections.singletonList(
                    new L2PortBuilder().setId(portId).setNeid(neId).setPortName("GE0/0/5").setAccessVlan(100)
                        .setConnectType(ConnectType.Bdvlan).build())).build(), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        assertEquals("GE0/0/5", new HibernateBaseDao<NetFabricL2PortEntity>()
            .findOne("from NetFabricL2PortEntity where id = ?0", portId).getPortName());
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getMethod().equals("anyrpc")
            && String.valueOf(call.getInput()).contains("GE0/0/5")), String.valueOf(SouthboundRecorder.getCalls()));
    }

    @Test
    void securityAccessCreateStoresThePortConfigQueryReportsTheLinkAndResendCompletes() throws Exception {
        String serviceId = UUID.randomUUID().toString();
        String neId = UUID.randomUUID().toString();
        // One map feeds the BindingProxy inputs for create, query and resend, so all three see the
        // same serviceId, VLAN list and link.
        java.util.Map<String, Object> param = new java.util.HashMap<>();
        param.put("serviceId", serviceId);
        // Static VLAN 10 with no edge devices; the access point below uses untagged VLAN 10.
        param.put("vlans", Collections.singletonList(new org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net
            .security.access.rev180226.vlan.list.VlansBuilder().setId((short) 10).setEdgeDeviceIds(Collections.emptyList()).setType(
                org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType.Static)
            .build()));
        // Link link1 on device neId, with uplink GE0/0/24 and one access port GE0/0/3 using
        // default authorization. The access points sit in an ArrayList, which unlike singletonList
        // can be modified.
        param.put("securityAccessLinks", Collections.singletonList(new SecurityAccessLinksBuilder().setId("link1")
            .setAccessParam(new AccessParamBuilder().setId(neId).setUpPortName("GE0/0/24")
                .setAccessPoints(new java.util.ArrayList<>(Collections.singletonList(new AccessPointsBuilder()
                    .setPortName("GE0/0/3").setUntagVlan((short) 10).setAuthzType(AuthzType.Default).build())))
                .build()).build()));
        SouthboundRecorder.clear();
        RpcResult<?> result = AbstractAsyncAction.call(NetSecurityAccessIapiService.class, "createNetSecurityAccess",
            BindingProxy.of(CreateNetSecurityAccessInput.class, param), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
        // The config row is found by serviceId together with the link's device id neId, and its
        // interface map must hold the access port GE0/0/3.
        SecurityAccessDeviceConfig stored = new HibernateBaseDao<SecurityAccessDeviceConfig>()
            .findOne("from SecurityAccessDeviceConfig where serviceId = ?0 and deviceId = ?1", serviceId, neId);
        assertTrue(stored.getInterfaceConfig().containsKey("GE0/0/3"), String.valueOf(stored.getInterfaceConfig()));
        assertTrue(SouthboundRecorder.getCalls().isEmpty(), "create only stores; the update delivers");

        // The query result is read without checking isSuccessful; its first link must be link1.
        result = AbstractAsyncAction.call(NetSecurityAccessIapiService.class, "queryNetSecurityAccess",
            BindingProxy.of(QueryNetSecurityAccessInput.class, param), 60000L);
        assertEquals("link1", ((QueryNetSecurityAccessOutput) result.getResult()).getSecurityAccessLinks().get(0)
            .getId());
        // Resend only has to succeed; nothing it records or stores is checked.
        result = AbstractAsyncAction.call(NetSecurityAccessIapiService.class, "resendNetSecurityAccess",
            BindingProxy.of(ResendNetSecurityAccessInput.class, param), 60000L);
        assertTrue(result.isSuccessful(), String.valueOf(result));
    }
}
