// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defect.DetectIllegalDevice;

public interface WidsDefect extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isDetectBruteForceAttackSwitch();
    Boolean isDetectFloodAttackSwitch();
    DetectIllegalDevice getDetectIllegalDevice();
    Boolean isDetectSpoofAttackSwitch();
    Boolean isDetectWeakIvSwitch();
}
