// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalMac;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apblackandwhite.rev170823.apblackandwhite.business.TerminalOui;

public interface ApblackandwhiteBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBindingType();
    List<TerminalMac> getTerminalMac();
    List<TerminalOui> getTerminalOui();
    Boolean isIsSaved();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
}
