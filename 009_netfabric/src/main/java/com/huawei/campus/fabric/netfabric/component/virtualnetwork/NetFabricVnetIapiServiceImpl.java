/*
 * Serves the virtual network RPCs. Deploy, undeploy and both static route calls each log the input
 * and start a rule class through the base class's createAndStartDtInstance. The future returned by
 * that call is passed back, raw-cast, as the RPC result. The query call instead runs at once on
 * the calling thread: it looks up IVirtualNetworkService from the Spring bean factory and returns
 * a future that is already complete.
 */
package com.huawei.campus.fabric.netfabric.component.virtualnetwork;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IVirtualNetworkService;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.DeployStaticRoutesRule;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.DeployVirtualNetworkRule;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.UndeployVirtualNetworkRule;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.orchestrate.UpdateVNStaticRoutesRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployVirtualNetworkInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.DeployVirtualNetworkOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.QueryVirtualNetworkInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.QueryVirtualNetworkOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.QueryVirtualNetworkOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UpdateVnStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provide the virtual network management service.
 *
 */
public class NetFabricVnetIapiServiceImpl extends AbstractRpcServiceWithDTPAction implements
    NetFabricVnetIapiService, INetFabricConstants {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -638658814596895097L;

    private static final Logger LOGGER = LoggerFactory.getLogger(NetFabricVnetIapiServiceImpl.class);

    /**
     * Constructor.
     */
    public NetFabricVnetIapiServiceImpl() {
        // The base class is given "netfabric-virtualnetwork" as the actor name for the rules this
        // service starts.
        super("netfabric-virtualnetwork");
    }


    @Override
    public ListenableFuture<RpcResult<DeployVirtualNetworkOutput>>
        deployVirtualNetwork(DeployVirtualNetworkInput input) {
        LOGGER.info("Begin to deploy vn: {}", input);
        // Deploy and undeploy use separate rule classes, and the raw cast fits the base future to
        // the generated output type.
        return (ListenableFuture) super.createAndStartDtInstance(DeployVirtualNetworkRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<QueryVirtualNetworkOutput>>
    queryVirtualNetwork(QueryVirtualNetworkInput input) {
        // This call answers synchronously and starts no rule through createAndStartDtInstance.
        LOGGER.info("Begin to query virtual network by service id :{}.", input.getServiceId());
        QueryVirtualNetworkOutputBuilder output = new QueryVirtualNetworkOutputBuilder();
        // A blank or all-space service ID skips the lookup, and the caller gets a successful but
        // empty output.
        if (!StringUtil.isTrimStrEmpty(input.getServiceId())) {
            try {
                // The service bean is fetched on every call rather than held in a field.
                IVirtualNetworkService svc = SpringBeanFactory.getBean(IVirtualNetworkService.class);
                NetVirtualNetwork vn = svc.queryVirtualNetwork(input);
                if (null != vn) {
                    // fieldsFrom copies the matching fields of the stored network into the
                    // builder, and a null result leaves the output empty.
                    output.fieldsFrom(vn);
                }
            } catch (BaseException e) {
                // A BaseException is only logged, so a failed lookup still ends in a success
                // result with an empty output, just like "not found".
                LOGGER.error("Failed to query virtual network for exception.", e);
            }
        }
        // The RpcResult is always built with success here, and any exception other than
        // BaseException propagates to the caller instead.
        return Futures.immediateFuture(RpcResultBuilder.success(output.build()).build());
    }

    @Override
    public ListenableFuture<RpcResult<UndeployVirtualNetworkOutput>>
        undeployVirtualNetwork(UndeployVirtualNetworkInput input) {
        LOGGER.info("Begin to deploy vn: {}", input);
        return (ListenableFuture) super.createAndStartDtInstance(UndeployVirtualNetworkRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<Void>> updateVnStaticRoutes(UpdateVnStaticRoutesInput input) {
        LOGGER.info("Begin to update static routes 4 virtual network: {}", input);
        // Updating and first deploying static routes use separate rule classes, and both RPCs
        // return RpcResult<Void>.
        return (ListenableFuture) super.createAndStartDtInstance(UpdateVNStaticRoutesRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deployStaticRoutes(DeployStaticRoutesInput input) {
        LOGGER.info("Begin to deploy static routes: {}", input);
        // The input is passed to DeployStaticRoutesRule as received, with no check on it here.
        return (ListenableFuture) super.createAndStartDtInstance(DeployStaticRoutesRule.class, input);
    }

    @Override
    protected String getComponentName() {
        // The component name matches the one used by the DHCP relay service.
        return "netfabric-cmpt";
    }
}
