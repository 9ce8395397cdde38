// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys;

import java.util.List;


public interface Fwtrafficpolicy extends org.opendaylight.yangtools.yang.binding.DataObject {
    FwtrafficpolicyKey key();
    Integer getPriority();
    String getId();
    String getName();
    String getDescription();
    List<String> getSourceZoneProfileId();
    List<String> getDestinationZoneProfileId();
    List<String> getOldZoneProfileId();
}
