// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.NexthopType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface StaticRoute extends DataObject {
    List<String> getDestCidr();

    String getId();

    NexthopType getNexthopType();

    Object getPreference();

    String getSourceId();

    String getTrackAdminName();

    String getTrackTestName();

    org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.StaticRouteType getType();

    String getVrfName();
}
