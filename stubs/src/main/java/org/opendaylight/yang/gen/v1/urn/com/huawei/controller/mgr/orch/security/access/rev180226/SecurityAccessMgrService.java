// Stand-in for a generated YANG RPC service interface of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface SecurityAccessMgrService extends RpcService {
    ListenableFuture<RpcResult<QueryAccessAssociationDevsOutput>> queryAccessAssociationDevs(QueryAccessAssociationDevsInput input);

    ListenableFuture<RpcResult<QueryAccessDeviceLinksOutput>> queryAccessDeviceLinks(QueryAccessDeviceLinksInput input);

    ListenableFuture<RpcResult<QueryAccessDevicePortsOutput>> queryAccessDevicePorts(QueryAccessDevicePortsInput input);
}
