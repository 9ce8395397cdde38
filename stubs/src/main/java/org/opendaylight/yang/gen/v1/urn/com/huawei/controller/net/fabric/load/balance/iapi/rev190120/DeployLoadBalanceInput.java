// Stand-in for a generated YANG binding class of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.rev181020.LoadBalance;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.rev181020.ServiceInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployLoadBalanceInput extends ServiceInfo, LoadBalance, DataObject {
}
