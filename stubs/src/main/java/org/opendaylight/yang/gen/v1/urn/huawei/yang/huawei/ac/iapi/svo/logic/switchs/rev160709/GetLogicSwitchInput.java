// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GetLogicSwitchInput extends DataObject {
    String getAppId();

    Long getPageSize();

    String getLogicSwitchId();

    String getTenantId();
}
