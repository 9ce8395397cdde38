// Stand-in for a generated YANG binding class of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateMonitorInput extends DataObject {
}
