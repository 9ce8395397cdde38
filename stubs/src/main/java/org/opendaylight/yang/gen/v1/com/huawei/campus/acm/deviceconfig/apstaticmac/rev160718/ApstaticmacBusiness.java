// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business.StaticMac;

public interface ApstaticmacBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<StaticMac> getStaticMac();
    List<String> getInterfaceNames();
    OperationBase getOperation();
}
