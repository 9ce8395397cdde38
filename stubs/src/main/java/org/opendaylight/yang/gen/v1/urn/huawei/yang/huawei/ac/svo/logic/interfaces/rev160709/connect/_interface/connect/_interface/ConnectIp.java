// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ConnectIp extends DataObject {
    String getLocalIp();

    String getPeerIp();
}
