// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business.StaticRoutes;

public interface ArStaticrouteBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<StaticRoutes> getStaticRoutes();
}
