// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets.Subnet;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated binding interface, this stub declares no QNAME constant.
 */
public interface LogicSwitch extends DataObject {
    Bd getBd();

    org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId();

    Name getName();

    List<String> getSubnet();

    Vni getVni();
}
