// Stand-in for a generated YANG binding RPC service of module revision rev160615 (fabric node RPCs of the device side).
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcIapiFabricUiService extends RpcService {
    ListenableFuture<RpcResult<Void>> addNodesToFabric(AddNodesToFabricInput input);

    ListenableFuture<RpcResult<Void>> removeNodesFromFabric(RemoveNodesFromFabricInput input);

    ListenableFuture<RpcResult<Void>> setNodesCapacity(SetNodesCapacityInput input);
}
