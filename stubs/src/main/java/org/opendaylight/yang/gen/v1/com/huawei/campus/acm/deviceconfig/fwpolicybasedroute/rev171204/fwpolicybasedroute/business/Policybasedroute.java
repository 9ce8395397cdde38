// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.IntelligentUplinkSelection;

public interface Policybasedroute extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getOperation();
    IntelligentUplinkSelection getIntelligentUplinkSelection();
}
