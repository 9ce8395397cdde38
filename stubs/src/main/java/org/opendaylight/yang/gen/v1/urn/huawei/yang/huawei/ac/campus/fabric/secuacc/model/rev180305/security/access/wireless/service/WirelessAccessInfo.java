// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.WirelessAccess;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface WirelessAccessInfo extends DataObject, WirelessAccess {
    String getDevId();

    Object getOptType();

    String getSiteId();
}
