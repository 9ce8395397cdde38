// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface MgrorchSecuAccLink extends DataObject {
    org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchAccessParam getMgrorchAccessParam();

    MgrorchBasicParam getMgrorchBasicParam();

    MgrorchEdgeParam getMgrorchEdgeParam();

    MgrorchGlobalParam getMgrorchGlobalParam();

    String getMgrorchLinkId();

    MgrorchTrnsptParam getMgrorchTrnsptParam();
}
