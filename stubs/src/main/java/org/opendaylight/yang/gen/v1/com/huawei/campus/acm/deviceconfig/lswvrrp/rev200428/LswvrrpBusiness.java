// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428;

import java.util.List;

public interface LswvrrpBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {

    List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.business.LswvrrpList> getLswvrrpList();
}
