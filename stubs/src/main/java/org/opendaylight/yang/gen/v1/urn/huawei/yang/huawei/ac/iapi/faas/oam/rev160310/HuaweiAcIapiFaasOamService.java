// Stand-in for a generated YANG binding RPC service of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.faas.oam.rev160310;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiFaasOamService extends RpcService {
    ListenableFuture<RpcResult<GetLogicSwitchBySwitchIdOutput>> getLogicSwitchBySwitchId(GetLogicSwitchBySwitchIdInput input);
}
