/*
 * Handles the dynamic-routing RPCs by passing each request, with its own rule class, to the
 * inherited createAndStartDtInstance. Deploy, undeploy and update each log the request and return
 * the future they get back, so callers wait on that future rather than on this class. The class
 * holds no instance fields, so calls do not depend on each other or on their order here.
 */
package com.huawei.campus.fabric.netfabric.component.dynamicrouting;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.DeployDynamicRoutingRule;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.UndeployDynamicRoutingRule;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.orchestrate.UpdateDynamicRoutingRule;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.DeployDynamicRoutingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.NetFabricDynamicRoutingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UndeployDynamicRoutingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120.UpdateDynamicRoutingInput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class NetFabricRoutingIapiServiceImpl.
 *
 **/
public class NetFabricRoutingIapiServiceImpl extends AbstractRpcServiceWithDTPAction implements
        NetFabricDynamicRoutingIapiService, INetFabricConstants {
    private static final long serialVersionUID = -638658814596895097L;

    private static final Logger LOGGER = LoggerFactory.getLogger(NetFabricRoutingIapiServiceImpl.class);

    /**
     * constructor.
     */
    public NetFabricRoutingIapiServiceImpl() {
        // netfabric-dynamicrouting is the name this service hands to the base class; it is
        // separate from the component name returned below.
        super("netfabric-dynamicrouting");
    }

    @Override
    protected String getComponentName() {
        // Every service class in this document returns the same component name, netfabric-cmpt.
        return "netfabric-cmpt";
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deployDynamicRouting(DeployDynamicRoutingInput input) {
        // Reading the router id dereferences input, so a null input throws a NullPointerException
        // before any rule is started.
        LOGGER.info("Begin to deploy dynamic routing: {}", input.getRouterId());
        // The future is cast to a raw ListenableFuture so that it fits the declared
        // RpcResult<Void> type. The cast is unchecked, and at run time it succeeds only if the
        // returned object really is a ListenableFuture.
        return (ListenableFuture) super.createAndStartDtInstance(DeployDynamicRoutingRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<Void>> undeployDynamicRouting(UndeployDynamicRoutingInput input) {
        // Unlike deploy and update, this logs the whole input object rather than its router id, so
        // a null input is logged here instead of failing.
        LOGGER.info("Begin to undeploy dynamic routing: {}", input);
        // This uses the same raw-cast hand-off as deploy, with the undeploy rule class.
        return (ListenableFuture) super.createAndStartDtInstance(UndeployDynamicRoutingRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<Void>> updateDynamicRouting(UpdateDynamicRoutingInput input) {
        LOGGER.info("Begin to update dynamic routing: {}", input.getRouterId());
        // The update rule gets the input unchanged, through the same cast as deploy.
        return (ListenableFuture) super.createAndStartDtInstance(UpdateDynamicRoutingRule.class, input);
    }
}
