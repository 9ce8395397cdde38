// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.IpType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AddStaticUserBind extends DataObject {
    String getEndIp();

    IpType getIpType();

    String getMacAddress();

    String getStartIp();

    String getUserBindId();
}
