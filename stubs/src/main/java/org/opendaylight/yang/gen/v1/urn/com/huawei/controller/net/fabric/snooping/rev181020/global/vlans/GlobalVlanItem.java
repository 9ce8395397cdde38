// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.snooping.rev181020.global.vlans;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GlobalVlanItem extends DataObject {
    String getDeviceId();

    List<Integer> getVlans();
}
