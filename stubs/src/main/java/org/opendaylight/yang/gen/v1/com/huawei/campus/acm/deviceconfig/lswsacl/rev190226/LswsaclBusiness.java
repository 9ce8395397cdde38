// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclList;

public interface LswsaclBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<LswaclList> getLswaclList();
}
