// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;

public interface NetworkBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {

    List<Network> getNetwork();
    Integer getMode();
    Boolean isDeploy();
}
