// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.l2.multicasts.L2MulticastItem;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface L2Multicasts extends DataObject {
    List<L2MulticastItem> getL2MulticastItem();
}
