// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.BroadCast;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.Monitor;

public interface ApBlueToothBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    BroadCast getBroadCast();
    List<String> getProfileNames();
    Monitor getMonitor();
}
