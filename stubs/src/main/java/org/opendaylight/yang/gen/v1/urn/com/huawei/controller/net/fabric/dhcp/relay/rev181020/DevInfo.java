// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DevInfo extends DataObject {
    String getDevId();

    String getSourceInterface();
}
