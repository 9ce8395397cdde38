// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.extend;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DaiParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.DhcpSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.IpsgParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.MdnsSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.NdSnoopingParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.StaticUserBind;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param.VlanReauthParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Lacks the QNAME constant that generated binding interfaces declare.
 */
public interface VlanExtends extends DataObject {
    DaiParam getDaiParam();

    DhcpSnoopingParam getDhcpSnoopingParam();

    IpsgParam getIpsgParam();

    MdnsSnoopingParam getMdnsSnoopingParam();

    NdSnoopingParam getNdSnoopingParam();

    List<StaticUserBind> getStaticUserBind();

    String getVlan();

    VlanReauthParam getVlanReauthParam();
}
