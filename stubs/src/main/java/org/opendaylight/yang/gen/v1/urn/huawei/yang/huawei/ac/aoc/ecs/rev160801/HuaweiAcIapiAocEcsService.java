// Stand-in for a generated YANG binding RPC service of module revision rev160801.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801;

import org.opendaylight.yangtools.yang.binding.RpcService;

public interface HuaweiAcIapiAocEcsService extends RpcService {
}
