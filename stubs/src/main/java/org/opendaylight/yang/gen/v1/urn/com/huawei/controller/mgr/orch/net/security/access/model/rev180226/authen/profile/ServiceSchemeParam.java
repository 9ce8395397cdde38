// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ServiceScheme;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ServiceSchemeParam extends ServiceScheme, DataObject {
}
