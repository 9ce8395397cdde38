// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense;

import java.util.List;

public interface DefenseSpoofApDevice extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isDefenseSpoofApContainSwitch();
    List<String> getSpoofSsidFuzzyMatchRegex();
}
