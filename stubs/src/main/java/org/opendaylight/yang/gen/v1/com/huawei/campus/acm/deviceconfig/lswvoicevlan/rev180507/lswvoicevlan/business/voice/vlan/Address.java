// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Address extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDescription();
    String getMac();
    Integer getMask();
    String getMaskshow();
    String getAddressId();
    OperationBase getOperation();
}
