// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;

public interface LswospfCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<AreaNetcfg> getAreaNetcfg();
    String getProcessId();
    OperationBase getOperation();
    Integer getOperationScence();
    String getImportRoutes();
    Long getStaticProtocolCost();
    Long getDirectProtocolCost();
    Long getBgpProtocolCost();
    String getId();
    String getRouteId();
    Boolean isOpaqueLsa();
    Boolean isGracefulRestart();
}
