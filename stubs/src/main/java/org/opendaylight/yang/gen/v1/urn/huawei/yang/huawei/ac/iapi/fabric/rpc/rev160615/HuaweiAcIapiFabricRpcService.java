// Stand-in for a generated YANG binding RPC service of module revision rev160615 (fabric RPCs of the device side).
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcIapiFabricRpcService extends RpcService {
    ListenableFuture<RpcResult<Void>> createFabric(CreateFabricInput input);

    ListenableFuture<RpcResult<Void>> updateFabric(UpdateFabricInput input);

    ListenableFuture<RpcResult<Void>> deleteFabricById(DeleteFabricByIdInput input);
}
