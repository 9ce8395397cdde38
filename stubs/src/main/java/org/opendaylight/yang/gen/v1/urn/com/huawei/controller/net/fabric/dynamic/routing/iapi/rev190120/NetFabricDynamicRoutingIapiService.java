// Stand-in for a generated YANG RPC service interface of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface NetFabricDynamicRoutingIapiService extends RpcService {
    ListenableFuture<RpcResult<Void>> deployDynamicRouting(DeployDynamicRoutingInput input);

    ListenableFuture<RpcResult<Void>> undeployDynamicRouting(UndeployDynamicRoutingInput input);

    ListenableFuture<RpcResult<Void>> updateDynamicRouting(UpdateDynamicRoutingInput input);
}
