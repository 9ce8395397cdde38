// Stand-in for a generated YANG binding RPC service of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709;

import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoLogicPortsService extends RpcService {
}
