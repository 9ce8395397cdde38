// Stand-in for a generated YANG RPC service interface of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

/**
 * Unlike the generated service, this stub declares no QNAME constant.
 */
public interface NetFabricRoutePolicyIapiService extends RpcService {
    ListenableFuture<RpcResult<DeployExtRoutePolicyOutput>> deployExtRoutePolicy(DeployExtRoutePolicyInput input);

    ListenableFuture<RpcResult<DeleteExtRoutePolicyOutput>> deleteExtRoutePolicy(DeleteExtRoutePolicyInput input);

    ListenableFuture<RpcResult<UpdateExtRoutePolicyOutput>> updateExtRoutePolicy(UpdateExtRoutePolicyInput input);
}
