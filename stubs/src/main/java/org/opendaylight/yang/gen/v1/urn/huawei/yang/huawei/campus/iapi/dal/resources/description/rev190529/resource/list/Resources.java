// Stand-in for a generated YANG binding class of module revision rev190529.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.resource.list;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.ResourceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * The generated interface also declares a QNAME constant, absent here.
 */
public interface Resources extends DataObject {
    OperationBase getOperation();

    String getResourceDescription();

    Integer getResourceId();

    ResourceType getType();
}
