// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;

public interface CentralApInterfacesBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<CentralApInterface> getCentralApInterface();
    Boolean isRemoveSingle();
    Boolean isDeploy();
}
