// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid._interface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface SsidContent extends org.opendaylight.yangtools.yang.binding.DataObject {

    String getSsidId();

    String getSsidName();
    OperationBase getOperation();
    <R> R getSsidWid();
}
