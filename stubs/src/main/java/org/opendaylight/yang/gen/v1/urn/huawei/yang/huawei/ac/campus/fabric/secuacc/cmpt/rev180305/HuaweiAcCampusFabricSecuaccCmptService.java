// Stand-in for a generated YANG RPC service interface of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcCampusFabricSecuaccCmptService extends RpcService {
    ListenableFuture<RpcResult<PersistSecuAccServiceOutput>> persistSecuAccService(PersistSecuAccServiceInput input);

    ListenableFuture<RpcResult<DeploySecuAccServiceOutput>> deploySecuAccService(DeploySecuAccServiceInput input);

    ListenableFuture<RpcResult<RemoveSecuAccServiceOutput>> removeSecuAccService(RemoveSecuAccServiceInput input);

    ListenableFuture<RpcResult<Void>> redeploySecuAcc(RedeploySecuAccInput input);

    ListenableFuture<RpcResult<GetSecuAccServiceOutput>> getSecuAccService(GetSecuAccServiceInput input);

    ListenableFuture<RpcResult<GetPortVlanInfoOutput>> getPortVlanInfo(GetPortVlanInfoInput input);

    ListenableFuture<RpcResult<GetAccessVlansOutput>> getAccessVlans(GetAccessVlansInput input);

    ListenableFuture<RpcResult<GetSecuAccDeployStatusOutput>> getSecuAccDeployStatus(GetSecuAccDeployStatusInput input);
}
