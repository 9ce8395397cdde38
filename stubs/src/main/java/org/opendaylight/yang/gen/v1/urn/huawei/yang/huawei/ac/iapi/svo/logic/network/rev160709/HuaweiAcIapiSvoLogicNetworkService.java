// Stand-in for a generated YANG binding RPC service of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoLogicNetworkService extends RpcService {
    ListenableFuture<RpcResult<GetLogicNetworkListOutput>> getLogicNetworkList(GetLogicNetworkListInput input);

    ListenableFuture<RpcResult<Void>> createLogicNetwork(CreateLogicNetworkInput input);

    ListenableFuture<RpcResult<Void>> deleteLogicNetwork(DeleteLogicNetworkInput input);
}
