// Stand-in for a generated YANG RPC service interface of module revision rev171110.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110;

import com.google.common.util.concurrent.ListenableFuture;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.opendaylight.yangtools.yang.common.RpcResult;

public interface HuaweiAcIapiSvoTrackNqaService extends RpcService {
    ListenableFuture<RpcResult<Void>> createTrackNqa(CreateTrackNqaInput input);

    ListenableFuture<RpcResult<Void>> deleteTrackNqa(DeleteTrackNqaInput input);
}
