// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.tacacsserver.business.TacacsServerTemp;

public interface TacacsServerBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<TacacsServerTemp> getTacacsServerTemp();
}
