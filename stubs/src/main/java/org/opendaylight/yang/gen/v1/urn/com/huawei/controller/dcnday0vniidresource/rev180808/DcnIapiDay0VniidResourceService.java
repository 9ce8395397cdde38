// Stand-in for a generated YANG binding RPC service of module revision rev180808.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808;

import com.google.common.util.concurrent.ListenableFuture;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.binding.RpcService;

public interface DcnIapiDay0VniidResourceService extends RpcService {
    ListenableFuture<RpcResult<OccupyResourceBySegmentOutput>> occupyResourceBySegment(OccupyResourceBySegmentInput input);

    ListenableFuture<RpcResult<ReleaseOutput>> release(ReleaseInput input);
}
