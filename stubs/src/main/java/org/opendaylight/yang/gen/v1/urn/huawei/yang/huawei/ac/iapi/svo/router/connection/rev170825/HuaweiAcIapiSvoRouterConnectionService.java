// Stand-in for a generated YANG binding RPC service of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiSvoRouterConnectionService extends RpcService {
}
