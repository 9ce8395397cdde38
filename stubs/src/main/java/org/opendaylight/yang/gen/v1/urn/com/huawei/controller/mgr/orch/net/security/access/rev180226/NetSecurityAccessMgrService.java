// Stand-in for a generated YANG RPC service interface of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface NetSecurityAccessMgrService extends RpcService {
    ListenableFuture<RpcResult<MgrOrchCreateNetSecurityAccessOutput>> mgrOrchCreateNetSecurityAccess(MgrOrchCreateNetSecurityAccessInput input);

    ListenableFuture<RpcResult<MgrOrchQueryNetSecurityAccessOutput>> mgrOrchQueryNetSecurityAccess(MgrOrchQueryNetSecurityAccessInput input);

    ListenableFuture<RpcResult<MgrOrchDeleteNetSecurityAccessOutput>> mgrOrchDeleteNetSecurityAccess(MgrOrchDeleteNetSecurityAccessInput input);

    ListenableFuture<RpcResult<MgrOrchUpdateProfileServerOutput>> mgrOrchUpdateProfileServer(MgrOrchUpdateProfileServerInput input);

    ListenableFuture<RpcResult<ConfigServerProfileOutput>> configServerProfile(ConfigServerProfileInput input);
}
