// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defect;

import java.util.List;

public interface DetectIllegalDevice extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isDetectIllegalDeviceSwitch();
    List<String> getApMac();
    List<String> getOui();
    List<String> getSsid();
}
