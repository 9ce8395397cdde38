// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.IpAddress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Supplies the fields of a create-DHCP request through getters; unlike a generated binding, it
 * declares no augmentations.
 */
public interface CreateDhcpInput extends DataObject {
    List<IpAddress> getDhcpServer();

    Uuid getId();

    List<String> getRouteTargetExport();

    List<String> getRouteTargetImport();

    Uuid getTenantId();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType getVrfName();
}
