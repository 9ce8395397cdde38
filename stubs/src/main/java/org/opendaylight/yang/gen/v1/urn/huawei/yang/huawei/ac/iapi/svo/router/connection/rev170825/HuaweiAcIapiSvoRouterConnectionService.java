// Stand-in for a generated YANG RPC service interface of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcIapiSvoRouterConnectionService extends RpcService {
    ListenableFuture<RpcResult<Void>> createRouterConnection(CreateRouterConnectionInput input);

    ListenableFuture<RpcResult<Void>> updateRouterConnection(UpdateRouterConnectionInput input);

    ListenableFuture<RpcResult<Void>> deleteRouterConnection(DeleteRouterConnectionInput input);
}
