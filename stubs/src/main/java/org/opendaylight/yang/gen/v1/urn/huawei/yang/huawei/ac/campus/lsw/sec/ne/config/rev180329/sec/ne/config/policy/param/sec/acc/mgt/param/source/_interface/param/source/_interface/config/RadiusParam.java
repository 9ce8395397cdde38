// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.source._interface.config;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface RadiusParam extends DataObject {
    List<String> getAcctServer();

    List<String> getAuthenServer();

    String getRadiusName();
}
