// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route.NextHop;

/**
 * Extends only DataObject, whereas the generated list-entry interface also extends Augmentable,
 * Identifiable and ChildOf.
 */
public interface StaticRoute extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBusinessId();
    String getMask();
    String getDestinationPrefix();
    List<NextHop> getNextHop();
    String getTrackIplinkName();
    String getTrackId();
    Long getPreference();
    StaticRouteKey key();
    OperationBase getOperation();
    String getId();

}
