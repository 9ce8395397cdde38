// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Radius extends DataObject {
    List<String> getAcctServer();

    List<String> getAuthenServer();

    String getRadiusName();
}
