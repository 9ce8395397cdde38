// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.config.acl.v4;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface IpV4List extends DataObject {
    String getDescription();

    String getDstip();

    String getDstport();

    String getProtocol();
}
