// Stand-in for a generated YANG binding RPC service of module revision rev160709 (tenant RPCs of the device side).
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcIapiSvoTenantService extends RpcService {
    ListenableFuture<RpcResult<Void>> createTenant(CreateTenantInput input);

    ListenableFuture<RpcResult<Void>> updateTenant(UpdateTenantInput input);

    ListenableFuture<RpcResult<Void>> deleteTenant(DeleteTenantInput input);

    ListenableFuture<RpcResult<GetTenantListOutput>> getTenantList(GetTenantListInput input);
}
