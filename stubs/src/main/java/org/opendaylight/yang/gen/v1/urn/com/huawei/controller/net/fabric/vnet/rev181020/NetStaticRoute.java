// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NetStaticRoute extends DataObject {
    String getDeviceId();

    String getGtId();

    String getServiceId();

    String getSourceId();

    List<StaticRoute> getStaticRoute();
}
