// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;

import java.util.List;


public interface ApSsids extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<Ssid> getSsid();
}
