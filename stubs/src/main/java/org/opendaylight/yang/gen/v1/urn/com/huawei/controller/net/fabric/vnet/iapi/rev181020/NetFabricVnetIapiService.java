// Stand-in for a generated YANG RPC service interface of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface NetFabricVnetIapiService extends RpcService {
    ListenableFuture<RpcResult<DeployVirtualNetworkOutput>> deployVirtualNetwork(DeployVirtualNetworkInput input);

    ListenableFuture<RpcResult<QueryVirtualNetworkOutput>> queryVirtualNetwork(QueryVirtualNetworkInput input);

    ListenableFuture<RpcResult<UndeployVirtualNetworkOutput>> undeployVirtualNetwork(UndeployVirtualNetworkInput input);

    ListenableFuture<RpcResult<Void>> updateVnStaticRoutes(UpdateVnStaticRoutesInput input);

    ListenableFuture<RpcResult<Void>> deployStaticRoutes(DeployStaticRoutesInput input);
}
