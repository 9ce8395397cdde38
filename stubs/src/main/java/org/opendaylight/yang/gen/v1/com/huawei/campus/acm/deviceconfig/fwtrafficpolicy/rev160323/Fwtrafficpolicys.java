// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;

import java.util.List;


public interface Fwtrafficpolicys extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<String> getCreateZoneProfileId();
    List<String> getRemoveZoneProfileId();
    List<Fwtrafficpolicy> getFwtrafficpolicy();
    OperationBase getOperation();
}
