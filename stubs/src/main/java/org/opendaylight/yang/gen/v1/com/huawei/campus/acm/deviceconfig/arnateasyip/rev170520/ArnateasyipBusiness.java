// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.Interfaces;

public interface ArnateasyipBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Interfaces getInterfaces();
}
