// Stand-in for a generated YANG binding class of module revision rev180317.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.set.load.balance.input.VpnAddressFamily;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SetLoadBalanceInput extends DataObject {
    String getNeId();

    String getTransactionId();

    List<VpnAddressFamily> getVpnAddressFamily();
}
