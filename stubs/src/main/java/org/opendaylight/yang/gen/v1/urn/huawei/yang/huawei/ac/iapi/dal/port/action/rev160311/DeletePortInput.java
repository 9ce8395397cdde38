// Stand-in for a generated YANG binding class of module revision rev160311.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeletePortInput extends DataObject {
}
