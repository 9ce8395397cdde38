// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.end.port.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Position extends DataObject {
    Integer getX();

    Integer getY();
}
