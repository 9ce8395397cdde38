// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay.VpnServerAddress;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated binding interface, this stub has no QNAME constant.
 */
public interface DhcpRelay extends DataObject {
    Object getSourceInterface();

    List<VpnServerAddress> getVpnServerAddress();

    String getVrfName();

    java.util.List<String> getDhcpVrfRtExport();

    java.util.List<String> getDhcpVrfRtImport();
}
