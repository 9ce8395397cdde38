// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.device.vns.ip.filter.list.DeviceVnsIpFilter;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeviceIpFilterParam extends DataObject {
    List<DeviceVnsIpFilter> getDeviceVnsIpFilter();
}
