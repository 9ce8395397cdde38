// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefect;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefense;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ApwidsBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperation();
    String getApwidsLevel();
    String getApwidsName();
    WidsDefect getWidsDefect();
    WidsDefense getWidsDefense();
}
