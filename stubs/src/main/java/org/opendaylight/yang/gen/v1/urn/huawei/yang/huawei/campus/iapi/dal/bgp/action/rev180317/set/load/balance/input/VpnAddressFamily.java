// Stand-in for a generated YANG binding class of module revision rev180317.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.set.load.balance.input;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.FamilyType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface VpnAddressFamily extends DataObject {
    FamilyType getFamilyType();

    String getFamilyVpnInstance();
}
