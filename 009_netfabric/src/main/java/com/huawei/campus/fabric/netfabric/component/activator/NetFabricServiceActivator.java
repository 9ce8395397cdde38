/*
 * Activates the net fabric component. initial runs the setup in order: it registers nine RPC
 * service implementations, adds fourteen entity classes to Hibernate, and adds two handlers to the
 * security-access chain. It then registers BGP and OSPF with the dynamic-routing service,
 * initialises the device model adapter, and registers the key-update listener. The three autowired
 * collaborators are used only inside initial, so they must be injected before it runs. close only
 * logs.
 */
package com.huawei.campus.fabric.netfabric.component.activator;

import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.fabric.netfabric.component.dynamicrouting.NetFabricRoutingIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.component.extendaccess.NetSecuAccRestRpcImpl;
import com.huawei.campus.fabric.netfabric.component.loadbalance.NetFabricLoadBalanceIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.component.multicast.NetFabricIgmpSnoopingRpcImpl;
import com.huawei.campus.fabric.netfabric.component.routepolicy.NetFabricRoutePolicyIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.component.securityaccess.NetSecurityAccessIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.component.topolink.NetFabricLinkChangeIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.component.virtualnetwork.NetFabricDhcpIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.component.virtualnetwork.NetFabricVnetIapiServiceImpl;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPPeerEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingEntity;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingInsEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL2PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3PortEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricL3VPNEntity;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.NetFabricStaticRouteEntity;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.devicemodeladapter.DeviceModelAdapter;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.impl.BGPServiceImpl;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.impl.DynamicRoutingServiceImpl;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.impl.OSPFServiceImpl;
import com.huawei.campus.fabric.netfabric.service.securityaccess.impl.SecurityAccessChain;
import com.huawei.campus.fabric.netfabric.service.securityaccess.impl.SecurityAccessWithAccessNode;
import com.huawei.campus.fabric.netfabric.service.securityaccess.impl.SecurityAccessWithoutAccessNode;
import com.huawei.enterprise.component.manager.AbstractHWActivator;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L2InstanceEntity;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.NodeL2InstanceEntity;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.NetSecurityAccessMgrService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.NetFabricDhcpRelayIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.NetFabricLinkChangeIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.NetFabricLoadBalanceIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.NetSecurityAccessIapiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Net Fabric service activator
 *
 */
@Component("FabricService_NetFabricCmptActivator")
public class NetFabricServiceActivator extends AbstractHWActivator implements INetFabricConstants {
    private static final Logger log = LoggerFactory.getLogger(NetFabricServiceActivator.class);

    /**
     * Used once, by registerKeyUpdateListener at the end of initial, to hand over a
     * NetConfigKeyUpdateListener.
     */
    @Autowired
    private IKeyUpdateListenerMgr iKeyUpdateListenerMgr;

    /**
     * initial adds two handlers to this chain: first the one without an access node, then the one
     * with an access node.
     */
    @Autowired
    private SecurityAccessChain securityAccessChain;

    /**
     * initial registers a BGPServiceImpl here, then an OSPFServiceImpl.
     */
    @Autowired
    private DynamicRoutingServiceImpl dynamicRoutingServiceImpl;

    /**get component name**/
    @Override
    public String getComponentName() {
        // Fixed identifier this activator reports for the component.
        return "netfabric-cmpt";
    }

    /**get version**/
    @Override
    public String version() {
        return "1.0";
    }

    /**close the component**/
    @Override
    public void close() {
        // Only logs. Nothing that initial registered is undone here.
        log.info("close component activator...");
    }

    /**initialize the component**/
    @Override
    public void initial() {
        // Order of the calls below: RPC services, entity classes, security-access chain, routing
        // implementations, device model adapter, key-update listener.
        log.info("init component activator...");

        // 注册RPC服务
        registerRpcService(NetSecurityAccessIapiService.class, new NetSecurityAccessIapiServiceImpl());
        // Each registration pairs a YANG-generated service interface with a new implementation
        // instance. The security-access IAPI service is registered just above, ahead of this
        // management service.
        registerRpcService(NetSecurityAccessMgrService.class, new NetSecuAccRestRpcImpl());
        registerRpcService(NetFabricVnetIapiService.class, new NetFabricVnetIapiServiceImpl());
        registerRpcService(NetFabricDhcpRelayIapiService.class, new NetFabricDhcpIapiServiceImpl());
        registerRpcService(NetFabricDynamicRoutingIapiService.class, new NetFabricRoutingIapiServiceImpl());
        registerRpcService(NetFabricLoadBalanceIapiService.class, new NetFabricLoadBalanceIapiServiceImpl());
        registerRpcService(NetFabricLinkChangeIapiService.class, new NetFabricLinkChangeIapiServiceImpl());
        registerRpcService(NetFabricRoutePolicyIapiService.class, new NetFabricRoutePolicyIapiServiceImpl());
        // Last of the nine RPC registrations. Next, the entity class array passed to
        // HWHibernateUtil includes NetFabricBGPPeerEntity and MgrSecuAccNetConfigEntity, the two
        // entity types the key-update listener reads and rewrites.
        registerRpcService(NetFabricIgmpSnoopingIapiService.class, new NetFabricIgmpSnoopingRpcImpl());
        // 加载实体类
        HWHibernateUtil.addAnnotatedClass(new Class[]{SecurityAccessDeviceConfig.class,
            MgrSecuAccNetConfigEntity.class, NetFabricL2PortEntity.class, NetFabricL3PortEntity.class,
            NetFabricL3VPNEntity.class, NetFabricStaticRouteEntity.class, NetFabricBGPConfigEntity.class,
            NetFabricBGPPeerEntity.class, L2InstanceEntity.class, NodeL2InstanceEntity.class,
            IgmpSnoopingEntity.class, IgmpSnoopingInsEntity.class, NetFabricIpPrefixEntity.class,
            NetFabricIpPrefixIndexEntity.class});

        // 认证业务下发链
        securityAccessChain.addServiceAccess(new SecurityAccessWithoutAccessNode());
        // Two handlers are added to the chain: this one and the one just above, one instance of
        // each.
        securityAccessChain.addServiceAccess(new SecurityAccessWithAccessNode());

        //动态路由业务
        dynamicRoutingServiceImpl.registerImpl(new BGPServiceImpl());
        // OSPF is registered after BGP. After the routing implementations,
        // DeviceModelAdapter.INSTANCE is initialised, and then the key-update callback is
        // registered.
        dynamicRoutingServiceImpl.registerImpl(new OSPFServiceImpl());
        // DeviceModelAdapter设备型号适配器的初始化
        DeviceModelAdapter.INSTANCE.initDeviceModelAdapter();
        // 注册密钥更新接口
        registerKeyUpdateListener();
    }

    /**
     * Runs as the last step of initial, after the entity classes the listener loads have been
     * added to Hibernate. Each call creates and registers a fresh listener, so calling it again
     * would register a second one.
     */
    private void registerKeyUpdateListener() {
        log.info("Register key updating callback");
        // The manager keeps this listener and calls its onEvent when keys change. A
        // KeyUpdateException thrown there reports that re-encryption failed.
        iKeyUpdateListenerMgr.registerKeyUpdateListener(new NetConfigKeyUpdateListener());
    }
}
