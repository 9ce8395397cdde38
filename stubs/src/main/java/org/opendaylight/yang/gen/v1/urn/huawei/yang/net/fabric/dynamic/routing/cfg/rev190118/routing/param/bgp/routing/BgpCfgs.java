// Stand-in for a generated YANG binding class of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.cfg.ImportRoutes;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike generated binding interfaces, declares no QNAME constant and extends only DataObject, not
 * ChildOf or Augmentable.
 */
public interface BgpCfgs extends DataObject {
    AddressFamilyType getAddressFamilyType();

    List<String> getAggregateRoute();

    List<String> getAggregateRouteIpv6();

    String getExportFilterPolicy();

    String getId();

    String getImportFilterPolicy();

    ImportRoutes getImportRoutes();

    List<String> getNeId();

    List<String> getNetworkRoute();

    List<String> getNetworkRouteIpv6();

    OperationType getOperType();
}
