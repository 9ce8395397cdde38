// Stand-in for a generated YANG RPC service interface of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface NetSecurityAccessIapiService extends RpcService {
    ListenableFuture<RpcResult<CreateNetSecurityAccessOutput>> createNetSecurityAccess(CreateNetSecurityAccessInput input);

    ListenableFuture<RpcResult<DeleteNetSecurityAccessOutput>> deleteNetSecurityAccess(DeleteNetSecurityAccessInput input);

    ListenableFuture<RpcResult<QueryNetSecurityAccessOutput>> queryNetSecurityAccess(QueryNetSecurityAccessInput input);

    ListenableFuture<RpcResult<UpdateNetSecurityAccessOutput>> updateNetSecurityAccess(UpdateNetSecurityAccessInput input);

    ListenableFuture<RpcResult<ResendNetSecurityAccessOutput>> resendNetSecurityAccess(ResendNetSecurityAccessInput input);

    ListenableFuture<RpcResult<AnyrpcNetSecurityAccessOutput>> anyrpcNetSecurityAccess(AnyrpcNetSecurityAccessInput input);
}
