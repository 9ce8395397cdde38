// Stand-in for a generated YANG binding RPC service of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoExternalNetworkService extends RpcService {
    ListenableFuture<RpcResult<GetExternalNetworkListOutput>> getExternalNetworkList(GetExternalNetworkListInput input);

    ListenableFuture<RpcResult<Void>> createExternalNetwork(CreateExternalNetworkInput input);

    ListenableFuture<RpcResult<Void>> deleteExternalNetwork(DeleteExternalNetworkInput input);
}
