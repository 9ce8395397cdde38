// Stand-in for a generated YANG RPC service interface of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcIapiSvoLogicInterfacesService extends RpcService {
    ListenableFuture<RpcResult<Void>> createMultiLogicInterfaces(CreateMultiLogicInterfacesInput input);

    ListenableFuture<RpcResult<Void>> updateMultiLogicInterfaces(UpdateMultiLogicInterfacesInput input);

    ListenableFuture<RpcResult<Void>> deleteLogicInterface(DeleteLogicInterfaceInput input);
}
