// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.port.ext;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DhcpDnsList extends DataObject {
    String getDns();
}
