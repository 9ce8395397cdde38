// Stand-in for a generated YANG binding class of module revision rev190529.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.resource.list.Resources;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployResourceEscriptionInput extends DataObject {
    String getNeId();

    List<Resources> getResources();

    String getServiceId();

    String getTransactionId();
}
