// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface QueryNetSecurityAccessOutput extends SecurityAccessParam, DataObject {
}
