// Stand-in for a generated YANG binding RPC service of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoExternalGatewayService extends RpcService {
    ListenableFuture<RpcResult<QueryExternalGatewayOutput>> queryExternalGateway(QueryExternalGatewayInput input);

    ListenableFuture<RpcResult<Void>> createExternalGateway(CreateExternalGatewayInput input);

    ListenableFuture<RpcResult<Void>> updateExternalGateway(UpdateExternalGatewayInput input);

    ListenableFuture<RpcResult<Void>> deleteExternalGateway(DeleteExternalGatewayInput input);
}
