// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute;

import java.util.List;


public interface Protocol extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDestinationPort();
    Integer getProtocol();
    String getSourcePort();
}
