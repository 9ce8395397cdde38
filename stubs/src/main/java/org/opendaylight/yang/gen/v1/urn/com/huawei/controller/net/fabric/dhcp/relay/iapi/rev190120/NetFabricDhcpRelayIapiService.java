// Stand-in for a generated YANG RPC service interface of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface NetFabricDhcpRelayIapiService extends RpcService {
    ListenableFuture<RpcResult<DeployDhcpRelayOutput>> deployDhcpRelay(DeployDhcpRelayInput input);

    ListenableFuture<RpcResult<UpdateDhcpRelayOutput>> updateDhcpRelay(UpdateDhcpRelayInput input);
}
