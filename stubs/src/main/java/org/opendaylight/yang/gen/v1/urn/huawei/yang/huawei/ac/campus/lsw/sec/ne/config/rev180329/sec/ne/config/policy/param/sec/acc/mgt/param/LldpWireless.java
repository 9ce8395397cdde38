// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface LldpWireless extends DataObject {
    Integer getCreateVlanid();

    Integer getDeleteVlanid();

    Object getItemId();

    Policy getPolicy();
}
