// Stand-in for a generated YANG RPC service interface of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface NetFabricIgmpSnoopingIapiService extends RpcService {
    ListenableFuture<RpcResult<Void>> updateIgmpSnooping(UpdateIgmpSnoopingInput input);

    ListenableFuture<RpcResult<Void>> updateIgmpSnoopingVlan(UpdateIgmpSnoopingVlanInput input);

    ListenableFuture<RpcResult<Void>> deployMulticastSource(DeployMulticastSourceInput input);

    ListenableFuture<RpcResult<QueryNeIdsBySubnetIdsOutput>> queryNeIdsBySubnetIds(QueryNeIdsBySubnetIdsInput input);
}
