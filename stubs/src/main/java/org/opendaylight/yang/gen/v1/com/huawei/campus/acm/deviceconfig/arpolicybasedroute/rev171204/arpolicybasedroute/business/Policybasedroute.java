// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Policybasedroute extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBusinessId();
    String getName();
    String getDescription();
    List<PolicyEntrys> getPolicyEntrys();
    List<String> getApplyNetworks();
    List<String> getApplyNames();
    OperationBase getOperation();
    List<String> getApplyInterfaces();

}
