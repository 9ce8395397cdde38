// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import java.util.List;

public interface FwnetworkBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {

    List<Fwnetwork> getFwnetwork();
    Integer getMode();
    Boolean isDeploy();
    List<String> getCreateZoneProfileId();
    List<String> getRemoveZoneProfileId();
}
