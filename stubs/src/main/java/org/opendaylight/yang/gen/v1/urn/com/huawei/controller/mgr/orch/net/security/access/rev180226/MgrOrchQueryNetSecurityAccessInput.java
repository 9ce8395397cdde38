// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchNetCreateInputParametersList;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchNetOutputParametersList;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface MgrOrchQueryNetSecurityAccessInput extends MgrorchNetOutputParametersList, MgrorchNetCreateInputParametersList, DataObject {
}
