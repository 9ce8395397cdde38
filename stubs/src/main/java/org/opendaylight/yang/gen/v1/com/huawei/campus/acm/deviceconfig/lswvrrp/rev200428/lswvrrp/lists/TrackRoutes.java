// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvrrp.rev200428.lswvrrp.lists;

public interface TrackRoutes extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getIpRoutePrefix();
    java.lang.Integer getValue();
}
