// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes._static.route.NextHop;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Extends only DataObject, unlike the generated interface, which is also Augmentable.
 */
public interface StaticRoute extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBusinessId();
    String getDescription();
    String getMask();
    List<NextHop> getNextHop();
    String getDestinationPrefix();
    String getNqaId();
    String getNqaAdminName();
    String getNqaTestName();
    OperationBase getOperation();
    Boolean isEnable();

}
