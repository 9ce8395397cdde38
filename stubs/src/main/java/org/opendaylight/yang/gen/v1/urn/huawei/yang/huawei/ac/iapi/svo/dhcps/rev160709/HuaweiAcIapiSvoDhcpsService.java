// Stand-in for a generated YANG RPC service interface of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcIapiSvoDhcpsService extends RpcService {
    ListenableFuture<RpcResult<Void>> createDhcp(CreateDhcpInput input);

    ListenableFuture<RpcResult<Void>> updateDhcp(UpdateDhcpInput input);

    ListenableFuture<RpcResult<Void>> deleteDhcp(DeleteDhcpInput input);
}
