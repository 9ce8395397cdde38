// Stand-in for a generated YANG binding class of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface RadiusServerParameter extends DataObject {
    String getServerIpAddress();
}
