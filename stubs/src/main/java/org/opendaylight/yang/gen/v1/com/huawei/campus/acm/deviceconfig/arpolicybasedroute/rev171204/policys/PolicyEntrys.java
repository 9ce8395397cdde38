// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Declares getters only, with no QNAME constant or Augmentable supertype, unlike the generated
 * binding interface.
 */
public interface PolicyEntrys extends org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.PolicyEntry {
    String getId();
    String getAclId();
    String getAclName();
    String getAclNum();
    String getRedirectInterface();
    String getRedirectIp();
    String getNqa();
    String getNqaAdmin();
    String getNqaTest();
    List<ApplicationEntrys> getApplicationEntrys();
    OperationBase getOperation();
    String getOldAclId();
    String getRedirectInterfaceName();
    String getRedirectInterfaceIp();


}
