// Stand-in for a generated YANG binding class of module revision rev200318.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.model.rev200318.link.change.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface LinkPortMap extends DataObject {
    String getOrigPort();

    String getNewPort();
}
