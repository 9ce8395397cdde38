// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323;

import java.util.List;


public interface Fwtrafficpolicys extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<String> getCreateZoneProfileId();
    List<String> getRemoveZoneProfileId();
}
