// Stand-in for a generated YANG binding RPC service of module revision rev171110.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110;

import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoTrackNqaService extends RpcService {
}
