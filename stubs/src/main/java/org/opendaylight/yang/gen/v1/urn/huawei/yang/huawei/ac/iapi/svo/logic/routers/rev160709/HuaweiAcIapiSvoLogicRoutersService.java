// Stand-in for a generated YANG binding RPC service of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoLogicRoutersService extends RpcService {
    ListenableFuture<RpcResult<GetLogicRouterOutput>> getLogicRouter(GetLogicRouterInput input);

    ListenableFuture<RpcResult<GetLogicRouterListOutput>> getLogicRouterList(GetLogicRouterListInput input);

    ListenableFuture<RpcResult<Void>> createLogicRouter(CreateLogicRouterInput input);

    ListenableFuture<RpcResult<Void>> updateLogicRouter(UpdateLogicRouterInput input);

    ListenableFuture<RpcResult<Void>> deleteLogicRouter(DeleteLogicRouterInput input);
}
