// Stand-in for a generated YANG binding class of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NqaStarts extends DataObject {
    String getAdminName();

    Object getTestName();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType getOperationType();
}
