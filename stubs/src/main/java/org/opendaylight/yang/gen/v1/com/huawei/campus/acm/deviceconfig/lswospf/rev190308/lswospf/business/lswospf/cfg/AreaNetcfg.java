// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface AreaNetcfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAreaId();
    String getId();
    String getAreaType();
    List<String> getNetwork();
    OperationBase getOperation();
    Integer getOperationScence();
}
