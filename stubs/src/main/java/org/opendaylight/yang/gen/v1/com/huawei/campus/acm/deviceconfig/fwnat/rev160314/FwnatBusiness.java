// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface FwnatBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isNatEnable();
    String getNatMode();
    OperationBase getOperation();
    List<DeviceNat> getDeviceNat();
    List<String> getCreateZoneProfileId();
    List<String> getRemoveZoneProfileId();

}
