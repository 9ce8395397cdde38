// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface WirelessAccess extends DataObject {
    String getDevId();
}
