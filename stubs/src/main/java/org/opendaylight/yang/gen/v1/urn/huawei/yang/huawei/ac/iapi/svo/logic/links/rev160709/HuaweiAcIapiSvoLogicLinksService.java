// Stand-in for a generated YANG binding RPC service of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoLogicLinksService extends RpcService {
    ListenableFuture<RpcResult<GetLogicLinkListOutput>> getLogicLinkList(GetLogicLinkListInput input);

    ListenableFuture<RpcResult<Void>> createLogicLink(CreateLogicLinkInput input);

    ListenableFuture<RpcResult<Void>> deleteLogicLink(DeleteLogicLinkInput input);
}
