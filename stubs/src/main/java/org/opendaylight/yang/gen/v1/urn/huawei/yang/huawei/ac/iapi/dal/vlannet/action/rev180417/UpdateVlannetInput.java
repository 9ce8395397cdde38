// Stand-in for a generated YANG binding class of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Bgps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Descps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Instances;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Links;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Policys;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ports;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated RPC input, this stub declares no QNAME constant and extends only
 * DataObject, not Augmentable.
 */
public interface UpdateVlannetInput extends DataObject {
    List<Bgps> getBgps();

    Object getContext();

    List<Descps> getDescps();

    List<Instances> getInstances();

    List<Links> getLinks();

    String getNeId();

    List<Policys> getPolicys();

    List<Ports> getPorts();

    String getTransactionId();

    Object getUpstreamInterfaces();

    java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs> getOspfs();
}
