// Stand-in for a generated YANG binding class of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DhcpSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.NdSnoopingParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This declares no QNAME constant, which generated binding interfaces carry.
 */
public interface SnoopingConfig extends DataObject {
    DhcpSnoopingParam getDhcpSnoopingParam();

    NdSnoopingParam getNdSnoopingParam();

    String getVlan();
}
