/*
 * Exposes the fabric's DHCP relay RPCs by logging each request and handing it, unchanged, to the
 * base class's createAndStartDtInstance together with a rule class. The future that call returns
 * is the RPC's answer. Deploy and update both pass DeployDhcpRelayRule, so one rule class receives
 * either input type.
 */
package com.huawei.campus.fabric.netfabric.component.virtualnetwork;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.DeployDhcpRelayRule;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.DeployDhcpRelayInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.DeployDhcpRelayOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.NetFabricDhcpRelayIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.UpdateDhcpRelayInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.UpdateDhcpRelayOutput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * NetFabricDhcpIapi
 *
 */
public class NetFabricDhcpIapiServiceImpl extends AbstractRpcServiceWithDTPAction implements
    NetFabricDhcpRelayIapiService, INetFabricConstants {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -638658814596895097L;

    private static final Logger LOGGER = LoggerFactory.getLogger(NetFabricDhcpIapiServiceImpl.class);

    /**
     * Constructor.
     */
    public NetFabricDhcpIapiServiceImpl() {
        // The base class is given "common-actor" here, while the virtual network service passes
        // its own name, so the two services start their rules under different actor names.
        super("common-actor");
    }


    @Override
    public ListenableFuture<RpcResult<DeployDhcpRelayOutput>> deployDhcpRelay(DeployDhcpRelayInput input) {
        LOGGER.info("Begin to deploy vn: {}", input);
        // The raw cast fits the base class's future to the generated RPC return type, so the
        // output type is not checked at compile time.
        return (ListenableFuture) super.createAndStartDtInstance(DeployDhcpRelayRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<UpdateDhcpRelayOutput>> updateDhcpRelay(UpdateDhcpRelayInput input) {
        LOGGER.info("Begin to deploy vn: {}", input);
        // This uses the same rule class as deployDhcpRelay, so DeployDhcpRelayRule is started with
        // an UpdateDhcpRelayInput here.
        return (ListenableFuture) super.createAndStartDtInstance(DeployDhcpRelayRule.class, input);
    }


    @Override
    protected String getComponentName() {
        // Both services in this package report this same component name to the base class.
        return "netfabric-cmpt";
    }

}
