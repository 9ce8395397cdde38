// Stand-in for a generated YANG binding RPC service of module revision rev200320 (link change, implemented by 009).
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface NetFabricLinkChangeIapiService extends RpcService {
    ListenableFuture<RpcResult<Void>> deployLinkChange(DeployLinkChangeInput input);
}
