// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface FilterNodes extends DataObject {
    long getIndexNumber();

    String getIpAddress();

    Short getMaskLength();
}
