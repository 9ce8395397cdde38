// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.antiattack.rev160713;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ApantiattackBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAbnormal();
    Boolean isFragment();
    Boolean isIcmpflood();
    Boolean isTcpsyn();
    Boolean isUdpflood();
    Long getFragmentbps();
    Long getIcmpbps();
    Long getTcpsynbps();
    OperationBase getOperation();
}
