// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.port.ext.DhcpDnsList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.AccessType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.AdminState;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelay;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only view of a port: access, admin state, DHCP relay and DNS, VLAN and flags.
 */
public interface Ports extends DataObject {
    AccessType getAccessType();

    AdminState getAdminState();

    Boolean isArpDirectRoute();

    Boolean isBgp();

    String getDescription();

    List<DhcpDnsList> getDhcpDnsList();

    DhcpRelay getDhcpRelay();

    Boolean isDhcpSelect();

    String getIfName();

    OperationType getOperationType();

    PortType getPortType();

    Long getVlanId();
}
