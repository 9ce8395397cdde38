// Stand-in for a generated YANG binding class of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.update.dhcp.relay.input.Portlist;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateDhcpRelayInput extends DataObject {
    Object getContext();

    String getNeId();

    List<Portlist> getPortlist();

    String getTransactionId();
}
